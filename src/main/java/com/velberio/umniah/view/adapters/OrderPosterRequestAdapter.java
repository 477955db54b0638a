/*
 * Binds a list of poster order responses to RecyclerView rows inflated from item_order_status,
 * showing each order's formatted date and status. Every clickable view in a row gets the same
 * external click listener and is tagged with the row's adapter position, so that listener can find
 * the order behind a click. The list passed in is kept by reference, so removeItem also changes
 * the caller's list. Every change redraws the whole list through notifyDataSetChanged.
 */
package com.velberio.umniah.view.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberio.umniah.R;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.model.requestType.UmTTMOrderPosterResponse;
import com.velberio.umniah.controller.utils.AppUtils;

import java.util.Date;
import java.util.List;

public class OrderPosterRequestAdapter extends RecyclerView.Adapter<OrderPosterRequestAdapter.MyViewHolder> {
    private Context mContext;
    private List<UmTTMOrderPosterResponse> data;
	private boolean isChanged = true;
    private View.OnClickListener clickListener;

    /**
     * With this constructor clickListener stays null, so bound rows get no click handler from this
     * adapter.
     */
    public OrderPosterRequestAdapter(Context context, List<UmTTMOrderPosterResponse> objects) {
        mContext = context;
        data = objects;
    }
    public OrderPosterRequestAdapter(Context context, List<UmTTMOrderPosterResponse> objects,View.OnClickListener clickListener) {
        mContext = context;
        data = objects;
        this.clickListener=clickListener;
    }
    /**
     * Refreshes every row, because the position argument does not narrow the update.
     */
    public void notifyOnQuantityChanged(int position) {
    	isChanged = false;
    	notifyDataSetChanged();
    }

    /**
     * Removes the entry from the shared list and redraws all rows. A position outside the list
     * throws IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        data.remove(position);
        notifyDataSetChanged();
    }



    @Override
    public OrderPosterRequestAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_status, parent, false);

        return new OrderPosterRequestAdapter.MyViewHolder(itemView);
    }
    


    @Override
    public void onBindViewHolder(final OrderPosterRequestAdapter.MyViewHolder holder, final int position) {
        // Marks the holder as not recyclable, so RecyclerView does not hand it out for another
        // position while this flag is set.
        holder.setIsRecyclable(false);
        // Each view's tag is its adapter position at bind time, which the shared clickListener can
        // read back to identify the row.
        holder.textPosterName.setTag(position);
        holder.textName.setTag(position);
        holder.dealerNameTitle.setTag(position);
        holder.dealerName.setTag(position);
        holder.textOrderDate.setTag(position);
        holder.buttonStatus.setTag(position);
        holder.layout.setTag(position);


        final UmTTMOrderPosterResponse orderStatusResponse = data.get(position);
        // The order date arrives as a string of epoch milliseconds. Long.valueOf throws
        // NumberFormatException if the string is not numeric, and AppConstants.formatter turns the
        // resulting Date into display text.
        String oDate= AppConstants.formatter.format(new Date(Long.valueOf(orderStatusResponse.getOrderDate())));
        holder.textOrderDate.setText(oDate);
        holder.buttonStatus.setText(orderStatusResponse.getStatus());


        holder.textPosterName.setOnClickListener(clickListener);
        holder.textName.setOnClickListener(clickListener);
        holder.dealerNameTitle.setOnClickListener(clickListener);
        holder.dealerName.setOnClickListener(clickListener);
        holder.textOrderDate.setOnClickListener(clickListener);
        holder.buttonStatus.setOnClickListener(clickListener);
        holder.layout.setOnClickListener(clickListener);

        // Both dealer views are hidden on every bind, so poster order rows never show a dealer
        // line.
        holder.dealerName.setVisibility(View.GONE);
        holder.dealerNameTitle.setVisibility(View.GONE);


        // Picks the arrow by layout direction, using the Arabic variant for right-to-left. Any
        // other returned value leaves the drawable from the layout unchanged.
        if (AppUtils.getLayoutDirection((Activity) mContext).equals("RIGHT_TO_LEFT")) {
            holder.arrowImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.arrow_grey_ar));
        } else if (AppUtils.getLayoutDirection((Activity) mContext).equals("LEFT_TO_RIGHT")) {
            holder.arrowImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.arrow_grey));
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return (data != null ? data.size() : 0);
    }




    /**
     * Looks up each row view once per created holder, so binding does not repeat findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        final TextView textPosterName;
        final TextView textName;
        final TextView dealerNameTitle;
        final TextView dealerName;
        final TextView textOrderDate;
        final Button   buttonStatus;
        final ConstraintLayout layout;
        final ImageView arrowImage;

        public MyViewHolder(View view) {
            super(view);
            textPosterName=(TextView)view.findViewById(R.id.text_name_title);
            textName=(TextView)view.findViewById(R.id.text_name);
            dealerNameTitle=(TextView)view.findViewById(R.id.text_dealer_name_title);
            dealerName=(TextView)view.findViewById(R.id.text_dealer_name);
            textOrderDate=(TextView)view.findViewById(R.id.text_order_date);
            buttonStatus=(Button)view.findViewById(R.id.button_status);
            layout=(ConstraintLayout)view.findViewById(R.id.item_poster_layout);
            arrowImage = (ImageView) view.findViewById(R.id.imageView);

        }
    }
}
