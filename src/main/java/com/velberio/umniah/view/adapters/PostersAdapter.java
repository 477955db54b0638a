/*
 * Shows posters in RecyclerView rows inflated from item_poster, each with a name, a first image
 * and an editable quantity. Quantity edits are written straight back into the UmTTMPosterResponse
 * objects in the list. Images are loaded per item the first time its row is bound and kept on the
 * item's images field. The row then shows the first image and opens ShowImagesDialog on tap. The
 * plus and minus views share an external click listener and carry the adapter position as tag, so
 * that listener can locate the item to change.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberio.umniah.R;
import com.velberio.umniah.controller.server.model.requestType.UmTTMPosterResponse;
import com.velberio.umniah.view.customcontrols.ShowImagesDialog;

import java.util.List;

public class PostersAdapter extends RecyclerView.Adapter<PostersAdapter.MyViewHolder> {
    private Context mContext;
    private List<UmTTMPosterResponse> data;
	private boolean isChanged = true;
    private View.OnClickListener clickListener;

    public PostersAdapter(Context context, List<UmTTMPosterResponse> objects) {
        mContext = context;
        data = objects;
    }
    public PostersAdapter(Context context, List<UmTTMPosterResponse> objects,View.OnClickListener clickListener) {
        mContext = context;
        data = objects;
        this.clickListener=clickListener;
    }
    public void notifyOnQuantityChanged(int position) {
    	isChanged = false;
    	notifyDataSetChanged();
    }

    /**
     * Removes the entry from the list shared with the caller and refreshes every row. An
     * out-of-range position throws IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        data.remove(position);
        notifyDataSetChanged();
    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_poster, parent, false);

        return new MyViewHolder(itemView);
    }
    


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The holder is not recycled to other positions, so the TextWatcher added below is not
        // carried onto a row showing a different poster.
        holder.setIsRecyclable(false);
        holder.posterImage.setTag(position);
        holder.editTextQuantity.setTag(position);
        holder.imageViewAdd.setTag(position);
        holder.imageViewMnus.setTag(position);
        holder.textPosterName.setTag(position);


        final UmTTMPosterResponse umTTMPosterResponse=data.get(position);
        // A null images field means nothing has been loaded yet, so loading starts and the
        // callback fills the row when it completes. A non-null but empty list leaves the image
        // view with no bitmap and no click handler.
        if (umTTMPosterResponse.images==null){
            umTTMPosterResponse.loadImages(new UmTTMPosterResponse.ImagesCallBackOnLoaded() {
                @Override
                public void onLoad() {
                    // The callback runs after this bind has returned, using the captured holder.
                    // It shows the first bitmap and only sets a tap handler when at least one
                    // image was loaded.
                    if (!umTTMPosterResponse.images.isEmpty()) {
                        holder.posterImage.setImageBitmap(umTTMPosterResponse.images.get(0));
                        holder.posterImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The dialog gets the item's full image list, not just the bitmap
                                // shown in the row.
                                ShowImagesDialog showImagesDialog = new ShowImagesDialog(mContext, umTTMPosterResponse.getImages());
                                showImagesDialog.show();

                            }
                        });
                    }
                }
            });
        }else if (umTTMPosterResponse.images.size()>0) {
            holder.posterImage.setImageBitmap(umTTMPosterResponse.images.get(0));
            holder.posterImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShowImagesDialog showImagesDialog = new ShowImagesDialog(mContext, umTTMPosterResponse.getImages());
                    showImagesDialog.show();

                }
            });
        }

        holder.posterImage.setVisibility(View.VISIBLE);
        holder.textPosterName.setText(umTTMPosterResponse.getName());
        // A missing quantity is shown as 0 and also stored as 0 on the item, so later reads of the
        // item never see null.
        if (umTTMPosterResponse.getQuantity()!=null) {
            holder.editTextQuantity.setText("" + umTTMPosterResponse.getQuantity());
        }else {
            holder.editTextQuantity.setText(""+0);
            umTTMPosterResponse.setQuantity(0);
        }


        // Plus and minus do not change the quantity here. The shared clickListener handles them,
        // using the position tags set above.
        holder.imageViewAdd.setOnClickListener(clickListener);
        holder.imageViewMnus.setOnClickListener(clickListener);

        // Writes each edit to the item's quantity as it is typed, so the list holds the quantity
        // without a separate save step.
        holder.editTextQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An empty field stores 0. The field takes at most nine digits, so any other text
                // parses as an int.
                if (charSequence.toString().equals("")){
                    umTTMPosterResponse.setQuantity(0);
                }else {
                    umTTMPosterResponse.setQuantity(Integer.parseInt("" + charSequence));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (data != null ? data.size() : 0);
    }




    /**
     * Caches the row's views once per holder, so onBindViewHolder only fills them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        final ImageView posterImage;
        final TextView textPosterName;
        final TextView imageViewAdd;
        final TextView imageViewMnus;
        final EditText editTextQuantity;
        final ConstraintLayout mainLayout;
        final LinearLayout quantityLayout;

        public MyViewHolder(View view) {
            super(view);
            textPosterName=(TextView)view.findViewById(R.id.text_poster_name);
            posterImage=(ImageView)view.findViewById(R.id.image_poster);
            imageViewAdd=(TextView) view.findViewById(R.id.image_plus);
            imageViewMnus=(TextView) view.findViewById(R.id.image_minus);
            editTextQuantity=(EditText) view.findViewById(R.id.purchases_num);
            mainLayout=(ConstraintLayout)view.findViewById(R.id.item_poster_layout);
            quantityLayout=(LinearLayout)view.findViewById(R.id.plus_minus_actions);
        }
    }
}
