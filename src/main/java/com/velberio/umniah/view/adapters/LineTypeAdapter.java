/*
 * RecyclerView adapter listing line types, each with a name and an editable quantity changed by
 * plus and minus controls. onBindViewHolder binds a row, defaults a missing quantity to 0 in the
 * model, and wires the buttons so they only rewrite the EditText. The text watcher on that field
 * is what stores the number back into the model. The adapter holds the caller's list, so
 * removeItem and quantity edits change that list directly.
 */
package com.velberio.umniah.view.adapters;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberio.umniah.R;
import com.velberio.umniah.controller.server.model.requestType.UmTTMTypeResponse;

import java.util.List;

public class LineTypeAdapter extends RecyclerView.Adapter<LineTypeAdapter.MyViewHolder> {

    private Context mContext;
    private boolean isChanged;

    private List<UmTTMTypeResponse> data;
    View.OnClickListener clickListener;

    public LineTypeAdapter(Context context, List<UmTTMTypeResponse> list) {
        this.isChanged = true;
        this.mContext = context;
        this.data = list;
    }

    public LineTypeAdapter(Context context, List<UmTTMTypeResponse> list, View.OnClickListener listener) {
        this.isChanged = true;
        this.mContext = context;
        this.data = list;
        this.clickListener = listener ;
    }

    /**
     * Sets isChanged to false and rebinds every row, rather than only the given position.
     */
    public void notifyOnQuantityChanged(int position) {
        this.isChanged = false;
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // List.remove shifts later items down by one; a position outside 0..size-1 throws
        // IndexOutOfBoundsException before any refresh.
        this.data.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public LineTypeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_poster, parent, false);
        return new LineTypeAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final LineTypeAdapter.MyViewHolder holder, int position) {
        // Keeps this holder out of the recycling pool, so its views and listeners stay with this
        // row instead of being handed to another item.
        holder.setIsRecyclable(false);
        final UmTTMTypeResponse lineTypeModel = data.get(position);
        holder.textView.setText(lineTypeModel.getName());

        // A null quantity is written back as 0, so the click handlers below can unbox getQuantity
        // without a NullPointerException.
        if (lineTypeModel.getQuantity() != null) {
            holder.editTextQuantity.setText("" + lineTypeModel.getQuantity());
        } else {
            holder.editTextQuantity.setText("0");
            lineTypeModel.setQuantity(0);
        }

        holder.imageViewAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the text changes here; the watcher then parses and stores it. Example:
                // quantity 4 becomes "5" and the model then holds 5.
                int quantity = lineTypeModel.getQuantity();
                quantity++;
                holder.editTextQuantity.setText("" + quantity);

            }
        });

        holder.imageViewMnus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int quantity = lineTypeModel.getQuantity();
                // At 0 the click does nothing, so the minus control never takes the quantity below
                // zero.
                if (quantity > 0) {
                    quantity--;
                    holder.editTextQuantity.setText("" + quantity);
                }
            }
        });

        // The watcher is added after the initial setText above, so binding itself does not trigger
        // it; later typing and the plus and minus clicks do.
        holder.editTextQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field stores 0. The field takes at most nine digits, so the text
                // always parses as an int.
                if (s.toString().equals("")) {
                    lineTypeModel.setQuantity(0);
                } else {
                    lineTypeModel.setQuantity(Integer.parseInt("" + s));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (data != null) ? data.size() : 0 ;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;
        final TextView imageViewAdd;
        final TextView imageViewMnus;
        final EditText editTextQuantity;
        final ConstraintLayout mainLayout;
        final LinearLayout quantityLayout;

        public MyViewHolder(final View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.text_poster_name);
            imageViewAdd = (TextView) view.findViewById(R.id.image_plus);
            imageViewMnus = (TextView) view.findViewById(R.id.image_minus);
            editTextQuantity = (EditText) view.findViewById(R.id.purchases_num);
            mainLayout = (ConstraintLayout) view.findViewById(R.id.item_poster_layout);
            quantityLayout = (LinearLayout) view.findViewById(R.id.plus_minus_actions);

        }
    }

}
