/*
 * Builds the row view for one node of a product tree and changes its arrow icon when the node is
 * expanded or collapsed. Titles follow the stored language: English titles for "en", Arabic titles
 * for any other value. toggle uses the arrow view that createNodeView stores in a field, so
 * createNodeView must have run for the node before toggle is called.
 */
package com.velberio.umniah.view.customcontrols;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.github.johnkil.print.PrintView;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.server.model.ProductNodeWrapper;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.model.AppPrefs;
import com.unnamed.b.atv.model.TreeNode;

public class IconTreeItemHolder extends TreeNode.BaseNodeViewHolder<ProductNodeWrapper> {

    private TextView tvValue;

    private PrintView arrowView;

    /**
     * The context is cast to Activity, so passing any other kind of Context throws
     * ClassCastException.
     */
    public IconTreeItemHolder(Context context) {
        super(context);
        AppUtils.getLayoutDirection((Activity) context);

    }


    @Override
    public View createNodeView(TreeNode node, ProductNodeWrapper productNodeWrapper) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.layout_icon_node, null, false);
        tvValue = (TextView) view.findViewById(R.id.node_value);
        if(AppPrefs.getLanguage(context).languge.equals("en")) {
            tvValue.setText(productNodeWrapper.getEnglishTitle());
        }else
        {
            tvValue.setText(productNodeWrapper.getArabicTitle());
        }

        final PrintView iconView = (PrintView) view.findViewById(R.id.icon);

        arrowView = (PrintView) view.findViewById(R.id.arrow_icon);

        return view;
    }

    @Override
    public void toggle(boolean active) {
        if(AppPrefs.getLanguage(context).languge.equals("en")) {
            // Expanded nodes show the down arrow; collapsed nodes show the right arrow in English
            // and the left arrow otherwise.
            arrowView.setIconText(context.getResources().getString(active ? R.string.ic_keyboard_arrow_down : R.string.ic_keyboard_arrow_right));
        }else {
            arrowView.setIconText(context.getResources().getString(active ? R.string.ic_keyboard_arrow_down : R.string.ic_keyboard_arrow_left));
        }
    }
}
