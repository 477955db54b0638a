package com.velberio.umniah.view.adapters;

import android.content.Context;

import com.velberio.umniah.controller.server.model.requestType.UmTTMOrderDetailSimResponse;

import java.util.List;

/**
 * The lines of a SIM card order, shown like the poster lines.
 */
public class OrderRequestSimDetailsAdapter extends OrderRequestPosterDetailsAdapter {

    public OrderRequestSimDetailsAdapter(Context context, List<UmTTMOrderDetailSimResponse> objects) {
        super(context, objects);
    }
}
