// Stand-in for BaseRecyclerViewAdapterHelper's OnItemClickListener: a touch listener for the
// RecyclerView that reports a tap on a data row (not on one of its child-click views) with its position.
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {
    private float downX, downY;

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            int slop = ViewConfiguration.get(rv.getContext()).getScaledTouchSlop();
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child == null || Math.abs(e.getX() - downX) > slop || Math.abs(e.getY() - downY) > slop
                    || !(rv.getAdapter() instanceof BaseQuickAdapter)) return false;
            BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
            RecyclerView.ViewHolder holder = rv.getChildViewHolder(child);
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION || position >= adapter.getData().size() || holder.getItemViewType() != 0) return false;
            Rect r = new Rect();
            for (int id : ((BaseViewHolder) holder).getChildClickViewIds()) {
                View v = child.findViewById(id);
                if (v != null && v.isShown() && v.getGlobalVisibleRect(r) && r.contains((int) e.getRawX(), (int) e.getRawY())) return false;
            }
            onSimpleItemClick(adapter, child, position);
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
