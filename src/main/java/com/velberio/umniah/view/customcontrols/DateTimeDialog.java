package com.velberio.umniah.view.customcontrols;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.velberio.umniah.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a date and a time. getDateTime() stays empty until OK is pressed; then it holds the
 * picked moment in FORMAT, e.g. "05/03/2020 14:30". Cancel or back leaves it empty.
 */
public class DateTimeDialog extends Dialog {

    public static final String FORMAT = "dd/MM/yyyy HH:mm";

    private StringBuilder dateTime = new StringBuilder();
    private DatePicker datePicker;
    private TimePicker timePicker;

    public DateTimeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_date_time);
        datePicker = (DatePicker) findViewById(R.id.date_picker);
        timePicker = (TimePicker) findViewById(R.id.time_picker);
        timePicker.setIs24HourView(true);

        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                        timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
                dateTime.setLength(0);
                // English digits whatever the app language, so the text parses back the same way.
                dateTime.append(new SimpleDateFormat(FORMAT, Locale.ENGLISH).format(calendar.getTime()));
                dismiss();
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public StringBuilder getDateTime() {
        return dateTime;
    }
}
