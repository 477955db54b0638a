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
import com.velberio.umniah.controller.server.model.PackageTypeModel;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.model.AppPrefs;

import java.util.List;

/**
 * Spinner adapter for package types. It uses item_nationality for both views and chooses
 * getValueEn or getArabicName based on the stored app language.
 */
public class PackageTypeAdapter extends ArrayAdapter<PackageTypeModel> {

    private Context mContext;
    public  int mPosition = 0;
    public  int mParentID = 0;
    private List<PackageTypeModel> data;

    /**
     * The context must be an Activity; any other Context throws ClassCastException at this cast.
     */
    public PackageTypeAdapter(Context context, int textViewResourceId, List<PackageTypeModel> objects) {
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

        // Highlights in yellow the drop-down row at the selected position shown by getView. Other rows
        // are reset to white because rows are reused.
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
        // The public fields keep the displayed position and parent id for getDropDownView and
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
