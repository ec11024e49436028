/*
 * Pads every RecyclerView item by a fixed 10dp on its left and right and leaves the top and bottom
 * offsets alone.
 */
package com.ralbedor.cheyoutianxia.ui.adapter;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表每项左右各留10dp间隔
 */
public class LoadMoreSpaceItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Uses the system display metrics and rounds to nearest: density 2.0 gives 20.5, so 20 px;
     * density 2.625 gives 26.75, so 26 px.
     */
    private final int space = (int) (10 * Resources.getSystem().getDisplayMetrics().density + 0.5f);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
    }
}
