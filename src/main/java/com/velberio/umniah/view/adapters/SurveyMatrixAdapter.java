/*
 * Feeds the titles of SurveyCellMatrixWrapper items into a spinner-style AdapterView, and inflates
 * item_survey_matrix_spinner for both the closed view and the dropdown rows. getView writes the
 * public fields mPosition and mParentID as a side effect of binding, and getDropDownView reads
 * mPosition back when styling rows. The isEnabled flag, fixed at construction, only changes the
 * text colour of the closed view.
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
import com.velberio.umniah.model.survey.SurveyCellMatrixWrapper;

import java.util.List;

public class SurveyMatrixAdapter extends ArrayAdapter<SurveyCellMatrixWrapper>  {
    /**
     * Written by getView only for the position the parent reports as selected, or on any call when
     * the parent is not an AdapterView; public so callers can read it.
     */
    public int mPosition=0;
    /**
     * Id of the parent view from the most recent getView call.
     */
    public int mParentID=0;
    private List<SurveyCellMatrixWrapper> data;
    private Context mContext;
    private boolean isEnabled;


    public SurveyMatrixAdapter(Context context, int resource, List<SurveyCellMatrixWrapper> objects, boolean isEnabled) {
        super(context, resource,objects);
        this.mContext=context;
        this.data=objects;
        this.isEnabled = isEnabled;
        // The returned direction is discarded, and the cast throws ClassCastException unless the
        // context is an Activity.
        AppUtils.getLayoutDirection((Activity) mContext);
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View row=convertView;
        // Reuses a recycled row when one is given and inflates only when there is none.
        if(row==null) {
            LayoutInflater inflater=LayoutInflater.from(mContext);
            row=inflater.inflate(R.layout.item_survey_matrix_spinner, null);
        }
        TextView textView=(TextView)row.findViewById(R.id.spinnertext);
        // The position must lie inside data, or get throws IndexOutOfBoundsException.
        textView.setText(data.get(position).getTitle());
        // Compares against the position that getView last recorded as selected.
        if (this.mPosition  == position) {
            textView.setTextColor(mContext.getResources().getColor(R.color.fragment_activate_btn_color));
            textView.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
        }
        else
        {
            textView.setTextColor(mContext.getResources().getColor(R.color.fragment_activate_btn_color));
            textView.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
        }
        return row;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The spinner also calls getView while measuring, so only its selected item's position is
        // recorded; the parent is recorded on every call.
        if (!(parent instanceof AdapterView) || ((AdapterView<?>) parent).getSelectedItemPosition() == position) {
            this.mPosition = position;
        }
        this.mParentID = parent.getId();
        View row=convertView;
        if (row == null) {
            LayoutInflater inflater=LayoutInflater.from(mContext);
            row=inflater.inflate(R.layout.item_survey_matrix_spinner, null);
        }
        TextView textView=(TextView)row.findViewById(R.id.spinnertext);
        // The enabled flag picks the active colour, otherwise the disabled colour; dropdown rows
        // keep the active colour either way.
        if (this.isEnabled == true) {
            textView.setTextColor(mContext.getResources().getColor(R.color.fragment_activate_btn_color));
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.disabled_color));
        }

        textView.setText(data.get(position).getTitle());

        return row;
    }
}
