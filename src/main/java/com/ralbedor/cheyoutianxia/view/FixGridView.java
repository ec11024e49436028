/*
 * A GridView that measures to the full height of all its rows, so an enclosing scroll container
 * does the scrolling instead of the grid.
 */
package com.ralbedor.cheyoutianxia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 高度随内容完全展开、自身不滚动的GridView，用于嵌在可滚动的布局里
 */
public class FixGridView extends GridView {

    public FixGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a measure spec can hold lets the grid report its whole
        // content height rather than the parent's limit.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
