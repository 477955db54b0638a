/*
 * Opens the reports screen from the main screen's row, sets report and data type spinners and a
 * date range, and checks both the file the generated link serves and the reports the backend
 * records. A generated report is checked by reading the ACTION_VIEW intent the screen starts and
 * downloading its URL. One test first makes a recharge through the recharging tab so that a
 * summary for today can count it. The remaining tests check that the spinners render their own
 * rows and that bad choices are refused with a message and no request.
 */
package com.velberio.umniah.mvp.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TimePicker;

import com.velberio.umniah.BackendTestCase;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.activities.DetailesActivity;
import com.velberio.umniah.mvp.main.MainActivity;
import com.velberio.umniah.view.customcontrols.DateTimeDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.time.LocalDate;
import java.util.Scanner;

/** Reports from the main screen row: the range, the answered address, the rows it serves. */
public class ReportActivityTest extends BackendTestCase {

    /**
     * Signs in and returns the reports screen that the main screen's row starts.
     */
    private ReportActivity open() throws Exception {
        MainActivity main = signIn("0781000001", "1234");
        main.findViewById(R.id.fragment_main_reports).performClick();
        return next(main, ReportActivity.class);
    }

    /**
     * The picker's month is zero-based, so month - 1 turns the 1-based month given here into its
     * index (3 becomes 2 for March); the time is fixed at 00:00 so a range covers whole days.
     */
    private static void pick(ReportActivity report, int button, int year, int month, int day) {
        report.findViewById(button).performClick();
        DateTimeDialog dialog = (DateTimeDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(year, month - 1, day);
        ((TimePicker) dialog.findViewById(R.id.time_picker)).setCurrentHour(0);
        ((TimePicker) dialog.findViewById(R.id.time_picker)).setCurrentMinute(0);
        dialog.findViewById(R.id.btn_ok).performClick();
        // Applies whatever the OK button queued so the screen holds the chosen date before the
        // next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Position 0 in each spinner counts as nothing chosen, as wrongChoicesAreRefusedOnScreen
     * shows.
     */
    private static void choose(ReportActivity report, int reportType, int dataType) {
        ((Spinner) report.findViewById(R.id.spinner_report_type)).setSelection(reportType);
        ((Spinner) report.findViewById(R.id.spinner_data_type)).setSelection(dataType);
    }

    private String generate(ReportActivity report) throws Exception {
        report.findViewById(R.id.btn_generate).performClick();
        // One-element array so the polling lambda can store the intent it finds; the lambda can
        // only capture effectively final locals.
        Intent[] view = new Intent[1];
        assertTrue(idleUntil(() -> (view[0] = shadowOf(report).getNextStartedActivity()) != null, 10000));
        assertEquals(Intent.ACTION_VIEW, view[0].getAction());
        // The progress dialog must already be gone once the view intent has been started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        try (InputStream in = new URL(view[0].getData().toString()).openStream()) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // file as one token; an empty file would make next() throw.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void allocatedSerialsThenASummaryOfTheRangeAreServedAtTheAnsweredAddress() throws Exception {
        ReportActivity report = open();
        // Report type 1 with data type 1 lists the allocated serials in the range 1 to 7 March
        // 2024.
        choose(report, 1, 1);
        pick(report, R.id.date_from, 2024, 3, 1);
        pick(report, R.id.date_to, 2024, 3, 7);
        String text = generate(report);
        assertTrue(text, text.contains("8996201860000001") && text.contains("8996201860000002"));
        // The listing ends with a total row counting the two serials above.
        assertTrue(text, text.endsWith("total,2\n"));

        // Summary report with the same dates still set; the backend then holds one record for each
        // of the two reports.
        choose(report, 2, 0);
        text = generate(report);
        assertTrue(text, text.startsWith("Summary"));
        assertEquals(2, backend.state.list("reports").size());
    }

    @Test
    public void aSummaryOfTodayCountsARechargeJustMade() throws Exception {
        MainActivity main = signIn("0781000001", "1234");
        main.findViewById(R.id.fragment_main_recharging_tab).performClick();
        DetailesActivity tab = next(main, DetailesActivity.class);
        tab.findViewById(R.id.btn_manual).performClick();
        // The manual entry view is added after the click; the result is not asserted, and a
        // missing field fails on the next line instead.
        idleUntil(() -> tab.findViewById(R.id.edit_msisdn) != null, 5000);
        ((EditText) tab.findViewById(R.id.edit_msisdn)).setText("0783000001");
        tab.findViewById(R.id.btn_validate).performClick();
        assertTrue(idleUntil(() -> tab.findViewById(R.id.radio_sc) != null, 10000));
        tab.findViewById(R.id.radio_sc).performClick();
        ((EditText) tab.findViewById(R.id.edittext_packing_number)).setText("30000000000010");
        tab.findViewById(R.id.btn_recharge).performClick();
        // Confirms the recharge on the dialog, then waits until the request has been answered
        // before opening reports.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
        idleNetwork();

        main.findViewById(R.id.fragment_main_reports).performClick();
        ReportActivity report = next(main, ReportActivity.class);
        choose(report, 2, 0);
        LocalDate today = LocalDate.now();
        // From today 00:00 to tomorrow 00:00, a range of one whole day that includes the recharge
        // just made.
        pick(report, R.id.date_from, today.getYear(), today.getMonthValue(), today.getDayOfMonth());
        LocalDate tomorrow = today.plusDays(1);
        pick(report, R.id.date_to, tomorrow.getYear(), tomorrow.getMonthValue(), tomorrow.getDayOfMonth());
        String text = generate(report);
        assertTrue(text, text.contains("\nRecharge,1\n") && text.endsWith("total,1\n"));
    }

    @Test
    public void aCityOrAreaRowTheSpinnerHandsBackShowsItsOwnName() throws Exception {
        ReportActivity report = open();
        // Each spinner must show the name of the requested row even when handed back a row view it
        // used before; the strings are as reused returns them.
        assertEquals("Zarqa\n", reused(report.findViewById(R.id.spinner_city), 1, 2));
        assertEquals("Jabal Amman\n", reused(report.findViewById(R.id.spinner_area), 1, 2));
    }

    @Test
    public void wrongChoicesAreRefusedOnScreen() throws Exception {
        ReportActivity report = open();
        int served = backend.served();
        View screen = report.getWindow().getDecorView();

        // Checks are met in this order: report type, then data type for type 1, then date order,
        // then range length.
        report.findViewById(R.id.btn_generate).performClick();
        assertTrue(idleUntil(() -> shows(screen, report.getString(R.string.toast_required_select_report_type)), 3000));

        choose(report, 1, 0);
        report.findViewById(R.id.btn_generate).performClick();
        assertTrue(idleUntil(() -> shows(screen, report.getString(R.string.toast_required_select_data_type)), 3000));

        // The summary type needs no data type, so the date check is reached next; 7 March to 1
        // March is backwards.
        choose(report, 2, 0);
        pick(report, R.id.date_from, 2024, 3, 7);
        pick(report, R.id.date_to, 2024, 3, 1);
        report.findViewById(R.id.btn_generate).performClick();
        assertTrue(idleUntil(() -> shows(screen, report.getString(R.string.toast_error_invalid)), 3000));

        // 20 February to the 1 March still set is ten days in 2024, beyond the seven allowed.
        pick(report, R.id.date_from, 2024, 2, 20);
        report.findViewById(R.id.btn_generate).performClick();
        assertTrue(idleUntil(() -> shows(screen, report.getString(R.string.toast_select_date_must_be_seven_days)), 3000));
        // Waits 300 ms to confirm that none of the refused clicks sent a request.
        assertFalse(idleUntil(() -> backend.served() > served, 300));
    }
}
