/*
 * Backs a spinner of scratch-card types and shows each item's name. getView records the spinner's
 * selected position in mPosition, and getDropDownView reads it to paint that row yellow and every
 * other row white. The two methods share that state, so the highlight is only as current as the
 * last getView call. Both methods reuse convertView when one is given.
 */
package com.velberio.umniah.view.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velberio.umniah.R;
import com.velberio.umniah.controller.server.model.requestType.UmTTMTypeResponse;
import com.velberio.umniah.controller.utils.AppUtils;

import java.util.List;

public class ScartchCardAdapter extends ArrayAdapter<UmTTMTypeResponse> {

    private Context mContext;
    private List<UmTTMTypeResponse> data;
    /**
     * Starts at 0, so before any getView call the first dropdown row is highlighted.
     */
    public int mPosition = 0;
    public int mParentID = 0;

    public ScartchCardAdapter(Context context, List<UmTTMTypeResponse> objects) {
        super(context, 0, objects);
        mContext = context;
        data = objects;
        // The context has to be an Activity; any other Context makes this cast throw.
        AppUtils.getLayoutDirection((Activity) mContext);

    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        View mySpinner = convertView;
        if (convertView == null) {
            mySpinner = LayoutInflater.from(mContext).inflate(R.layout.item_lookup, null);
        }
        TextView main_text = (TextView) mySpinner.findViewById(R.id.spinnertext);
        main_text.setText(data.get(position).getName());
        // Each branch sets both colours, so a reused row drops the yellow it had for an earlier
        // position. Example: with mPosition 2, row 2 gets the yellow background and rows 0, 1 and
        // 3 get white.
        if (mPosition == position) {
            main_text.setTextColor(mContext.getResources().getColor(R.color.fragment_activate_btn_color));
            main_text.setBackgroundColor(mContext.getResources().getColor(R.color.app_yellow));
        } else if (mPosition != position) {
            main_text.setTextColor(mContext.getResources().getColor(R.color.fragment_activate_btn_color));
            main_text.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
        }
        return mySpinner;
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {

        // Recorded before the convertView check so the highlight follows the selection even when a
        // view is reused.
        // The spinner also calls getView while measuring, so only its selected item is recorded.
        if (!(parent instanceof AdapterView) || ((AdapterView<?>) parent).getSelectedItemPosition() == position) {
            mPosition = position;
        }
        // Keeps the id of the last parent that asked for a view.
        mParentID = parent.getId();

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lookup, null);
        }
        TextView main_text = (TextView) convertView.findViewById(R.id.spinnertext);
        main_text.setText(data.get(position).getName());

        return convertView;
    }


}
