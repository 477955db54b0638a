/*
 * Backs a spinner listing customers by the name from each GetNonJoCustomerResponse. getView draws
 * the closed spinner and getDropDownView draws the open list. Both use item_nationality with the
 * name in spinnertext, and the drop-down applies no highlight.
 */
package com.velberio.umniah.view.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velberio.umniah.R;
import com.velberio.umniah.controller.server.model.GetNonJoCustomerResponse;
import com.velberio.umniah.controller.utils.AppUtils;

import java.util.List;

public class CustomerAdapter extends ArrayAdapter<GetNonJoCustomerResponse> {
    /**
     * Overwritten with the position of every getView call, not only the selected one, so it holds
     * the last position drawn.
     */
    public int mPosition=0;
    public int mParentID=0;
    private Context mContext;
    private List<GetNonJoCustomerResponse> data;

    public CustomerAdapter(Context context, int textViewResourceId, List<GetNonJoCustomerResponse> objects) {
        super(context, textViewResourceId, objects);
        mContext = context;
        data=objects;
        // The context must be an Activity or this cast throws.
        AppUtils.getLayoutDirection((Activity)context);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View row=convertView;

        // A recycled row only gets its text replaced; nothing else on it is reset.
        if (convertView == null){
            row = LayoutInflater.from(mContext).inflate(R.layout.item_nationality, null);
        }
        TextView label =(TextView) row.findViewById(R.id.spinnertext);
                label.setText(data.get(position).getCUSTOMER_NAME());
        return  row;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        mPosition=position;
        mParentID=parent.getId();
        View row = convertView;

        if (row == null) {
            row = LayoutInflater.from(mContext).inflate(R.layout.item_nationality, null);
        }
        TextView label =(TextView) row.findViewById(R.id.spinnertext);
        label.setText(data.get(position).getCUSTOMER_NAME());

        return  row;
    }
}
