// Stand-in for GravitySnapHelper's GravityPagerSnapHelper: snaps the item nearest to the gravity edge
// (START/TOP or END/BOTTOM) onto that edge, and a fling moves on by one item at most.
package com.github.rubensousa.gravitysnaphelper;

import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

public class GravityPagerSnapHelper extends LinearSnapHelper {
    private final boolean toEnd;

    public GravityPagerSnapHelper(int gravity) {
        toEnd = gravity == Gravity.END || gravity == Gravity.BOTTOM;
    }

    private static OrientationHelper helper(RecyclerView.LayoutManager lm) {
        return lm.canScrollHorizontally() ? OrientationHelper.createHorizontalHelper(lm) : OrientationHelper.createVerticalHelper(lm);
    }

    private int distance(OrientationHelper h, View v) {
        return toEnd ? h.getDecoratedEnd(v) - h.getEndAfterPadding() : h.getDecoratedStart(v) - h.getStartAfterPadding();
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager lm, View target) {
        int d = distance(helper(lm), target);
        return lm.canScrollHorizontally() ? new int[]{d, 0} : new int[]{0, d};
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager lm) {
        OrientationHelper h = helper(lm);
        View best = null;
        for (int i = 0, min = Integer.MAX_VALUE; i < lm.getChildCount(); i++) {
            View child = lm.getChildAt(i);
            int d = Math.abs(distance(h, child));
            if (d < min) {
                min = d;
                best = child;
            }
        }
        return best;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager lm, int velocityX, int velocityY) {
        View snap = findSnapView(lm);
        if (snap == null) return RecyclerView.NO_POSITION;
        int position = lm.getPosition(snap);
        int velocity = lm.canScrollHorizontally() ? velocityX : velocityY;
        int d = distance(helper(lm), snap);
        if (velocity > 0 && d <= 0) position++;
        else if (velocity < 0 && d >= 0) position--;
        return Math.max(0, Math.min(position, lm.getItemCount() - 1));
    }
}
