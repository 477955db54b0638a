package com.velberio.umniah.view.customcontrols;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * A line of the theme's list divider between the rows of a vertical RecyclerView.
 */
public class SimpleDividerItemDecoration extends DividerItemDecoration {

    public SimpleDividerItemDecoration(Context context) {
        super(context, DividerItemDecoration.VERTICAL);
    }
}
