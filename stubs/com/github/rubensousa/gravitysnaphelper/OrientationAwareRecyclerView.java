// Stand-in for GravitySnapHelper's OrientationAwareRecyclerView: a RecyclerView that leaves drags
// across its scroll direction to its parent.
package com.github.rubensousa.gravitysnaphelper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class OrientationAwareRecyclerView extends RecyclerView {
    private float downX, downY;

    public OrientationAwareRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        LayoutManager lm = getLayoutManager();
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        } else if (lm != null && e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = Math.abs(e.getX() - downX), dy = Math.abs(e.getY() - downY);
            if (lm.canScrollHorizontally() ? dy > dx : dx > dy) return false;
        }
        return super.onInterceptTouchEvent(e);
    }
}
