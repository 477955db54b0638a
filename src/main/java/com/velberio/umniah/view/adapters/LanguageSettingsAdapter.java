/*
 * Spinner adapter for the language choices, showing each item's name in an item_nationality row.
 * getView records the spinner's selected position in mPosition, and getDropDownView uses it to
 * paint that row yellow and every other row white.
 */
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
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.model.LanguageSettingsModel;

import java.util.List;

/**
 * Language Settings adapter
 */

public class LanguageSettingsAdapter extends ArrayAdapter<LanguageSettingsModel> {

    /**
     * Position highlighted in the dropdown; it stays 0 until getView records the selection.
     */
    public int mPosition = 0;
    public int mParentID = 0;
    private Context mContext;
    private List<LanguageSettingsModel> data;


    public LanguageSettingsAdapter(Context context, int textViewResourceId, List<LanguageSettingsModel> objects) {
        super(context, textViewResourceId, objects);
        mContext = context;
        this.data = objects;

        // The context must be an Activity, otherwise this cast throws ClassCastException.
        AppUtils.getLayoutDirection((Activity) context);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        // There is no reusable row, so item_nationality is inflated without a parent root.
        if (row == null) {
            row = LayoutInflater.from(mContext).inflate(R.layout.item_nationality, null);
        }

        TextView label = (TextView) row.findViewById(R.id.spinnertext);
        label.setText(data.get(position).getName());

        // Both backgrounds are set explicitly because a reused dropdown row may still be yellow
        // from an earlier selection. With mPosition 1, only row 1 is yellow.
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
        // The spinner also calls getView while measuring, so only its selected item is recorded
        // as the row the dropdown marks.
        if (!(parent instanceof AdapterView)
                || ((AdapterView<?>) parent).getSelectedItemPosition() == position) {
            mPosition = position;
        }
        // Last parent id passed in; nothing in this class reads it.
        mParentID = parent.getId();
        View row;

        if (convertView == null) {
            row = LayoutInflater.from(mContext).inflate(R.layout.item_nationality, null);
        } else {
            row = convertView;
        }

        TextView label = (TextView) row.findViewById(R.id.spinnertext);
        // The name is shown as stored, with no switch on the app language.
        label.setText(data.get(position).getName());
        return row;
    }
}
