/*
 * Binds a list of SIM or scratch card order responses to RecyclerView rows inflated from
 * item_order_status. Each row shows the order's date, status and dealer, plus a title chosen by
 * the type string given at construction. All clickable views share one external click listener and
 * carry their adapter position as tag, so the listener can identify the order. The adapter keeps
 * the caller's list by reference, so removeItem changes that list too, and every change redraws
 * all rows with notifyDataSetChanged.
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
import com.velberio.umniah.controller.server.model.requestType.UmTTMOrderSimResponse;
import com.velberio.umniah.controller.utils.AppUtils;

import java.util.Date;
import java.util.List;

public class OrderSimCardsAdapter extends RecyclerView.Adapter<OrderSimCardsAdapter.MyViewHolder> {
    private Context mContext;
    private List<UmTTMOrderSimResponse> data;
	private boolean isChanged = true;
    private View.OnClickListener clickListener;
    /**
     * Compared in onBindViewHolder against AppConstants.TTM_SIM_CARD and TTM_SCRATCH_CARD to pick
     * the row title. It is null when the two-argument constructor is used.
     */
    private String type;

    /**
     * Leaves clickListener and type null, so rows get no click handler and keep the title text
     * from the layout.
     */
    public OrderSimCardsAdapter(Context context, List<UmTTMOrderSimResponse> objects) {
        mContext = context;
        data = objects;
    }
    public OrderSimCardsAdapter(Context context, List<UmTTMOrderSimResponse> objects, View.OnClickListener clickListener, String type) {
        mContext = context;
        data = objects;
        this.clickListener=clickListener;
        this.type=type;
    }

    /**
     * Redraws every row. The position argument does not limit which rows are refreshed.
     */
    public void notifyOnQuantityChanged(int position) {
    	isChanged = false;
    	notifyDataSetChanged();
    }

    /**
     * Removes the entry from the caller's list and refreshes all rows. An out-of-range position
     * throws IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        data.remove(position);
        notifyDataSetChanged();
    }



    @Override
    public OrderSimCardsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_status, parent, false);

        return new OrderSimCardsAdapter.MyViewHolder(itemView);
    }
    


    @Override
    public void onBindViewHolder(final OrderSimCardsAdapter.MyViewHolder holder, final int position) {
        // The holder is not recyclable while this flag is set, so RecyclerView will not reuse it
        // for another position.
        holder.setIsRecyclable(false);
        // Tags every clickable view with the bound adapter position, so the shared listener can
        // tell which order was tapped.
        holder.textPosterName.setTag(position);
        holder.textName.setTag(position);
        holder.dealerNameTitle.setTag(position);
        holder.dealerName.setTag(position);
        holder.textOrderDate.setTag(position);
        holder.buttonStatus.setTag(position);
        holder.layout.setTag(position);


        final UmTTMOrderSimResponse orderStatusResponse = data.get(position);
        // getOrderDate must hold epoch milliseconds as digits, otherwise Long.valueOf throws
        // NumberFormatException before anything else in the row is set.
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
        // The dealer views keep the visibility set in the layout, and the dealer name is filled
        // from the response.
        holder.dealerName.setText(orderStatusResponse.getDealer());
        // Calling equals on the constant stays null-safe when type is null. A type matching
        // neither constant leaves the title as inflated.
        if (AppConstants.TTM_SIM_CARD.equals(type))
            holder.textPosterName.setText(mContext.getResources().getString(R.string.button_label_sim_cards));
        else if (AppConstants.TTM_SCRATCH_CARD.equals(type))
            holder.textPosterName.setText(mContext.getResources().getString(R.string.scratch_card_label));

        // Chooses the Arabic arrow for right-to-left and the plain arrow for left-to-right. Any
        // other value keeps the layout's drawable.
        if (AppUtils.getLayoutDirection((Activity) mContext).equals("RIGHT_TO_LEFT")) {
            holder.arrowImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.arrow_grey_ar));
        } else if (AppUtils.getLayoutDirection((Activity) mContext).equals("LEFT_TO_RIGHT")) {
            holder.arrowImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.arrow_grey));
        }
    }


    @Override
    public int getItemCount() {
        // A null list reports zero items.
        return (data != null ? data.size() : 0);
    }




    /**
     * Resolves the row's views once when the holder is created, so each bind only fills them.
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
