/*
 * Wraps whatever adapter is set in a FooterAdapter that appends one footer row, and drives paging
 * from scroll events and footer taps. Both paths share three flags: mLoadingMoreEnable gates
 * scroll loading, mLoading blocks a second request while one is out, and mFailed stops scroll
 * loading until the footer is tapped. Every request goes out through loadMore, which sets mLoading
 * and calls the listener. The caller must then call loadComplete to clear mLoading, or no further
 * page is ever requested. The wrapper reads mFooter on every count, so the footer row exists only
 * while a footer is set.
 */
package com.ralbedor.cheyoutianxia.ui.widget.loadmore;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滑到底部自动加载下一页的RecyclerView：给的adapter外包一层，末尾加一个LoadMoreFooterView。
 * 滑动停在最后一行时 onLoadMore(true)；加载失败后点击底部 onLoadMore(false) 重试同一页。
 * 每次加载由 loadComplete 结束：成功时底部显示"加载中"(还有下一页)或"已加载全部数据"。
 */
public class LoadMoreRecycleview extends RecyclerView {

    /**
     * View type of the footer row. The inner adapter must not return Integer.MIN_VALUE for its own
     * rows, or those rows would be built as the footer.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    private LoadingListener mLoadingListener;
    private LoadMoreFooterView mFooter;
    /**
     * False by default. While it is false, reaching the bottom requests nothing, but a failed load
     * can still be retried by tapping the footer, since the click path does not check this flag.
     */
    private boolean mLoadingMoreEnable;
    /**
     * True from loadMore until loadComplete. It blocks both the scroll trigger and the retry tap,
     * so only one request is out at a time.
     */
    private boolean mLoading;
    /**
     * Set when loadComplete reports a failure. While it is set, scrolling to the bottom does
     * nothing and only a footer tap retries.
     */
    private boolean mFailed;

    public LoadMoreRecycleview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingMoreEnable(boolean enable) {
        mLoadingMoreEnable = enable;
    }

    public void setLoadMoreFooter(LoadMoreFooterView footer) {
        mFooter = footer;
        mFooter.setVisibility(GONE);
        // A tap retries only after a failure and while no request is out. It passes false so the
        // listener can tell a retry from reaching the bottom.
        mFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFailed && !mLoading) {
                    loadMore(false);
                }
            }
        });
    }

    public LoadMoreFooterView getFootView() {
        return mFooter;
    }

    public void setmLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    /**
     * 一次加载结束
     *
     * @param success 是否成功
     * @param hasMore 是否还有下一页
     */
    public void loadComplete(boolean success, boolean hasMore) {
        // Cleared whether or not the load worked, so a later scroll or tap can start the next
        // request.
        mLoading = false;
        mFailed = !success;
        // On failure the footer is left as it was, and mFailed alone routes the next attempt
        // through a footer tap.
        if (mFooter != null && success) {
            if (hasMore) {
                mFooter.setLoadingStatus();
            } else {
                mFooter.setNoHasMoreStatus();
            }
        }
    }

    /**
     * 是否真有下一页由监听判断(没有时不发请求)，所以到底时底部保持上次loadComplete的状态；
     * 点击重试时才改回"加载中"
     */
    private void loadMore(boolean isReachedBottomRow) {
        // The flags change before the listener runs, so a loadComplete called synchronously inside
        // onLoadMore is not overwritten afterwards.
        mLoading = true;
        mFailed = false;
        if (!isReachedBottomRow) {
            mFooter.setLoadingStatus();
        }
        mLoadingListener.onLoadMore(isReachedBottomRow);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Checks only once scrolling has stopped. An open request, a pending failure, a missing
        // listener or footer, or a layout manager that is not a LinearLayoutManager each skip the
        // check; GridLayoutManager extends LinearLayoutManager and passes.
        if (state != SCROLL_STATE_IDLE || !mLoadingMoreEnable || mLoading || mFailed
                || mLoadingListener == null || mFooter == null || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        // the last data row (the one before the footer) is in view
        if (manager.findLastVisibleItemPosition() >= manager.getItemCount() - 2) {
            // With 20 data rows the count is 21 and the footer sits at position 20, so loading
            // starts once position 19 or later is visible.
            loadMore(true);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // getAdapter therefore returns the wrapper, not the adapter passed in. Passing null clears
        // the adapter without wrapping it.
        super.setAdapter(adapter == null ? null : new FooterAdapter(adapter));
    }

    public interface LoadingListener {
        void onLoadMore(boolean isReachedBottomRow);
    }

    /**
     * Holder for the single footer view; nothing is bound into it.
     */
    private static class FooterHolder extends ViewHolder {
        FooterHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 原adapter的各项位置不变，末尾多一项底部
     */
    @SuppressWarnings("unchecked")
    private class FooterAdapter extends Adapter<ViewHolder> {
        /**
         * The wrapped adapter, which supplies every row except the footer.
         */
        private final Adapter inner;

        FooterAdapter(Adapter adapter) {
            inner = adapter;
            // Inner positions equal wrapper positions, so range events pass through with the same
            // numbers. Moves are turned into a full refresh.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + (mFooter == null ? 0 : 1);
        }

        @Override
        public int getItemViewType(int position) {
            // With 20 inner rows, position 20 is the footer and positions 0 to 19 keep their inner
            // view types.
            return position == inner.getItemCount() ? TYPE_FOOTER : inner.getItemViewType(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                // The same view serves every footer holder, and a view can have only one parent,
                // so it is first detached from any earlier parent.
                if (mFooter.getParent() != null) {
                    ((ViewGroup) mFooter.getParent()).removeView(mFooter);
                }
                return new FooterHolder(mFooter);
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The footer's content comes from its own status methods, so only data rows are bound.
            if (!(holder instanceof FooterHolder)) {
                inner.onBindViewHolder(holder, position);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            // Passed through so the inner adapter learns which RecyclerView it is shown in.
            inner.onAttachedToRecyclerView(recyclerView);
        }
    }
}
