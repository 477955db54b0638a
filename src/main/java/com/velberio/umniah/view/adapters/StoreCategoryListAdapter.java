/*
 * Lists product categories by title, in English when the stored language is "en" and in Arabic
 * otherwise. Rows are inflated from item_store_category and reused through an ItemHolder kept in
 * the view's tag, so findViewById runs only when a row is first created.
 */
package com.velberio.umniah.view.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberio.umniah.R;
import com.velberio.umniah.controller.server.model.ProductWrapper;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.model.AppPrefs;

import java.util.List;

public class StoreCategoryListAdapter extends ArrayAdapter<ProductWrapper> {

	public int  selected = -1 ;
	private Context context;
	private List<ProductWrapper> contentsList;
	private LayoutInflater inflater;
	private int grayColor;

	public StoreCategoryListAdapter(Context context, List<ProductWrapper> contentsList) {
		super(context, R.layout.item_report, contentsList);
		this.context = context;
		this.contentsList = contentsList;
		inflater = LayoutInflater.from(context);
		grayColor = context.getResources().getColor(R.color.app_gray);
		// Requires an Activity context; any other Context makes this cast throw.
		AppUtils.getLayoutDirection((Activity)context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View view = convertView;
		ItemHolder itemHolder;

		if (view == null) {

			view = inflater.inflate(R.layout.item_store_category, parent, false);
			itemHolder = new ItemHolder(view);

			view.setTag(itemHolder);
		}else {

			itemHolder = (ItemHolder) view.getTag();
		}

		// With a null or empty list, the row is returned without its text being set.
		if (contentsList!=null && contentsList.size()>0) {

			ProductWrapper category = contentsList.get(position);

			if(AppPrefs.getLanguage(context).languge.equals("en")){

				itemHolder.categoryNameTextView.setText(category.getEnglishTitle());

			}else {

				itemHolder.categoryNameTextView.setText(category.getArabicTitle());
			}
		}

		return view;
	}


	/**
	 * Caches the row's views so a reused row skips the lookups; getView fills only the name view.
	 */
	static class ItemHolder {

		public TextView categoryNameTextView;
		public ImageView categoryImgImageView;


		public ItemHolder(View convertView) {


			categoryNameTextView =(TextView)convertView.findViewById(R.id.category_name);
			categoryImgImageView=(ImageView)convertView.findViewById(R.id.category_img);

		}

	}
}
