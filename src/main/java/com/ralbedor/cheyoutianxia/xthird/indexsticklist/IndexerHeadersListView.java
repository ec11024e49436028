/*
 * A ListView that draws group headers for a StickyListHeadersAdapter. Each adapter row is wrapped
 * in a vertical LinearLayout, with the group header placed above the first row of each group.
 * After the rows are drawn, the header of the group at the top is painted over them, pinned to the
 * top edge and pushed up when the next group's header reaches it. Positions map one to one onto
 * the inner adapter, so clicks and section lookups need no translation. Any other adapter is
 * passed through unchanged.
 */
package com.ralbedor.cheyoutianxia.xthird.indexsticklist;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.ralbedor.cheyoutianxia.xthird.stickylist.StickyListHeadersAdapter;

/**
 * 带分组头的列表(如A-Z城市、品牌)：每组第一行上方显示组头，当前顶部所在组的组头固定在列表顶端，
 * 下一组到来时被推上去。adapter若实现SectionIndexer，快速滚动条按字母索引跳转。
 * 行的位置与adapter一致，点击回调的position即adapter的position。
 */
public class IndexerHeadersListView extends ListView {

    /**
     * Null when the adapter given does not implement StickyListHeadersAdapter; the drawing and
     * grouping code then steps aside.
     */
    private StickyListHeadersAdapter mAdapter;
    /**
     * The one view used to paint the pinned header. It is cleared for a new adapter so the old
     * adapter's header is not handed back to the new one.
     */
    private View mStickyHeader;

    public IndexerHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter instanceof StickyListHeadersAdapter ? (StickyListHeadersAdapter) adapter : null;
        mStickyHeader = null;
        super.setAdapter(mAdapter == null ? adapter : new HeaderAdapter(mAdapter));
    }

    private boolean isGroupStart(int position) {
        // Rows belong to the same group while their headerIds match, and position 0 always starts
        // a group. For example, ids A, A, B give group starts at positions 0 and 2.
        return position == 0 || mAdapter.getHeaderId(position) != mAdapter.getHeaderId(position - 1);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Rows are drawn first, so the pinned header covers the top row's area.
        super.dispatchDraw(canvas);
        int first = getFirstVisiblePosition();
        // Skips when there are no rows or the first visible position lies past the adapter's
        // items.
        if (mAdapter == null || getChildCount() == 0 || first >= mAdapter.getCount()) {
            return;
        }
        // Passes the previous header view back in so the adapter can rebind it instead of
        // inflating a new one on every frame.
        mStickyHeader = mAdapter.getHeaderView(first, mStickyHeader, this);
        if (mStickyHeader.getVisibility() != VISIBLE) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // The header is never added as a child, so it is measured and laid out by hand: exactly
        // the content width, and its own natural height.
        mStickyHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = mStickyHeader.getMeasuredHeight();
        mStickyHeader.layout(0, 0, width, height);
        int top = getPaddingTop();
        // the next group's own header pushes the sticky one up
        if (getChildCount() > 1 && first + 1 < mAdapter.getCount() && isGroupStart(first + 1)) {
            // With a 40 px header and the next group's row top at 30, top becomes min(paddingTop,
            // 30 − 40) = −10, so the pinned header slides up by 10 px.
            top = Math.min(top, getChildAt(1).getTop() - height);
        }
        // save and restore undo the translate so later drawing is not shifted.
        canvas.save();
        canvas.translate(getPaddingLeft(), top);
        mStickyHeader.draw(canvas);
        canvas.restore();
    }

    /**
     * 每行为一个竖直LinearLayout：组的第一行先放组头，再放原adapter的行
     */
    private class HeaderAdapter extends BaseAdapter implements SectionIndexer {
        /**
         * The caller's adapter; this wrapper forwards everything to it and only adds the header
         * layout.
         */
        private final StickyListHeadersAdapter inner;

        HeaderAdapter(StickyListHeadersAdapter adapter) {
            inner = adapter;
            // Relays the inner adapter's change notices, so the ListView refreshes when the inner
            // data changes.
            inner.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row carries its last header and item views in the tag array, so both can
            // be passed back to the inner adapter for reuse.
            LinearLayout row = (LinearLayout) convertView;
            View[] parts; // {header, item} kept for reuse
            if (row == null) {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.VERTICAL);
                parts = new View[2];
                row.setTag(parts);
            } else {
                parts = (View[]) row.getTag();
            }
            // Cleared every time because a recycled row may hold a header that its new position
            // does not need.
            row.removeAllViews();
            if (isGroupStart(position)) {
                // parts[0] keeps the last header view even while it is not attached, so it can be
                // reused the next time the row starts a group.
                parts[0] = inner.getHeaderView(position, parts[0], row);
                row.addView(parts[0]);
            }
            parts[1] = inner.getView(position, parts[1], row);
            row.addView(parts[1]);
            return row;
        }

        @Override
        public Object[] getSections() {
            // All three section methods defer to inner only when it implements SectionIndexer;
            // otherwise they return null or 0, and fast scroll has no letter index.
            return inner instanceof SectionIndexer ? ((SectionIndexer) inner).getSections() : null;
        }

        @Override
        public int getPositionForSection(int sectionIndex) {
            return inner instanceof SectionIndexer ? ((SectionIndexer) inner).getPositionForSection(sectionIndex) : 0;
        }

        @Override
        public int getSectionForPosition(int position) {
            return inner instanceof SectionIndexer ? ((SectionIndexer) inner).getSectionForPosition(position) : 0;
        }
    }
}
