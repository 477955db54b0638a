/*
 * Fills the rows of an allocation dialog list, one row per ConfirmWrapper, with its start serial,
 * end serial, quantity and description. getCount reads the size of the list passed to the
 * constructor, and getView binds each recycled or new row from getItem.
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
import com.velberio.umniah.controller.server.model.ConfirmWrapper;
import com.velberio.umniah.controller.utils.AppUtils;

import java.util.List;

public class AllocateDialogAdapter extends ArrayAdapter<ConfirmWrapper> {
    private Context mContext;
    private List<ConfirmWrapper> data;

    public AllocateDialogAdapter(Context context, int textViewResourceId, List<ConfirmWrapper> objects) {
        super(context, textViewResourceId, objects);
        mContext = context;
        data = objects;

        // The context must be an Activity; any other Context makes this cast throw.
        AppUtils.getLayoutDirection((Activity)mContext);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;

        if (row == null) {
            row = LayoutInflater.from(mContext).inflate(R.layout.item_allocate_dialog, null);
        }
        TextView from = (TextView) row.findViewById(R.id.start_serial);
        TextView to = (TextView) row.findViewById(R.id.end_serial);
        TextView qnty= (TextView) row.findViewById(R.id.qnty);
        TextView desc= (TextView) row.findViewById(R.id.desc);

        from.setText(getItem(position).getFromSerial());
        to.setText(getItem(position).getToSerial());
        // A null count shows the quantity title string in place of a number.
        if (getItem(position).getCount() == null) {
            qnty.setText(mContext.getResources().getString(R.string.titles_allocation_activity_qnty));
        } else {
            // Joining with an empty string passes text; a boxed integer passed directly would pick
            // setText(int), which treats the value as a string resource id.
            qnty.setText("" + getItem(position).getCount());
        }
        desc.setText(getItem(position).getDescription());



        return row;
    }
}
