/*
 * Feeds a spinner with NationalityModel entries, showing each entry's English or Arabic value
 * depending on the language stored in AppPrefs. getView draws the closed spinner and records the
 * selected position in mPosition. getDropDownView reads that field to paint the matching drop-down
 * row yellow. The highlight therefore follows whatever position getView last recorded for the
 * selected item.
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
import com.velberio.umniah.controller.enums.Language;
import com.velberio.umniah.controller.server.model.NationalityModel;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.model.AppPrefs;

import java.util.List;

public class NationalityAdapter extends ArrayAdapter<NationalityModel> {

    private Context mContext;
    /**
     * Starts at 0, so the first drop-down row is highlighted until getView records a selection.
     */
    public  int mPosition = 0;
    /**
     * Holds the id of the last parent passed to getView, and is overwritten on every getView call,
     * measuring calls included.
     */
    public  int mParentID = 0;
    private List<NationalityModel> data;

    public NationalityAdapter(Context context, int textViewResourceId, List<NationalityModel> objects) {
        super(context, textViewResourceId, objects);
        mContext = context;
        data = objects;

        // The cast means the context must be an Activity, or construction fails with a
        // ClassCastException.
        AppUtils.getLayoutDirection((Activity) mContext);
    }


    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        View row = convertView;

        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // The row is inflated without a parent, so the root layout parameters declared in
            // item_nationality are not applied. A recycled convertView skips inflation entirely.
            row = inflater.inflate(R.layout.item_nationality, null);
        }

        TextView label  = (TextView) row.findViewById(R.id.spinnertext);
        // Any stored language other than ENGLISH falls through to the Arabic value, here and in
        // getView.
        if (AppPrefs.getLanguage(mContext).equals(Language.ENGLISH))
            label.setText(data.get(position).getValueEn());
        else
            label.setText(data.get(position).getValueAr());

        // mPosition is the selected position shown by getView, so that drop-down row is highlighted
        // yellow. All other rows are reset to white because rows are reused.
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
        // Stores the displayed position and parent id in public fields, read later by
        // getDropDownView.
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
            label.setText(data.get(position).getValueAr());

        return row;
    }
}
