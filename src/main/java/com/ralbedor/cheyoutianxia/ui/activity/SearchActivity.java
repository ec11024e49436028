/*
 * Drives a search screen that switches between three panels: the history area (hotWordLayout with
 * saved-keyword tags), a suggestion list and a result list. A search starts from the search text
 * button, the keyboard's search action or a tap on a history tag. The first two also save the
 * keyword through SearchHistoryDao on a background thread, and all three end in initSearchLayout,
 * which shows the result panel and requests matching activities. Debounced edits to the input
 * choose the panel: non-empty text shows suggestions, and empty text reloads history. Results come
 * back through setLoadDataResult, which fills the adapter and sets its load-more state. Every
 * history read and write here passes the type "0".
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.arch.lifecycle.Lifecycle;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.ralbedor.cheyoutianxia.Constants;
import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseActivity;
import com.ralbedor.cheyoutianxia.data.bean.ActivitiesBean;
import com.ralbedor.cheyoutianxia.data.bean.SearchHistoryBean;
import com.ralbedor.cheyoutianxia.database.dao.SearchHistoryDao;
import com.ralbedor.cheyoutianxia.net.NetBuilder;
import com.ralbedor.cheyoutianxia.net.NetUICallBack;
import com.ralbedor.cheyoutianxia.net.PackagePostData;
import com.ralbedor.cheyoutianxia.ui.adapter.ActivitiesAdapter;
import com.ralbedor.cheyoutianxia.util.ActivityUtils;
import com.ralbedor.cheyoutianxia.util.DialogHelper;
import com.ralbedor.cheyoutianxia.util.EmojiFilter;
import com.ralbedor.cheyoutianxia.util.ErrorAction;
import com.ralbedor.cheyoutianxia.util.KeyboardUtils;
import com.ralbedor.cheyoutianxia.util.ToastUtils;
import com.ralbedor.cheyoutianxia.view.CustomLoadMoreView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.ib_back) ImageButton ibBack;
    @BindView(R.id.searchInput) EditText etSearch;
    @BindView(R.id.header_keyClearBtn) ImageView btnClear;
    @BindView(R.id.tv_search) TextView tvSearch;
    @BindView(R.id.hotword_layout) LinearLayout hotWordLayout;
    @BindView(R.id.result_layout) LinearLayout resultLayout;
    @BindView(R.id.ll_clear_history) LinearLayout llClearHistory;
    @BindView(R.id.flow_history) TagFlowLayout mFlowLayout;
    @BindView(R.id.suggestion_list) ListView suggestionList;
    @BindView(R.id.rv_list) RecyclerView recyclerView;

    /**
     * Page number sent with each activity query.
     */
    private int mPage = 1;
    private ActivitiesAdapter mAdapter;
    private View notDataView;
    private View errorView;
    private ImageView mIvCollect;
    private ActivitiesBean.DetailBean.DataBean mDetail;
    /**
     * Chooses how a loaded page is applied: true replaces the list (event 1) and false appends
     * (event 3). initSearchLayout sets it to true for each new keyword.
     */
    private boolean mIsRefresh;
    /**
     * Set by a history-tag tap. It makes the text change caused by filling in the tag run a search
     * instead of showing suggestions, and the text-change handler clears it on first use.
     */
    private boolean isSubmitted = false;
    private String mStatus = "0";
    /**
     * Keyword of the latest search, recorded by initSearchLayout.
     */
    private String mSearchName = "";
    /**
     * History store, reached from the main thread, from an io-scheduler thread and from plain
     * background threads.
     */
    private SearchHistoryDao dao = new SearchHistoryDao();
    /**
     * Rebuilt on every history reload from the keywords of that query.
     */
    TagAdapter<String> mTagAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        // The input drops whatever EmojiFilter filters and caps length at 20 characters. The cap
        // applies to text set from a tag too.
        etSearch.setFilters(new InputFilter[]{new EmojiFilter(),new InputFilter.LengthFilter(20)});
        getSearchHistory();
        // Subscribes the search-button, text-change and clear-button streams and the keyboard
        // action listener; the streams are auto-disposed with the activity lifecycle.
        setOnQuenyTextChangeListener();
        initSearchResult();
    }

    @Override
    public void loadData() {

    }

    private void initSearchResult() {

        mAdapter = new ActivitiesAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setLoadMoreView(new CustomLoadMoreView()); //加载更多视图
        recyclerView.setAdapter(mAdapter);
        // Tapping a result opens the web detail page. Its URL is Constants.ACTIVITYINFO_URL
        // followed by the row's activityId, passed under the "extras_url" key.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                ActivitiesBean.DetailBean.DataBean dataBean = (ActivitiesBean.DetailBean.DataBean) baseQuickAdapter.getData().get(i);
                Bundle bundle = new Bundle();
                bundle.putString("extras_url", Constants.ACTIVITYINFO_URL + dataBean.activityId);
                ActivityUtils.openActivity(SearchActivity.this, JsBridgeMethodWebViewActivity.class, bundle);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            }
        });

        // Inflated against the list's parent so its layout params resolve, but not attached
        // (attachToRoot is false). setLoadDataResult later gives it to the adapter as the empty
        // view.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @OnClick({R.id.ib_back, R.id.tv_clear})
    public void onClickItem(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_clear:
                // Clearing history asks for confirmation first. On confirm, all type "0" entries
                // are deleted and history is queried again, so the clear row and the tags update
                // to the new list.
                DialogHelper.showDialog(this, getString(R.string.delete_all_search_history), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dao.deleteAll("0");
                        getSearchHistory();
                        dialog.dismiss();
                    }
                }).show();
                break;
        }
    }

    /**
     * Reads saved keywords on an io thread and rebuilds the tag view on the main thread. The
     * subscription is disposed at ON_DESTROY, so a result that arrives late does not reach a
     * destroyed view.
     */
    private void getSearchHistory() {
        Observable.create(new ObservableOnSubscribe<List<SearchHistoryBean>>(){
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<List<SearchHistoryBean>> e) throws Exception {
                        e.onNext(dao.queryAll("0"));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<List<SearchHistoryBean>>() {
                    @Override
                    public void accept(final @NonNull List<SearchHistoryBean> list) throws Exception {
                        // The clear-history row shows only when at least one keyword is saved.
                        if (list.size() > 0) {
                            llClearHistory.setVisibility(View.VISIBLE);
                        } else {
                            llClearHistory.setVisibility(View.GONE);
                        }

                        // Keywords are copied in query order into the array the TagAdapter draws
                        // from.
                        final String[] mKeys = new String[list.size()];
                        for (int i = 0; i < list.size(); i++) {
                            mKeys[i] = list.get(i).getKeyWord();
                        }

                        mTagAdapter = new TagAdapter<String>(mKeys) {

                            @Override
                            public View getView(FlowLayout parent, int position, String s) {
                                TextView tv = (TextView) LayoutInflater.from(SearchActivity.this)
                                        .inflate(R.layout.flow_search_history, mFlowLayout, false);
                                tv.setText(s);
                                return tv;
                            }

                            // Returning false means no tag starts out selected.
                            @Override
                            public boolean setSelected(int position, String s) {
                                return false;
                            }
                        };

                        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                            @Override
                            public boolean onTagClick(View view, int position, FlowLayout parent) {
                                // Reads from the same list the tags were built from, so the
                                // position maps to the tapped keyword.
                                String text = list.get(position).getKeyWord();
                                etSearch.setText(text);
                                // Setting the text fires the debounced text-change handler, and
                                // this flag makes that handler search instead of suggest.
                                // Returning true consumes the tap.
                                isSubmitted = true;

                                return true;
                            }
                        });
                        mFlowLayout.setAdapter(mTagAdapter);
                    }
                }, ErrorAction.error());
    }


    private void setOnQuenyTextChangeListener() {
        // Taps are sampled every 100 ms and then debounced until 300 ms pass with no new sample,
        // so a burst of taps gives one search. Debounce emits on a computation thread, which is
        // why the stream switches to the main thread before touching views.
        RxView.clicks(tvSearch)
                .throttleLast(100, TimeUnit.MILLISECONDS)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        KeyboardUtils.hideSoftInput(tvSearch);
                        // The raw text is checked without trimming, so a keyword of only spaces
                        // passes and is searched and saved.
                        final String keyWord = etSearch.getText().toString();
                        if (TextUtils.isEmpty(keyWord)) {
                            ToastUtils.showShortToast(SearchActivity.this, "请输入正确的搜索内容!");
                            return;
                        } else {
                            initSearchLayout(keyWord);
                            // The history upsert runs on a new thread: a keyword that already
                            // exists is updated, not added a second time.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if (dao.queryisExist(keyWord, "0")) {
                                        dao.update(keyWord, "0");
                                    } else {
                                        dao.add(keyWord, "0");
                                    }
                                }
                            }).start();
                        }
                    }
                }, ErrorAction.error());

        // textChanges emits the current text as soon as it is subscribed, and skip(1) drops that
        // value. Only later changes reach the handler: typing, text set from a tag, the clear
        // button or back press. The same sampling and debounce collapse a flurry of keystrokes
        // into one update.
        RxTextView.textChanges(etSearch)
                .skip(1)
                .throttleLast(100, TimeUnit.MILLISECONDS)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) {
                        String queryStr = charSequence.toString() + "";
                        if (!TextUtils.isEmpty(queryStr)) {
                            // The clear button is visible exactly when the text is non-empty.
                            btnClear.setVisibility(View.VISIBLE);
                        } else {
                            btnClear.setVisibility(View.GONE);
                        }

                        // A tag tap set the flag: reset it, hide the keyboard, drop focus and
                        // search the tag's keyword.
                        if (isSubmitted) {
                            isSubmitted = false;
                            KeyboardUtils.hideSoftInput(etSearch);
                            etSearch.clearFocus();
                            initSearchLayout(queryStr);
                        } else {
                            // Non-empty typed text switches to the suggestion list and hides both
                            // history and results.
                            if (!TextUtils.isEmpty(queryStr)) {
                                getSearchSuggest(queryStr);
                                hotWordLayout.setVisibility(View.GONE);
                                resultLayout.setVisibility(View.GONE);
                                suggestionList.setVisibility(View.VISIBLE);
                            } else {

                                // Empty text returns to the history panel. History is queried
                                // again so keywords saved by recent searches appear, and each
                                // visibility change is skipped when the view is already in the
                                // wanted state.
                                getSearchHistory();
                                if (hotWordLayout.getVisibility() != View.VISIBLE) {
                                    hotWordLayout.setVisibility(View.VISIBLE);
                                }
                                if (resultLayout.getVisibility() != View.GONE) {
                                    resultLayout.setVisibility(View.GONE);
                                }
                                if (suggestionList.getVisibility() != View.GONE) {
                                    suggestionList.setVisibility(View.GONE);
                                }
                            }

                        }
                    }
                }, ErrorAction.error());

        // Throttled but not debounced, so the clear takes effect at the end of a 100 ms window.
        // The empty text then runs the text handler's empty branch, which restores the history
        // panel.
        RxView.clicks(btnClear).throttleLast(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        btnClear.setVisibility(View.GONE);
                        etSearch.setText("");
                    }
                }, ErrorAction.error());

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search action mirrors the search button but without throttle or
                // debounce: empty text shows the toast, and otherwise the keyword is searched and
                // upserted into history. True consumes the action even when empty; other actions
                // return false so default handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    final String keyWord = etSearch.getText().toString();
                    if (TextUtils.isEmpty(keyWord)) {
                        ToastUtils.showShortToast(SearchActivity.this, "请输入正确的搜索内容!");
                        return true;
                    }
                    initSearchLayout(keyWord);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (dao.queryisExist(keyWord, "0")) {
                                dao.update(keyWord, "0");
                            } else {
                                dao.add(keyWord, "0");
                            }
                        }
                    }).start();
                    return true;
                }
                return false;
            }

        });


    }

    /**
     * Every search path ends here. The keyword is recorded, the next result is marked as a refresh
     * so it replaces the current rows, only the result panel is shown, and the query is sent.
     */
    private void initSearchLayout(String keyword) {
        mSearchName = keyword;
        // 新的搜索替换旧结果
        mIsRefresh = true;
        hotWordLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        suggestionList.setVisibility(View.GONE);
        load(keyword);
    }

    private void getSearchSuggest(String queryStr) {

    }

    private void load(String activityName) {
        // The query carries the page number, the city code and longitude/latitude held in
        // MyApplication, and the keyword as the activity name.
        String post = PackagePostData.queryActivityList(
                mPage,
                MyApplication.cityCode,
                MyApplication.LNG,
                MyApplication.LAT,
                activityName,
                "1"
        );

        NetBuilder<ActivitiesBean> request = new NetBuilder.Builder<ActivitiesBean>()
                .param(post)
                .clazz(ActivitiesBean.class)
                .callback(new NetUICallBack<ActivitiesBean>(this) {
                    @Override
                    public void uiSuccess(ActivitiesBean result) {
                        List<ActivitiesBean.DetailBean.DataBean> datas = result.detail.dataList;
                        // 1：刷新，3：加载更多
                        int event = mIsRefresh ? 1 : 3;
                        setLoadDataResult(datas, event);
                    }
                })
                .build();

        addRequest(request);
    }

    /**
     * Back steps out one panel at a time. From suggestions it returns to history. From results it
     * clears the text, and the text handler then reloads history and hides results after its
     * debounce. Only from the history panel does it close the screen.
     */
    @Override
    public void onBackPressed() {
        if (suggestionList.getVisibility() != View.GONE) {
            suggestionList.setVisibility(View.GONE);
            hotWordLayout.setVisibility(View.VISIBLE);
        } else if (resultLayout.getVisibility() != View.GONE) {
            etSearch.setText("");
            etSearch.clearFocus();
        } else {
            finish();
        }
    }

    /**
     * Applies a page of results: event 1 replaces the adapter data, 3 appends a non-null page and
     * 4 marks load-more as failed. Any other code changes no data.
     */
    public void setLoadDataResult(List datas, int event) {
        switch (event) {
            case 1:
                mAdapter.setNewData(datas);
                break;
            case 3:
                if (datas != null) {
                    mAdapter.addData(datas);
                }
                break;
            case 4:
                mAdapter.loadMoreFail();
                break;
        }
        // A page with fewer than 10 rows, or a null or empty page, is treated as the last. The
        // empty view is set, which BaseQuickAdapter shows only while it holds no rows, and
        // loadMoreEnd(false) shows the end footer. For example, 7 rows end paging, while 10 rows
        // call loadMoreComplete instead.
        if (datas == null || datas.isEmpty() || datas.size() < 10) {
            mAdapter.setEmptyView(notDataView);
            mAdapter.loadMoreEnd(false);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

}
