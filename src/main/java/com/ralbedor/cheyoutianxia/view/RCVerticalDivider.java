/*
 * A RecyclerView item decoration that draws a 1-pixel horizontal line under laid-out children.
 * getItemOffsets reserves 1 px below every item. onDrawOver draws each line over the item content,
 * at the child's decorated bottom edge, from the left margin to the parent width minus the right
 * margin. The last attached child gets no line unless showLastLine is set.
 */
package com.ralbedor.cheyoutianxia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.qqtheme.framework.util.ConvertUtils;

import com.ralbedor.cheyoutianxia.R;

public class RCVerticalDivider extends RecyclerView.ItemDecoration {
    private boolean showLastLine = false;
    private Rect mBounds = new Rect();
    private int mMarginLeft = 0;
    private int mMarginRight = 0;
    private Paint mPaint;

    public RCVerticalDivider(Context context) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(ContextCompat.getColor(context, R.color.divider_line));
        mPaint.setStrokeWidth(1f);
    }

    /**
     * colorId is resolved as a color resource through ContextCompat. Both margins are converted
     * with ConvertUtils.toPx before being stored.
     */
    public RCVerticalDivider(Context context, int colorId, int marginLeft, int marginRight) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(ContextCompat.getColor(context, colorId));
        mPaint.setStrokeWidth(1f);
        mMarginLeft = ConvertUtils.toPx(context, marginLeft);
        mMarginRight = ConvertUtils.toPx(context, marginRight);
    }

    public RCVerticalDivider(Context context, boolean showLastLine) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(ContextCompat.getColor(context, R.color.divider_line));
        mPaint.setStrokeWidth(1f);
        this.showLastLine = showLastLine;
    }


    /**
     * This chains to the one-argument constructor for the paint setup, so showLastLine stays false
     * here.
     */
    public RCVerticalDivider(Context context, int marginLeft, int marginRight) {
        this(context);
        mMarginLeft = ConvertUtils.toPx(context, marginLeft);
        mMarginRight = ConvertUtils.toPx(context, marginRight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        final int left = mMarginLeft;
        // The right end is measured from the parent's width. For example, a width of 1080 px and a
        // right margin of 48 px end the line at x = 1032.
        final int right = parent.getWidth() - mMarginRight;

        final int childCount;
        if (showLastLine) {
            childCount = parent.getChildCount();
        } else {
            // This skips the last child currently attached, which is not necessarily the adapter's
            // last item. With no children the count is -1 and the loop does not run.
            childCount = parent.getChildCount() - 1;
        }
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final Rect bounds = mBounds;
            // mBounds is reused for every child. The decorated bounds include the 1 px offset, so
            // bounds.bottom is the lower edge of that reserved strip.
            parent.getDecoratedBoundsWithMargins(child, bounds);
            final float top = bounds.bottom;
            final float bottom = bounds.bottom;
            c.drawLine(left, top, right, bottom, mPaint);
        }

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item gets the 1 px gap, including the last one when no line is drawn under it.
        outRect.set(0, 0, 0, 1);
    }
}
