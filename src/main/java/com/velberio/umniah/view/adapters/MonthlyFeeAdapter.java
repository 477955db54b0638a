package com.velberio.umniah.view.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velberio.umniah.R;
import com.velberio.umniah.controller.enums.Language;
import com.velberio.umniah.controller.server.model.MonthlyFeeModel;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.model.AppPrefs;

import java.util.List;

/**
 * Spinner adapter for monthly fees. The collapsed view and the drop-down rows both use the
 * item_nationality layout. The label is English or Arabic depending on the language stored in
 * AppPrefs.
 */
public class MonthlyFeeAdapter extends ArrayAdapter<MonthlyFeeModel> {

    private Context mContext;
    public  int mPosition = 0;
    public  int mParentID = 0;
    private List<MonthlyFeeModel> data;

    /**
     * The context is cast to Activity here, so passing any other Context throws
     * ClassCastException.
     */
    public MonthlyFeeAdapter(Context context, int textViewResourceId, List<MonthlyFeeModel> objects) {
        super(context, textViewResourceId, objects);
        mContext = context;
        data = objects;

        AppUtils.getLayoutDirection((Activity) mContext);
    }


    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        View row = convertView;

        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            row = inflater.inflate(R.layout.item_nationality, null);
        }

        TextView label  = (TextView) row.findViewById(R.id.spinnertext);
        if (AppPrefs.getLanguage(mContext).equals(Language.ENGLISH))
            label.setText(data.get(position).getValueEn());
        else
            label.setText(data.get(position).getArabicName());

        // mPosition is the selected position given to getView, so the drop-down row that matches the
        // shown selection gets the yellow background. Every other row is set back to white, which
        // matters because convertView rows are reused.
        if (mPosition == position) {
            label.setTextColor(mContext.getResources().getColor(R.color.fragment_activate_btn_color));
            label.setBackgroundColor(mContext.getResources().getColor(R.color.app_yellow));
        } else {
            label.setTextColor(mContext.getResources().getColor(R.color.fragment_activate_btn_color));
            label.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
        }

        return row;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Records the displayed position and parent id in public fields for getDropDownView and
        // outside readers.
        // The spinner also calls getView while measuring, so only its selected item is recorded.
        if (!(parent instanceof AdapterView) || ((AdapterView<?>) parent).getSelectedItemPosition() == position) {
            mPosition = position;
        }
        mParentID = parent.getId();
        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            row = inflater.inflate(R.layout.item_nationality, null);
        }
        TextView label = (TextView) row.findViewById(R.id.spinnertext);
        if (AppPrefs.getLanguage(mContext).equals(Language.ENGLISH))
            label.setText(data.get(position).getValueEn());
        else
            label.setText(data.get(position).getArabicName());

        return row;
    }
}
