/*
 * Shows the cumulative points leaderboard using the same layouts as the daily screen. loadData
 * sends one request with the user id and an empty date, where the daily screen passes today's
 * date. The reply fills the header with the user's own name, score, rank and avatar, and appends
 * rows to mData. ScoreAdapter shares mData, so notifyDataSetChanged redraws the rows. The reply
 * handler needs mData and mAdapter from initViews, and this screen has no right-hand app-bar
 * action.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseActivity;
import com.ralbedor.cheyoutianxia.data.bean.QueryScoreRankBean;
import com.ralbedor.cheyoutianxia.image.ImageLoader;
import com.ralbedor.cheyoutianxia.image.ImageLoaderUtil;
import com.ralbedor.cheyoutianxia.net.NetBuilder;
import com.ralbedor.cheyoutianxia.net.NetUICallBack;
import com.ralbedor.cheyoutianxia.net.PackagePostData;
import com.ralbedor.cheyoutianxia.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类的描述: 累计排名
 */

public class TotalScoreActivity extends BaseActivity {
    /**
     * These views are assigned by TotalScoreActivity_ViewBinding from the shared
     * activity_today_score layout.
     */
    @BindView(R.id.rv_trouble)
    RecyclerView mRvTrouble;
    @BindView(R.id.img_my)
    CircleImageView mImgMy;
    @BindView(R.id.tv_my_name)
    TextView mTvMyName;
    @BindView(R.id.tv_my_raking)
    TextView mTvMyRaking;
    @BindView(R.id.tv_my_count)
    TextView mTvMyCount;
    /**
     * Shared with the adapter. Each successful reply appends to it, and nothing here clears it.
     */
    private List<QueryScoreRankBean.DetailEntity.DataListEntity> mData;
    private ScoreAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        // Reuses the daily ranking layout, so both screens bind the same view ids.
        return R.layout.activity_today_score;
    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("累计积分排名");
        mData = new ArrayList<>();
        mAdapter = new ScoreAdapter(mData);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvTrouble.setLayoutManager(layoutManager);
        mRvTrouble.setAdapter(mAdapter);
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void loadData() {
        queryScoreRank();

    }

    /**
     * Shows one leaderboard row with the rank, the name, the score, and an avatar loaded from the
     * headImgURL field.
     */
    public class ScoreAdapter extends BaseQuickAdapter<QueryScoreRankBean.DetailEntity.DataListEntity, BaseViewHolder> {
        /**
         * Rows reuse the daily screen's item layout and read from mData.
         */
        public ScoreAdapter(@Nullable List<QueryScoreRankBean.DetailEntity.DataListEntity> data) {
            super(R.layout.item_today_score, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, QueryScoreRankBean.DetailEntity.DataListEntity item) {
            helper.setText(R.id.tv_number,item.rank);
            helper.setText(R.id.tv_name,item.name);
            helper.setText(R.id.tv_count,item.score);
            // ic_person is shown until each row's avatar loads.
            ImageLoaderUtil.getInstance().loadImage(TotalScoreActivity.this, new ImageLoader.Builder()
                    .imgView(helper.getView(R.id.img))
                    .url(item.headImgURL)
                    .placeHolder(R.drawable.ic_person)
                    .build());
        }
    }

    /**
     * 查询积分榜
     */
    private void queryScoreRank() {
        // Requires a saved session, because getPref() is used without a null check.
        String userId = MyApplication.getPref().userId;
        // The date argument is left empty, unlike the daily screen, which passes today's date.
        String data = PackagePostData.queryScoreRank(userId,"");
        addRequest(new NetBuilder.Builder<QueryScoreRankBean>()
                .param(data)
                .clazz(QueryScoreRankBean.class)
                .callback(new NetUICallBack<QueryScoreRankBean>(this) {
                    // Only uiSuccess is overridden, so failures use NetUICallBack's default
                    // handling.
                    @Override
                    public void uiSuccess(QueryScoreRankBean d) {
                        QueryScoreRankBean.DetailEntity detail = d.detail;
                        mTvMyName.setText(detail.selfName);
                        mTvMyCount.setText(detail.selfScore);
                        // A null, empty or "--" rank shows "--"; otherwise "12" is shown as
                        // "第12名".
                        if (TextUtils.isEmpty(detail.selfRank)){
                            mTvMyRaking.setText("--");
                        }else {
                            if (detail.selfRank.equals("--")){
                                mTvMyRaking.setText("--");
                            }else {
                                String rank = detail.selfRank;
                                mTvMyRaking.setText("第"+rank+"名");
                            }
                        }

                        ImageLoaderUtil.getInstance().loadImage(TotalScoreActivity.this, new ImageLoader.Builder()
                                .imgView(mImgMy)
                                .url(detail.selfHeadImgURL)
                                .placeHolder(R.drawable.ic_person)
                                .build());
                        mData.addAll(detail.dataList);
                        // The adapter already holds mData, so a full refresh makes the appended
                        // rows appear.
                        mAdapter.notifyDataSetChanged();

                    }
                }.hide())
                .build());
    }
}
