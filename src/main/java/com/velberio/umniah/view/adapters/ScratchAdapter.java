/*
 * Lists editable scratch-card order lines in a RecyclerView, each row bound to one ScratchModel.
 * onBindViewHolder fills a type spinner through ScartchCardAdapter and a denomination spinner
 * through AmountAdapter, then preselects the values stored in the model. It also attaches
 * listeners that write every later change straight back into that same model object: spinner
 * picks, plus and minus taps, and typed quantities. The models therefore hold the current form
 * state, and whoever owns the list reads them back. Row removal goes through the external
 * clickListener, which can read the position from the remove view's tag and call removeItem.
 */
package com.velberio.umniah.view.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.velberio.umniah.R;
import com.velberio.umniah.controller.server.model.requestType.ScratchModel;
import com.velberio.umniah.controller.server.model.requestType.UmTTMTypeResponse;

import java.util.List;

public class ScratchAdapter extends RecyclerView.Adapter<ScratchAdapter.MyViewHolder> {

    private Context mContext;
    private List<ScratchModel> data;
    private boolean isChanged = true;
    /**
     * Only the three-argument constructor sets this; with the two-argument one it stays null and
     * the remove area gets a null listener.
     */
    View.OnClickListener clickListener ;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        final TextView imageViewAdd, imageViewMnus;
        final EditText editTextQuantity;
        final Spinner scartchSpinner,denomSpinner;
        final LinearLayout removeLayout;

        public MyViewHolder(View view) {
            super(view);
            imageViewAdd = (TextView)view.findViewById(R.id.image_add);
             imageViewMnus = (TextView)view.findViewById(R.id.image_minus);
            editTextQuantity = (EditText) view.findViewById(R.id.purchases_num);
            scartchSpinner = (Spinner) view.findViewById(R.id.spinner_scartch_type);
            denomSpinner = (Spinner) view.findViewById(R.id.spinner_denom);
            removeLayout = (LinearLayout) view.findViewById(R.id.remove_item);
        }
    }

    public ScratchAdapter(Context context, List<ScratchModel> data) {
        this.mContext = context;
        this.data = data;
    }

    public ScratchAdapter(Context mContext, List<ScratchModel> data, View.OnClickListener clickListener) {
        this.mContext = mContext;
        this.data = data;
        this.clickListener = clickListener;
    }

    public void notifyOnQuantityChanged(int position){
        isChanged = false;
        notifyDataSetChanged();
    }


    /**
     * Removes by index and rebinds all rows, so the remaining remove areas get their tags
     * reassigned to their new positions.
     */
    public void removeItem(int position) {
        data.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scartch_card, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The holder is kept out of the recycle pool, so its views are not bound again for another
        // position. This matters because addTextChangedListener adds to earlier watchers rather
        // than replacing them, and they would pile up on a reused EditText.
        holder.setIsRecyclable(false);

        holder.removeLayout.setTag(position);

        final ScratchModel scratchModel = data.get(position);
        // The text is set before the watcher below is attached, so filling the field here does not
        // fire it.
        holder.editTextQuantity.setText(""+scratchModel.getQuantity());
        if(scratchModel.getScratchTypeList() != null){
            ScartchCardAdapter spinnerAdapter = new ScartchCardAdapter(mContext, scratchModel.getScratchTypeList());
            holder.scartchSpinner.setAdapter(spinnerAdapter);
            // Ends at the last list entry whose id equals the model's stored id; if none match,
            // index 0 is selected. Example: ids 5, 7, 9 with stored id 7 give positionA 1.
            int positionA = 0;
            for(UmTTMTypeResponse umTTMTypeResponse: scratchModel.getScratchTypeList()){
                if(umTTMTypeResponse.getId().equals(scratchModel.getScratchTypeId()))
                    positionA = scratchModel.getScratchTypeList().indexOf(umTTMTypeResponse);
            }
            holder.scartchSpinner.setSelection(positionA);

        }

        if(scratchModel.getDenom() != null) {
            if (scratchModel.getDenom() != null) {
                AmountAdapter amountAdapter = new AmountAdapter(mContext, scratchModel.getDenom());
                holder.denomSpinner.setAdapter(amountAdapter);

                // Same search for the denomination: entries "1", "5", "10" with stored "5" select
                // index 1, and no match falls back to 0.
                int positionDenom = 0;
                for(String denomination: scratchModel.getDenom()){
                    if(denomination.equals(scratchModel.getDenomination())) positionDenom = scratchModel.getDenom().indexOf(denomination);
                }
                holder.denomSpinner.setSelection(positionDenom);
            }
        }

        holder.scartchSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Writes the spinner's current item back into the model, so whichever index the
                // spinner settles on, including the fallback 0, becomes the model's type id once
                // it is reported.
                UmTTMTypeResponse umTTMTypeResponse = (UmTTMTypeResponse) holder.scartchSpinner.getSelectedItem();
                scratchModel.setScratchTypeId(umTTMTypeResponse.getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        holder.denomSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                scratchModel.setDenomination((String) holder.denomSpinner.getSelectedItem());

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        holder.imageViewAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Integer quantity = scratchModel.getQuantity();
                // The Integer is unboxed here, so a null quantity in the model throws.
                quantity = (quantity) +1;
                holder.editTextQuantity.setText(""+quantity);

                scratchModel.setQuantity(quantity);
            }
        });

        holder.imageViewMnus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer quantity = scratchModel.getQuantity();
                // Stops at 0, so minus never makes the quantity negative. setText also fires the
                // text watcher, which stores the same value again.
                if (quantity>0){
                    quantity = quantity-1;
                    holder.editTextQuantity.setText(""+quantity);
                    scratchModel.setQuantity(quantity);
                }

            }
        });

        holder.editTextQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text counts as 0. The field takes at most nine digits, so any other text
                // parses as an int.
                if(s.toString().equals("")) {
                    scratchModel.setQuantity(0);
                }else {
                    scratchModel.setQuantity(Integer.parseInt("" + s));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        holder.removeLayout.setOnClickListener(clickListener);
        // Shifts the denomination dropdown 100 pixels horizontally from the spinner.
        holder.denomSpinner.setDropDownHorizontalOffset(100);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return data != null ? data.size() : 0;
    }
}
