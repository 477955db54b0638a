/*
 * Binds scratch card order lines: super fills the shared fields and hides the denomination, then
 * this class fills the denomination and shows it.
 */
package com.velberio.umniah.view.adapters;

import android.content.Context;
import android.view.View;

import com.velberio.umniah.R;
import com.velberio.umniah.controller.server.model.requestType.UmTTMOrderDetailScratchResponse;

import java.util.List;

/**
 * The lines of a scratch card order: the poster row plus the card denomination.
 */
public class OrderRequestScratchDetailsAdapter extends OrderRequestPosterDetailsAdapter {
    /**
     * The same list kept with its concrete type, so getDenomination is reachable without a cast.
     */
    private List<UmTTMOrderDetailScratchResponse> data;

    public OrderRequestScratchDetailsAdapter(Context context, List<UmTTMOrderDetailScratchResponse> objects) {
        super(context, objects);
        data = objects;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Must come first, because super hides the denomination view that is shown below.
        super.onBindViewHolder(holder, position);
        holder.textDenomination.setText(mContext.getString(R.string.screens_order_denomination, data.get(position).getDenomination()));
        holder.textDenomination.setVisibility(View.VISIBLE);
    }
}
