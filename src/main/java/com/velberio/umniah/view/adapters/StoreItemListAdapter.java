/*
 * Lists store products with a title, price, commission and a thumbnail loaded from each product's
 * icon path. Rows come from item_store_item and are reused through an ItemHolder in the view tag.
 * Every field, including the image and the info icon, is set on each call, so a reused row shows
 * nothing left over from an earlier position. The public selected field marks the one row whose
 * info icon differs; the caller sets it and then redraws.
 */
package com.velberio.umniah.view.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.server.model.ProductWrapper;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.model.AppPrefs;

import java.util.List;

public class StoreItemListAdapter extends ArrayAdapter<ProductWrapper> {

	/**
	 * -1 matches no position, so every row starts with the info1 icon.
	 */
	public int  selected = -1 ;
	private Context context;
	private List<ProductWrapper> contentsList;
	private LayoutInflater inflater;
	private int grayColor;

	public StoreItemListAdapter(Context context, List<ProductWrapper> contentsList) {
		super(context, R.layout.item_report, contentsList);
		this.context = context;
		this.contentsList = contentsList;
		inflater = LayoutInflater.from(context);
		grayColor = context.getResources().getColor(R.color.app_gray);
		AppUtils.getLayoutDirection((Activity)context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View view = convertView;
		ItemHolder itemHolder;

		if (view == null) {

			view = inflater.inflate(R.layout.item_store_item, parent, false);
			itemHolder = new ItemHolder(view);

			view.setTag(itemHolder);
		}else {

			itemHolder = (ItemHolder) view.getTag();
		}

		if (contentsList!=null && contentsList.size()>0) {

			ProductWrapper category = contentsList.get(position);

			// Example: with selected 3, row 3 shows info2 and every other row shows info1.
			if (selected == position) {
				itemHolder.itemDetailesImageView.setImageResource(R.drawable.info2);
			} else {
				itemHolder.itemDetailesImageView.setImageResource(R.drawable.info1);
			}



			if(AppPrefs.getLanguage(context).languge.equals("en")){

				itemHolder.itemNameTextView.setText(category.getEnglishTitle());

			}else {

				itemHolder.itemNameTextView.setText(category.getArabicTitle());
			}

			  itemHolder.itemCommissionTextView.setText(category.getCommission());
			  itemHolder.itemPriceTextView.setText(category.getPrice());

			  // With an empty path no load starts; any pending load is cancelled and the no-image drawable is shown.
			  if(!TextUtils.isEmpty(category.getIconPath())){

				  // Backslashes become forward slashes and spaces become %20 before loading.
				  // Example: the path img\a b.png becomes img/a%20b.png.
				  String iconPath = category.getIconPath().replace("\\", "/");
				  iconPath=iconPath.replace(" ", "%20");

				// Picasso shows the no-image drawable while loading and when the load fails, and
				// scales the result to 100 by 100 pixels. Loading into the holder's view also
				// replaces any earlier request made for that reused view.
				Picasso.with(context).load(iconPath)
						.error(R.drawable.no_image_details)
						.resize(100,100)
						.placeholder(R.drawable.no_image_details)
						.into(itemHolder.itemImgImageView);
			}else {

				// The cancel matters for reused rows: otherwise a load started for the previous
				// position could finish later and replace the no-image drawable.
				Picasso.with(context).cancelRequest(itemHolder.itemImgImageView);
				itemHolder.itemImgImageView.setImageResource(R.drawable.no_image_details);
			}

		}

		return view;
	}


	static class ItemHolder {

		public TextView itemNameTextView,itemPriceTextView,itemCommissionTextView,itemDetailesTextView;
		public ImageView itemImgImageView,itemDetailesImageView;


		public ItemHolder(View convertView) {

			itemNameTextView =(TextView)convertView.findViewById(R.id.item_name);
			itemPriceTextView=(TextView)convertView.findViewById(R.id.item_price);
			itemCommissionTextView=(TextView)convertView.findViewById(R.id.item_commission);
			itemDetailesTextView=(TextView)convertView.findViewById(R.id.item_detailes);
			itemImgImageView=(ImageView)convertView.findViewById(R.id.item_img);
			itemDetailesImageView=(ImageView)convertView.findViewById(R.id.item_detailes_img);

		}

	}
}
