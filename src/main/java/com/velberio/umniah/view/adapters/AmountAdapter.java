/*
 * Backs a spinner of plain amount strings whose open drop-down highlights the selected entry.
 * getView draws the closed spinner and records the selected position in mPosition, and
 * getDropDownView reads that field to colour its rows. Both methods inflate item_lookup and put
 * the string at the position into its spinnertext view.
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

import java.util.List;

public class AmountAdapter extends ArrayAdapter<String> {
    /**
     * Starts at 0, so the first row is highlighted until getView records a selection.
     */
    public int mPosition=0;
    public int mParentID=0;
    private Context mContext;
    private List<String> data;

    public AmountAdapter(Context context, List<String> objects) {
        super(context, 0, objects);
        mContext = context;
        data=objects;
        // Requires an Activity context, or this cast throws.
        AppUtils.getLayoutDirection((Activity)context);

    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View row=convertView;

        if (convertView == null){
            row = LayoutInflater.from(mContext).inflate(R.layout.item_lookup, null);
        }
        TextView label =(TextView) row.findViewById(R.id.spinnertext);
        label.setText(data.get(position));
        // mPosition is the selected position getView drew, and that row gets the app_yellow
        // background. The other rows get white, and the text colour is the same for every row.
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
        // Records a position only if it is the spinner's selected one, or if the parent is not an
        // AdapterView at all. For example, with item 2 selected, calls for positions 0, 1 and 2
        // leave mPosition at 2.
        if (!(parent instanceof AdapterView) || ((AdapterView<?>) parent).getSelectedItemPosition() == position) {
            mPosition=position;
        }
        mParentID=parent.getId();
        View row = convertView;

        if (row == null) {
            row = LayoutInflater.from(mContext).inflate(R.layout.item_lookup, null);
        }
        TextView label =(TextView) row.findViewById(R.id.spinnertext);
        label.setText(data.get(position));

        return  row;
    }
}
