package com.velberio.umniah.view.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import com.velberio.umniah.R;
import com.velberio.umniah.controller.server.model.AllocateModel;
import com.velberio.umniah.controller.utils.AppUtils;

import java.util.List;

/**
 * One editable serial interval per row. Typed serials are written straight into the AllocateModel
 * of the caller's list. The start and end fields and the remove button carry the row position as
 * their tag, for the caller's long-click (scan) and click (remove) listeners.
 */
public class AllocateAdapter extends ArrayAdapter<AllocateModel> {
    private Context mContext;
    private int resource;
    private View.OnClickListener onIconClicked;
    private View.OnLongClickListener onLongClicked;

    public AllocateAdapter(Context context, int resource, List<AllocateModel> objects,
                           View.OnClickListener onIconClicked, View.OnLongClickListener onLongClicked) {
        super(context, resource, objects);
        mContext = context;
        this.resource = resource;
        this.onIconClicked = onIconClicked;
        this.onLongClicked = onLongClicked;

        // The context must be an Activity, or this cast throws ClassCastException.
        AppUtils.getLayoutDirection((Activity) mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(mContext).inflate(resource, parent, false);
            final EditText from = (EditText) row.findViewById(R.id.start_serial);
            final EditText to = (EditText) row.findViewById(R.id.end_serial);
            // The watchers read the row's current position from the tag, so a recycled row
            // writes into the item it now shows.
            from.addTextChangedListener(new SerialWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    getItem((Integer) from.getTag()).setFromSerail(editable.toString().trim());
                }
            });
            to.addTextChangedListener(new SerialWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    getItem((Integer) to.getTag()).setToSerial(editable.toString().trim());
                }
            });
            from.setOnLongClickListener(onLongClicked);
            to.setOnLongClickListener(onLongClicked);
            row.findViewById(R.id.remove_item).setOnClickListener(onIconClicked);
        }

        EditText from = (EditText) row.findViewById(R.id.start_serial);
        EditText to = (EditText) row.findViewById(R.id.end_serial);
        View remove = row.findViewById(R.id.remove_item);
        // Tags first: setText below fires the watchers, which then write the item's own values
        // back to it.
        from.setTag(position);
        to.setTag(position);
        remove.setTag(position);

        AllocateModel allocateModel = getItem(position);
        from.setText(allocateModel.getFromSerail());
        to.setText(allocateModel.getToSerial());
        return row;
    }

    private abstract static class SerialWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
