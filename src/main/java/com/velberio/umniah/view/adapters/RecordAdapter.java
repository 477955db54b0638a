/*
 * Shows rejected-contract records as list rows with an ID, a send date and a status-change date.
 * Each getView call tags every clickable child with its row position and gives all of them the
 * single click listener passed to the constructor. That listener can therefore read getTag() to
 * learn which record was tapped. The same list backs both this adapter and ArrayAdapter, so a
 * removeItem change shows up in getCount, getItem and the next redraw.
 */
package com.velberio.umniah.view.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberio.umniah.R;
import com.velberio.umniah.controller.server.model.UmRejectedContractDetailResponse;
import com.velberio.umniah.controller.utils.AppUtils;

import java.util.List;
import java.util.Locale;

public class RecordAdapter extends ArrayAdapter<UmRejectedContractDetailResponse> {

    private Context mContext;
    private List<UmRejectedContractDetailResponse> data;
    View.OnClickListener clickListener;
    /**
     * Static, so it is shared by all instances; each constructor overwrites it with the current
     * resources' locale, and the last adapter built decides its value.
     */
    public static Locale sysLocale = null;

    public RecordAdapter(@NonNull Context context, int resource, @NonNull List<UmRejectedContractDetailResponse> objects, View.OnClickListener clickListener) {

        super(context, resource, objects);
        mContext = context;
        data = objects;
        this.clickListener=clickListener;
        sysLocale = mContext.getResources().getConfiguration().locale;
    }

    @Override
    public int getCount() {
        return data.size();
    }


    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {

        // A fresh row is inflated on every call and convertView is ignored, so no state from a
        // previous position carries over.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.record_item, null);
        TextView id = (TextView) convertView.findViewById(R.id.textView_id);
        TextView sendDate = (TextView) convertView.findViewById(R.id.text_send_date);
        TextView rejectDate = (TextView) convertView.findViewById(R.id.text_reject_date);
        ImageView moreDetails = (ImageView) convertView.findViewById(R.id.imageView_more_details);
        ConstraintLayout layout = (ConstraintLayout) convertView.findViewById(R.id.layout);

        // Every clickable child carries the position, so the shared listener can map a tap on any
        // of them back to data.get(position).
        id.setTag(position);
        layout.setTag(position);
        sendDate.setTag(position);
        rejectDate.setTag(position);
        moreDetails.setTag(position);

        // mContext must be an Activity or this cast throws. If the direction string matches
        // neither value, the arrow keeps whatever image the layout gives it.
        if(AppUtils.getLayoutDirection((Activity) mContext)
                .equals("RIGHT_TO_LEFT")) {
            moreDetails.setImageResource(R.drawable.ic_back);
        }
        else if(AppUtils.getLayoutDirection((Activity) mContext)
                .equals("LEFT_TO_RIGHT")) {
            moreDetails.setImageResource(R.drawable.ic_back_ar);
        }

        id.setOnClickListener(clickListener);
        sendDate.setOnClickListener(clickListener);
        rejectDate.setOnClickListener(clickListener);
        moreDetails.setOnClickListener(clickListener);
        layout.setOnClickListener(clickListener);

        //data
        id.setText(data.get(position).getID());
        sendDate.setText(data.get(position).getSEND_DATE());
        rejectDate.setText(data.get(position).getCHANGE_STATUS_DATE());

        return convertView;
    }

    @Override
    public UmRejectedContractDetailResponse getItem(int i) {

        return super.getItem(i); }

    /**
     * The argument is an index, because the int overload of List.remove runs: removeItem(0) drops
     * the first record, and an index past the end throws.
     */
    public void removeItem(int id) {
        data.remove(id);
        // Refresh ListView
        notifyDataSetChanged();
    }

}
