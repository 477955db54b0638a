/*
 * Binds order detail lines to rows of item_order_details, showing the name and the ordered and
 * delivered quantities, with missing quantities shown as 0. The denomination view is hidden here,
 * and subclasses bind over it after calling this class.
 */
package com.velberio.umniah.view.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velberio.umniah.R;
import com.velberio.umniah.controller.server.model.requestType.UmTTMOrderDetailResponse;

import java.util.List;

/**
 * RecyclerView adapter for the lines of a poster order: name, ordered and delivered quantity. The
 * SIM card lines use it as it is, the scratch card lines add their denomination.
 */
public class OrderRequestPosterDetailsAdapter extends RecyclerView.Adapter<OrderRequestPosterDetailsAdapter.MyViewHolder> {
    protected Context mContext;
    /**
     * A wildcard list so subclasses can pass lists of their own detail types.
     */
    private List<? extends UmTTMOrderDetailResponse> data;

    public OrderRequestPosterDetailsAdapter(Context context, List<? extends UmTTMOrderDetailResponse> objects) {
        mContext = context;
        data = objects;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToParent false; the RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_details, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        UmTTMOrderDetailResponse detail = data.get(position);
        holder.textName.setText(detail.getName());
        holder.textOrderedQty.setText(mContext.getString(R.string.screens_order_ordered_qty, quantity(detail.getOrderedQty())));
        holder.textDeliveredQty.setText(mContext.getString(R.string.screens_order_delivered_qty, quantity(detail.getDeliveredQty())));
        // Hidden for every row here; the scratch subclass makes it visible again after this call.
        holder.textDenomination.setVisibility(View.GONE);
    }

    /**
     * A quantity the server left out counts as 0.
     */
    protected static String quantity(Integer quantity) {
        // Example: null gives "0", 5 gives "5".
        return String.valueOf(quantity == null ? 0 : quantity);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return (data != null ? data.size() : 0);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        final TextView textName;
        final TextView textDenomination;
        final TextView textOrderedQty;
        final TextView textDeliveredQty;

        public MyViewHolder(View view) {
            super(view);
            textName = (TextView) view.findViewById(R.id.text_name);
            textDenomination = (TextView) view.findViewById(R.id.text_denomination);
            textOrderedQty = (TextView) view.findViewById(R.id.text_ordered_qty);
            textDeliveredQty = (TextView) view.findViewById(R.id.text_delivered_qty);
        }
    }
}
