/*
 * List adapter for the SIM scratch KPI rows, showing grouped name, daily, monthly and quarterly
 * values per item. getView inflates item_kpi for new rows and keeps their labels and the monthly
 * label's original colours in an ItemHolder tag. Unlike the daily-based KPI lists, here the
 * monthly value is coloured against the quarterly one, parsed as floats: green when higher, red
 * when lower, yellow when equal.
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
 * List view adapter class for showing the sim scratch list.
 */

public class KpiSimScratchListAdapter extends ArrayAdapter<KpiResponse> {

    private Context context;
    private List<KpiResponse> contentsList;
    private LayoutInflater inflater;


    public KpiSimScratchListAdapter(Context context, List<KpiResponse> contentsList) {
        // ArrayAdapter receives item_report, but rows are inflated from item_kpi in getView.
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
            // Reused row: the holder stored as its tag saves the four findViewById calls.
            itemHolder = (ItemHolder) view.getTag();
        }

        itemHolder.dailyTextView.setText(contentsList.get(position).getDaily());
        itemHolder.groupedParamTextView.setText(contentsList.get(position).getGroupedName());
        itemHolder.monthlyTextView.setText(contentsList.get(position).getMonthly());
        itemHolder.quartlyTextView.setText(contentsList.get(position).getQuartly());

        // Reset first on every bind, so a reused row drops the colour chosen for its previous
        // position before the comparison below runs.
        itemHolder.monthlyTextView.setTextColor(itemHolder.defaultMonthlyColors);

        // Conditioning for text colors
        if(!TextUtils.isEmpty(contentsList.get(position).getMonthly()) && !TextUtils.isEmpty(contentsList.get(position)
                .getQuartly())) {
            // Values parse as floats, so decimals are accepted. "4" and "4.0" compare equal. If
            // either value is empty, the monthly colour stays the layout default.
            float monthly = Float.parseFloat(contentsList.get(position).getMonthly());
            float quartly = Float.parseFloat(contentsList.get(position).getQuartly());

            // Example: monthly "2.5" and quarterly "3" give 2.5 < 3.0, so the label turns kpi_red.
            // Non-numeric text makes Float.parseFloat throw NumberFormatException.
            if (monthly > quartly) {
                itemHolder.monthlyTextView.setTextColor(context.getResources().getColor(R.color.kpi_green));
            } else if (monthly < quartly) {
                itemHolder.monthlyTextView.setTextColor(context.getResources().getColor(R.color.kpi_red));
            } else if (monthly == quartly) {
                itemHolder.monthlyTextView.setTextColor(context.getResources().getColor(R.color.kpi_yellow));
            }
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
         * Monthly label colours as inflated, read in the constructor after the label lookup and
         * before any colour change.
         */
        private ColorStateList defaultMonthlyColors;


        public ItemHolder(View view) {

            groupedParamTextView = (TextView) view.findViewById(R.id.groupedParam);
            dailyTextView = (TextView) view.findViewById(R.id.daily);
            monthlyTextView = (TextView) view.findViewById(R.id.monthly);
            quartlyTextView = (TextView) view.findViewById(R.id.quartly);
            defaultMonthlyColors = monthlyTextView.getTextColors();
        }

    }

}
