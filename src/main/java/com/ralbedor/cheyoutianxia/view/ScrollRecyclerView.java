/*
 * A RecyclerView that lays out all its items at full height and leaves scrolling to an outer
 * NestedScrollView.
 */
package com.ralbedor.cheyoutianxia.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 高度随内容完全展开的RecyclerView，嵌在NestedScrollView里随外层一起滚动
 */
public class ScrollRecyclerView extends RecyclerView {

    public ScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With nested scrolling off, this list's drags are not routed through the nested scrolling
        // protocol.
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Uses the same maximum AT_MOST height as FixGridView, so every item is measured and laid
        // out at once.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
