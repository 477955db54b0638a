/*
 * Builds fixed-height rows for a store category tree, labelled with the English title when the
 * stored language is "en" and the Arabic title otherwise. The isRoot flag, set once per holder,
 * decides whether the title is indented: root rows keep the layout's own padding, while other rows
 * get a left indent chosen by whether the node has children.
 */
package com.velberio.umniah.view.customcontrols;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberio.umniah.R;
import com.velberio.umniah.controller.server.model.ProductNodeWrapper;
import com.velberio.umniah.model.AppPrefs;
import com.unnamed.b.atv.model.TreeNode;

public class StoreTreeViewCustomeHolder extends TreeNode.BaseNodeViewHolder<ProductNodeWrapper> {

    private Context context;
    private boolean isRoot;

    public StoreTreeViewCustomeHolder(Context context, boolean isRoot) {
        super(context);
        this.context = context;
        this.isRoot = isRoot;
    }

    @Override
    public View createNodeView(TreeNode treeNode, ProductNodeWrapper productNodeWrapper) {
        View view = LayoutInflater.from(context).inflate(R.layout.store_tree_view_custome_holder, null, false);
        // Row height comes from a dimension resource rather than from the content, so every row
        // has the same height.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.tree_view_hieght));
        view.setLayoutParams(layoutParams);

        TextView setCategoryName = (TextView) view.findViewById(R.id.item_text);
        if (AppPrefs.getLanguage(context).languge.equals("en")) {
            setCategoryName.setText(productNodeWrapper.getEnglishTitle());
        } else {
            setCategoryName.setText(productNodeWrapper.getArabicTitle());
        }

        ImageView imageView = (ImageView) view.findViewById(R.id.item_image);
        imageView.setBackground(context.getResources().getDrawable(R.drawable.search));
        // Non-root nodes with children get margin5 as left padding and leaf nodes get margin11;
        // the top, right and bottom padding are set to zero.
        if (!isRoot) {
            if (productNodeWrapper.isHasChild()) {
                setCategoryName.setPadding((int) context.getResources().getDimension(R.dimen.margin5), 0, 0, 0);
            } else
                setCategoryName.setPadding((int) context.getResources().getDimension(R.dimen.margin11), 0, 0, 0);
        }
        // The image is hidden with GONE, so it takes up no space in the row whatever background
        // was set on it.
        imageView.setVisibility(View.GONE);

        return view;
    }
}
