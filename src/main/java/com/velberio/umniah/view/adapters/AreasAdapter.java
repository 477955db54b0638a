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

import java.util.List;

/**
 * Spinner adapter for area names, drawn with item_nationality in both the closed spinner and the
 * drop-down.
 */
public class AreasAdapter extends ArrayAdapter<String> {
    public int mPosition=0;
    public int mParentID=0;
    private Context mContext;
    private List<String> data;

    public AreasAdapter(Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
        mContext = context;
        data=objects;
        // The context must be an Activity, or this cast throws ClassCastException.
        AppUtils.getLayoutDirection((Activity)context);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View row=convertView;

        if (convertView == null){
            row = LayoutInflater.from(mContext).inflate(R.layout.item_nationality, null);
        }
        TextView label =(TextView) row.findViewById(R.id.spinnertext);
        label.setText(data.get(position));
        // The row at mPosition, set by getView for the selected item, gets the app_yellow background.
        // Every other row gets white, with the same text colour.
        if (mPosition==position){
            label.setTextColor(mContext.getResources().getColor(R.color.fragment_activate_btn_color));
            label.setBackgroundColor(mContext.getResources().getColor(R.color.app_yellow));

        } else {
            label.setTextColor(mContext.getResources().getColor(R.color.fragment_activate_btn_color));
            label.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));

        }
        return  row;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Remembers the position shown in the closed spinner; getDropDownView compares rows
        // against it.
        // The spinner also calls getView while measuring, so only its selected item is recorded.
        if (!(parent instanceof AdapterView) || ((AdapterView<?>) parent).getSelectedItemPosition() == position) {
            mPosition=position;
        }
        mParentID=parent.getId();
        View row = convertView;

        if (row == null) {
            row = LayoutInflater.from(mContext).inflate(R.layout.item_nationality, null);
        }
        TextView label =(TextView) row.findViewById(R.id.spinnertext);
        label.setText(data.get(position));

        return  row;
    }
}
