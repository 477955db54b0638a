/*
 * Binds a list of MenuVo menu entries to rows that show a title and an icon, both taken from
 * resource ids. getView reuses recycled rows through an ItemHolder stored as the view tag, so the
 * child views are looked up only once per inflated row.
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
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.model.vos.MenuVo;

import java.util.List;

public class ContentsListAdapter extends ArrayAdapter<MenuVo> {

    private Context context;
    private LayoutInflater inflater;
    private List<MenuVo> contentsList;

    public ContentsListAdapter(Context context, List<MenuVo> contentsList) {
        super(context, R.layout.list_item_menu, contentsList);
        this.context = context;
        this.contentsList = contentsList;
        inflater = LayoutInflater.from(context);

        // Casts the context to Activity, so a non-Activity context throws here.
        AppUtils.getLayoutDirection((Activity)context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder itemHolder;
        View rowView = convertView;
        // reuse views
        if (rowView == null) {
            // Passing the parent with attachToRoot false gives the row the list's layout params
            // without adding it, because the list attaches the rows it is given itself.
            rowView = inflater.inflate(R.layout.list_item_menu, parent, false);
            // configure view holder
            itemHolder = new ItemHolder(rowView);
            rowView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) rowView.getTag();
        }

        MenuVo contentVO = contentsList.get(position);


        // getTitleResId is a resource id, so this call shows a string resource rather than the
        // number.
        itemHolder.titleTextView.setText(contentVO.getTitleResId());
        itemHolder.iconImageView.setImageResource(contentVO.getIconResId());


        return rowView;
    }

    /**
     * Items holder
     ******/
    static class ItemHolder {
        public TextView titleTextView;
        public ImageView iconImageView;


        public ItemHolder(View view) {
            iconImageView = (ImageView) view.findViewById(R.id.img_icon);
            titleTextView = (TextView) view.findViewById(R.id.txt_title);

        }
    }
}
