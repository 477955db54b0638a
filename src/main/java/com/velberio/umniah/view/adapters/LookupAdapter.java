/*
 * Spinner adapter for lookup values that picks each item's English or Arabic name from the device
 * locale, read once in the constructor. getView and getDropDownView both fill an item_nationality
 * row. getView also records the last rendered position and parent id in public fields, and no
 * dropdown highlighting is done.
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
import com.velberio.umniah.controller.server.model.LookupModel;
import com.velberio.umniah.controller.utils.AppUtils;

import java.util.List;
import java.util.Locale;

/**
 * Spinner adapter for configuring the spinner values.
 */

public class LookupAdapter extends ArrayAdapter<LookupModel> {

    public int mPosition = 0;
    public int mParentID = 0;
    private Context mContext;
    private List<LookupModel> data;
    private Locale sysLocale;

    public LookupAdapter(Context context, int textViewResourceId, List<LookupModel> objects) {
        super(context, textViewResourceId, objects);
        mContext = context;
        this.data = objects;
        // The locale is read once here, so a locale change after construction does not switch the
        // labels until a new adapter is built.
        sysLocale = mContext.getResources().getConfiguration().locale;

        AppUtils.getLayoutDirection((Activity) context);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        if (row == null) {
            row = LayoutInflater.from(mContext).inflate(R.layout.item_nationality, null);
        }

        TextView label = (TextView) row.findViewById(R.id.spinnertext);
        // Matches on the language code: "en" gives the English name and "ar" the Arabic one. Any
        // other code, such as "fr", leaves the label's text untouched, which on a reused row is
        // the previous item's text.
        if (sysLocale.getLanguage().contains("en")) {
            label.setText(data.get(position).getEnglishName());
        } else if (sysLocale.getLanguage().contains("ar")) {
            label.setText(data.get(position).getArabicName());
        }

        return row;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Set on every call, so it holds the last position drawn, not necessarily the spinner's
        // selection.
        mPosition = position;
        mParentID = parent.getId();
        View row;

        if (convertView == null) {
            row = LayoutInflater.from(mContext).inflate(R.layout.item_nationality, null);
        } else {
            row = convertView;
        }

        TextView label = (TextView) row.findViewById(R.id.spinnertext);
        if (sysLocale.getLanguage().contains("en")) {
            label.setText(data.get(position).getEnglishName());
        } else if (sysLocale.getLanguage().contains("ar")) {
            label.setText(data.get(position).getArabicName());
        }
        return row;
    }
}
