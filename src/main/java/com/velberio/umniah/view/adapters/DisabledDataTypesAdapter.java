/*
 * Backs a spinner of disabled data types whose labels follow the app language. Both getView and
 * getDropDownView inflate item_nationality. They show the English name when AppPrefs reports
 * Language.ENGLISH and the Arabic name for any other language. The drop-down applies no highlight.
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
import com.velberio.umniah.controller.enums.Language;
import com.velberio.umniah.controller.server.model.DisabledDataTypesModel;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.model.AppPrefs;

import java.util.List;

public class DisabledDataTypesAdapter extends ArrayAdapter<DisabledDataTypesModel> {
    /**
     * getView overwrites this with each position it draws, so it holds the last one drawn rather
     * than the selection.
     */
    public int mPosition=0;
    public int mParentID=0;
    private Context mContext;
    private List<DisabledDataTypesModel> data;

    public DisabledDataTypesAdapter(Context context, int textViewResourceId, List<DisabledDataTypesModel> objects) {
        super(context, textViewResourceId, objects);
        mContext = context;
        data=objects;
        // Fails with a cast error unless the context is an Activity.
        AppUtils.getLayoutDirection((Activity)context);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View row=convertView;

        if (convertView == null){
            row = LayoutInflater.from(mContext).inflate(R.layout.item_nationality, null);
        }
        TextView label =(TextView) row.findViewById(R.id.spinnertext);
        // The language is read from preferences for every row, so a change takes effect the next
        // time rows are drawn.
        if (AppPrefs.getLanguage(mContext).equals(Language.ENGLISH)){
            label.setText(data.get(position).getEnglishName());
        }else {
            label.setText(data.get(position).getArabicName());
        }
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
        if (AppPrefs.getLanguage(mContext).equals(Language.ENGLISH)){
            label.setText(data.get(position).getEnglishName());
        }else {
            label.setText(data.get(position).getArabicName());
        }

        return  row;
    }
}
