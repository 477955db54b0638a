/*
 * Shows search results as rows of corporate name, mobile number and destination name, picking the
 * English or Arabic destination name from the stored language. The adapter keeps its own reference
 * to the same list it gives ArrayAdapter, so addSearchResult and removeSearchResult change what
 * both read. Neither of them calls notifyDataSetChanged, so the caller must call it afterwards for
 * the list to redraw.
 */
package com.velberio.umniah.view.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velberio.umniah.R;
import com.velberio.umniah.controller.server.model.SearchResponse;
import com.velberio.umniah.model.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public class SearchNameAdapter extends ArrayAdapter<SearchResponse> {

    private Context mContext;
    private ArrayList<SearchResponse> mList;
    private LayoutInflater inflater;
    Activity mActivity;

    public SearchNameAdapter(@NonNull Activity activity, int resource, @NonNull List<SearchResponse> objects) {
        // The application context drives the adapter and the inflater, while the activity itself
        // is kept in mActivity.
        super(activity.getApplicationContext(), resource, objects);
        mContext = activity.getApplicationContext();
        mActivity = activity;
        // The list passed in must be an ArrayList or this cast throws; the adapter works directly
        // on that list.
        mList = (ArrayList<SearchResponse>) objects;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    public void  addSearchResult(ArrayList<SearchResponse> newResponsWrappers) {

        mList.addAll(newResponsWrappers);

    }

    public void  removeSearchResult() {

        mList.clear();
    }

    public SearchResponse getPurchaseOrder(int position){

        return mList.get(position);

    }

    public long getResultSearchID(int position){

        // Returns the position unchanged: row 3 has id 3.
        return  position ;

    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        ViewHolder holder;

        if(convertView == null) {
            convertView = inflater.inflate(R.layout.item_stock_allocate, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // The views are looked up again on every call, even when the holder came from a reused
        // row.
        holder.name = (TextView)  convertView.findViewById(R.id.searchByNameTxt);
        holder.number = (TextView)convertView.findViewById(R.id.searchByNumberTxt);
        holder.type = (TextView)convertView.findViewById(R.id.searchType);

        // toString() is called on each value, so a null name, number or destination name throws
        // here.
        holder.name.setText(mList.get(position).getCorporateName().toString());
        holder.number.setText(mList.get(position).getMobileNumber().toString());

        // Only exactly "en" picks English; every other language value shows the Arabic name.
        if(AppPrefs.getLanguage(mContext).languge.equals("en"))
            holder.type.setText(mList.get(position).getDestinationEnglishName().toString());
        else
            holder.type.setText(mList.get(position).getDestinationArabicName().toString());

        return convertView;
    }

    static class ViewHolder {
        TextView name,number,type;
    }
}
