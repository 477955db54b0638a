/*
 * Binds available services to list rows showing the description, price and commission from each
 * UmAvailableServiceResponse. getView inflates item_cvm once per row and keeps a ViewHolder in the
 * tag. It then looks up and fills the three text views on every call.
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
import com.velberio.umniah.controller.server.model.UmAvailableServiceResponse;
import com.velberio.umniah.controller.utils.AppUtils;

import java.util.List;

public class CvmAdapter extends ArrayAdapter<UmAvailableServiceResponse>{

    private Context mContext;
    private List<UmAvailableServiceResponse> mList;
    private LayoutInflater inflater;

    private View.OnClickListener onClickListener;

    public CvmAdapter(Context context, int textViewResourceId, List<UmAvailableServiceResponse> objects, View.OnClickListener onClickListener) {
        super(context, textViewResourceId, objects);
        mContext = context;
        mList=objects;
        this.onClickListener=onClickListener;
        inflater = LayoutInflater.from(mContext);

        // Throws unless the context is an Activity.
        AppUtils.getLayoutDirection((Activity)mContext);

    }

    /**
     * Holds the three text views of one row; it is stored as the row's tag when the row is first
     * inflated.
     */
    static class ViewHolder {
        TextView name;
        TextView price;
        TextView comm;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_cvm, null);
            holder=new ViewHolder();
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }

        holder.name=(TextView)convertView.findViewById(R.id.item_name);
        holder.price=(TextView)convertView.findViewById(R.id.item_price);
        holder.comm=(TextView)convertView.findViewById(R.id.item_comm);

        // Description and price must be non-null, because toString is called on each.
        holder.name.setText(mList.get(position).getDescription().toString());
        holder.price.setText(mList.get(position).getPrice().toString());

            // Concatenation turns the commission into text; a null commission shows as the word
            // null.
            holder.comm.setText(mList.get(position).getComm()+"");

        return convertView;
    }

}
