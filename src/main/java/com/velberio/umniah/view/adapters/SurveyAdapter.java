/*
 * Lists surveys as rows showing a title plus start and end dates, reading the dates through the
 * response's string getters. Rows are inflated from item_survey and reuse a ViewHolder kept in the
 * view tag, but the three text views are looked up again on every call.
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
import com.velberio.umniah.controller.server.model.survey.SurveyResponse;
import com.velberio.umniah.controller.utils.AppUtils;

import java.util.List;

public class SurveyAdapter extends ArrayAdapter<SurveyResponse> {

    private Context mContext;
    private List<SurveyResponse> mList;
    private LayoutInflater inflater;

    public SurveyAdapter(Context context, int resource, List<SurveyResponse> objects) {
        super(context, resource, objects);
        mContext = context;
        mList = objects;
        inflater = LayoutInflater.from(mContext);
        // Requires an Activity context; any other Context makes this cast throw.
        AppUtils.getLayoutDirection((Activity) mContext);
    }


    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_survey, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        /*RELATION WITH VIEW*/
        holder.title = (TextView) convertView.findViewById(R.id.txt_title);
        holder.startDate = (TextView) convertView.findViewById(R.id.startDate);
        holder.endDate = (TextView) convertView.findViewById(R.id.endDate);
        /*BIND DATA*/
        holder.title.setText(mList.get(position).getTitle());
        holder.startDate.setText(mList.get(position).getStartDateAsString());
        holder.endDate.setText(mList.get(position).getEndDateAsString());


        return convertView;
    }


    /**
     * Holds the row's text views; getView refills all three on each call, so a reused row shows
     * only the current survey.
     */
    static class ViewHolder {
        TextView title, startDate, endDate;
    }

}
