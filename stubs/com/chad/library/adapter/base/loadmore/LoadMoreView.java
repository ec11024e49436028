// Stand-in for BaseRecyclerViewAdapterHelper's LoadMoreView: the load-more footer. A subclass gives
// the footer layout and the ids of its loading, failed and end parts; the state picks the part shown.
package com.chad.library.adapter.base.loadmore;

import android.view.View;

public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1, STATUS_LOADING = 2, STATUS_FAIL = 3, STATUS_END = 4;
    private int status = STATUS_DEFAULT;

    public int getLoadMoreStatus() { return status; }

    public void setLoadMoreStatus(int status) { this.status = status; }

    public void convert(View root) {
        // Default shows the loading part here; the library then hides every part.
        root.findViewById(getLoadingViewId()).setVisibility(status <= STATUS_LOADING ? View.VISIBLE : View.GONE);
        root.findViewById(getLoadFailViewId()).setVisibility(status == STATUS_FAIL ? View.VISIBLE : View.GONE);
        root.findViewById(getLoadEndViewId()).setVisibility(status == STATUS_END ? View.VISIBLE : View.GONE);
    }

    public View getFailView(View root) { return root.findViewById(getLoadFailViewId()); }

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();
}
