/*
 * List adapter that shows one sales detail per row, with its grouped name and quantity, and
 * stripes rows by position parity. getView inflates item_kpi_sales_details only for new rows and
 * caches the two labels in an ItemHolder stored as the view tag. On every call it rebinds the text
 * and colours from contentsList.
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
import com.velberio.umniah.controller.server.model.survey.GetSalesDetailResponse;
import com.velberio.umniah.controller.utils.AppUtils;

import java.util.List;

/**
 * List view adapter class for showing the details of the KPIs.
 */

public class KpiSalesDetailsAdapter extends ArrayAdapter<GetSalesDetailResponse> {

    private Context context;
    private List<GetSalesDetailResponse> contentsList;
    private LayoutInflater inflater;



    public KpiSalesDetailsAdapter(Context context, List<GetSalesDetailResponse> contentsList) {
        super(context, R.layout.item_kpi_sales_details, contentsList);

        this.context = context;
        this.contentsList = contentsList;

        inflater = LayoutInflater.from(context);

        AppUtils.getLayoutDirection((Activity)context);
    }


    @Override
    public int getItemViewType(int position) {
        // Parity of the position, 0 for even and 1 for odd, which getView uses to pick the row
        // colours. Example: position 3 gives 1, so the row gets a row_bg background with white
        // text.
        return (position % 2 == 0) ? 0 : 1;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        ItemHolder itemHolder;

        if(view == null){
            view = inflater.inflate(R.layout.item_kpi_sales_details, parent, false);

            itemHolder = new ItemHolder(view);
            view.setTag(itemHolder);
        }
        else{
            // A reused row already holds its ItemHolder, so the labels are not looked up again.
            itemHolder = (ItemHolder) view.getTag();
        }

        itemHolder.date.setText(contentsList.get(position).getGroupedName());
        itemHolder.qty.setText(contentsList.get(position).getQty());

        // Colours are set in both branches because a reused row may come from a position of the
        // other parity.
        if(getItemViewType(position) == 0) { // checking for even row
            itemHolder.date.setTextColor(context.getResources().getColor(R.color.fragment_activate_btn_color));
            itemHolder.qty.setTextColor(context.getResources().getColor(R.color.fragment_activate_btn_color));
            view.setBackgroundColor(context.getResources().getColor(R.color.kpi_sales_details_row_even_bg));
        } else {
            view.setBackgroundColor(context.getResources().getColor(R.color.kpi_sales_details_row_bg));
            itemHolder.date.setTextColor(context.getResources().getColor(android.R.color.white));
            itemHolder.qty.setTextColor(context.getResources().getColor(android.R.color.white));
        }

        return view;
    }


    /**
     * Method to get the contents list.
     * @return the sales detail items shown by this adapter
     */
    public List<GetSalesDetailResponse> getContentsList() {
        return contentsList;
    }


    /**
     * Method to set the contents list.
     * @param contentsList the sales detail items to show
     */
    public void setContentsList(List<GetSalesDetailResponse> contentsList) {
        // getView reads rows from this field, but this method issues no notifyDataSetChanged, so
        // the list redraws only when the caller triggers it.
        this.contentsList = contentsList;
    }


    /**
     * View lookups for one row, kept as the row's tag so findViewById runs only when the row is
     * inflated.
     */
    static class ItemHolder {

        private TextView date;
        private TextView qty;


        public ItemHolder(View view) {

            date = (TextView) view.findViewById(R.id.item_date);
            qty = (TextView) view.findViewById(R.id.item_qty);
        }

    }
}
