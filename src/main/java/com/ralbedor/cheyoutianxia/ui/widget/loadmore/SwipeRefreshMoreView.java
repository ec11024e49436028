/*
 * Combines a pull-to-refresh container, a load-more list and an error label into one paged list.
 * Both gestures end in the same RefrenshMoreListener.onRefresh(page) call: pulling resets
 * currentPage to FirstPage, and reaching the bottom advances currentPage and asks again while it
 * stays within pages. The caller must set the listener, report the total through setPages, fill
 * the adapter and stop the spinner through getSwipeRefreshLayout().
 */
package com.ralbedor.cheyoutianxia.ui.widget.loadmore;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.ui.adapter.LoadMoreSpaceItemDecoration;

/**
 * 下拉刷新，上拉加载更多
 */
public class SwipeRefreshMoreView extends LinearLayout {

    SwipeRefreshLayout swipeRefreshLayout;
    LoadMoreRecycleview recyclerView;
    TextView errortxt;
    RefrenshMoreListener refrenshMoreListener;

    /**
     * Starting page number. currentPage copies it only at construction and on refresh, so
     * setFirstPage takes effect from the next refresh.
     */
    public int FirstPage=1;

    int currentPage=FirstPage;
    /**
     * Total page count reported by the caller; load-more asks for a page only while currentPage <=
     * pages.
     */
    int pages=1;//分页


    /**
     * Static, so one flag governs every instance. When false, a pull only resets the page, hides
     * the error and stops the spinner, without calling the listener.
     */
    public static boolean isDoMore=true;

    public SwipeRefreshMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View itemView = LayoutInflater.from(context).inflate(R.layout.lib_swipe_container, this, false);
        this.addView(itemView);  //  相当于include过来的layout
        swipeRefreshLayout= (SwipeRefreshLayout) itemView.findViewById(R.id.swipeRefreshLayout);
        recyclerView= (LoadMoreRecycleview) itemView.findViewById(R.id.loadrecyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage=FirstPage;
                errortxt.setVisibility(GONE);
                if (null!=refrenshMoreListener){
                    // On this path the spinner is left running; the listener stops it once the
                    // page is handled.
                    if (isDoMore) {
                        refrenshMoreListener.onRefresh(currentPage);
                    }else {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }
        });
        recyclerView.setLoadingMoreEnable(true);
        recyclerView.setLoadMoreFooter(new LoadMoreFooterView(context));

        recyclerView.setmLoadingListener(new LoadMoreRecycleview.LoadingListener() {
            @Override
            public void onLoadMore(boolean isReachedBottomRow) {
                // A bottom-row hit moves to the next page, and any other trigger re-requests the
                // current one. Example: currentPage 1 and pages 3 gives 2, and 2 <= 3, so
                // onRefresh(2) is called; at page 3 it becomes 4 and no request is made.
                if(isReachedBottomRow){
                    currentPage++;
                }
                if(currentPage<=pages){//有下一页
                    refrenshMoreListener.onRefresh(currentPage);
                }
                errortxt.setVisibility(GONE);

            }
        });
        // Assigned after the listeners are installed, which works because they only read it when a
        // gesture fires.
        errortxt= (TextView) itemView.findViewById(R.id.errortxt);
    }


    //初始页
    public void setFirstPage(int pageIndex){
        FirstPage=pageIndex;
    }

    //设置adapter
    public void setAdapter(RecyclerView.Adapter adapter){
        recyclerView.setAdapter(adapter);
    }

    //当前页
    public int getCurrentPage() {
        return currentPage;
    }

    //是否为初始页
    public boolean isFirstPage(){
        return currentPage==FirstPage;
    }

    //当前页和总页来判断是否有下一页
    public boolean isHasMore(){
        // Strict comparison: page 2 of 3 has more, and page 3 of 3 does not.
        return currentPage<pages;
    }

    //设置错误信息
    public void setErrortxt(String e){
        errortxt.setText(e);
        errortxt.setVisibility(VISIBLE);
    }

    //设置分页
    public void setPages(int pages) {
        this.pages = pages;
    }

    //设置当前第几页
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }


    //设置刷新监听
    public void setRefrenshMoreListener(RefrenshMoreListener refrenshMoreListener) {
        this.refrenshMoreListener = refrenshMoreListener;
    }

    //手动刷新
    public void manualRefresh(){
        // Posted so the body runs on the UI thread after pending work, which lets the spinner show
        // even when this is called during setup. Unlike a pull, it ignores isDoMore.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                currentPage=FirstPage;
                swipeRefreshLayout.setRefreshing(true);
                refrenshMoreListener.onRefresh(FirstPage);
            }
        });
    }

    //获取swipelayout
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    //获取loadmorerecycleview  其实就是个RecyclerView
    public LoadMoreRecycleview getRecyclerView() {
        return recyclerView;
    }

    //列表左边和右边间隔
    public void  setItemDecoration(){
        recyclerView.addItemDecoration(new LoadMoreSpaceItemDecoration());
    }

    //滚动到顶部
    public void smoothToTop(){
        recyclerView.smoothScrollToPosition(0);
    }

    public interface RefrenshMoreListener{
        void onRefresh(final int currentPage);
    }

}
