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
import com.velberio.umniah.controller.server.model.requestType.UmTTMSimResponse;
import com.velberio.umniah.controller.utils.AppUtils;

import java.util.List;

/**
 * Spinner adapter that shows each UmTTMSimResponse by getName(), drawn with item_nationality.
 */
public class DealersAdapter extends ArrayAdapter<UmTTMSimResponse> {
    public int mPosition=0;
    public int mParentID=0;
    private Context mContext;
    private List<UmTTMSimResponse> data;

    public DealersAdapter(Context context, int textViewResourceId, List<UmTTMSimResponse> objects) {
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
                label.setText(data.get(position).getName());
        // The row at mPosition, set by getView for the selected item, gets the app_yellow background. The
        // others get white, and the text colour is the same in both cases.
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
        // Remembers the position shown in the closed spinner so the drop-down can highlight that
        // dealer.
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
        label.setText(data.get(position).getName());

        return  row;
    }
}
