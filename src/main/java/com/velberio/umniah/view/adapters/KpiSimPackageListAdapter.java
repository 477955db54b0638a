/*
 * List adapter for the packages screen, with one KPI row per item showing grouped name and daily,
 * monthly and quarterly values. New rows are inflated from item_kpi and get an ItemHolder tag
 * holding their labels and the daily label's original colours. Every getView call then rebinds the
 * text and colours the daily value by its relation to the monthly value. It falls back to the
 * original colours when either value is empty.
 */
package com.velberio.umniah.view.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velberio.umniah.R;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.model.survey.kpi.KpiResponse;

import java.util.List;

/**
 * List view adapter class for packages fragment.
 */

public class KpiSimPackageListAdapter extends ArrayAdapter<KpiResponse> {

    private Context context;
    private List<KpiResponse> contentsList;
    private LayoutInflater inflater;


    public KpiSimPackageListAdapter(Context context, List<KpiResponse> contentsList) {
        // ArrayAdapter receives item_report, but getView inflates item_kpi, so the rows use
        // item_kpi.
        super(context, R.layout.item_report, contentsList);

        this.context = context;
        this.contentsList = contentsList;

        inflater = LayoutInflater.from(context);

        // The context must be an Activity, otherwise this cast throws ClassCastException.
        AppUtils.getLayoutDirection((Activity) context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        ItemHolder itemHolder;

        if(view == null){
            view = inflater.inflate(R.layout.item_kpi, parent, false);

            itemHolder = new ItemHolder(view);
            view.setTag(itemHolder);
        }
        else{
            // Reused row: its holder was attached as the tag when it was first inflated.
            itemHolder = (ItemHolder) view.getTag();
        }

        // All four labels are set on each call, so no text carries over from a row's earlier
        // position.
        itemHolder.dailyTextView.setText(contentsList.get(position).getDaily());
        itemHolder.groupedParamTextView.setText(contentsList.get(position).getGroupedName());
        itemHolder.monthlyTextView.setText(contentsList.get(position).getMonthly());
        itemHolder.quartlyTextView.setText(contentsList.get(position).getQuartly());

        // Conditioning for text colors
        if(!TextUtils.isEmpty(contentsList.get(position).getDaily()) && !TextUtils.isEmpty
                (contentsList.get(position).getMonthly())) {

            // TextUtils.isEmpty rejects both null and "", so parsing only sees non-empty text.
            // Non-integer text such as "2.0" still throws NumberFormatException. When either value
            // is empty, the daily colour is reset to the layout's default.
            int daily = Integer.parseInt(contentsList.get(position).getDaily());
            int monthly = Integer.parseInt(contentsList.get(position).getMonthly());

            // Example: daily "3" and monthly "5" give 3 < 5, so the daily label turns kpi_red; "8"
            // against "5" gives kpi_green.
            if (daily > monthly) {
                itemHolder.dailyTextView.setTextColor(context.getResources().getColor(R.color.kpi_green));
            } else if (daily < monthly) {
                itemHolder.dailyTextView.setTextColor(context.getResources().getColor(R.color.kpi_red));
            } else if (daily == monthly) {
                itemHolder.dailyTextView.setTextColor(context.getResources().getColor(R.color.kpi_yellow));
            }
        } else {
            // A reused row would otherwise keep the comparison colour of the position it showed
            // before.
            itemHolder.dailyTextView.setTextColor(itemHolder.defaultDailyColors);
        }

        return view;
    }


    /**
     * Subclass of item holder class for holding the view references.
     */
    static class ItemHolder {

        private TextView groupedParamTextView;
        private TextView dailyTextView;
        private TextView monthlyTextView;
        private TextView quartlyTextView;
        /**
         * Original text colours of the daily label, captured while the row is fresh from
         * inflation.
         */
        private ColorStateList defaultDailyColors;


        public ItemHolder(View view) {

            groupedParamTextView = (TextView) view.findViewById(R.id.groupedParam);
            dailyTextView = (TextView) view.findViewById(R.id.daily);
            defaultDailyColors = dailyTextView.getTextColors();
            monthlyTextView = (TextView) view.findViewById(R.id.monthly);
            quartlyTextView = (TextView) view.findViewById(R.id.quartly);
        }

    }

}
