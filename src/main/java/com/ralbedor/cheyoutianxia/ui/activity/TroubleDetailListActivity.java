/*
 * Shows a list of trouble-code entries handed in through the intent extra "TROUBLE_CODE" and
 * fetches nothing itself, since loadData is empty. initViews reads the list, or uses an empty one
 * when the extra is missing, and gives it to an inner BaseQuickAdapter. The adapter fills one row
 * per entry with the entry's code, class and description.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseActivity;
import com.ralbedor.cheyoutianxia.data.bean.TroubleCodeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 故障列表
 */

public class TroubleDetailListActivity extends BaseActivity {

    @BindView(R.id.rv_trouble)
    RecyclerView mRvTrouble;
    private List<TroubleCodeBean.DetailBean.DataList> mData;
    private TroubleDetailListAdapter mAdapter;

    @Override
    public void initVariables(Bundle savedInstanceState) {
    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("故障详情");
        // The cast is unchecked, so the sender must put a serializable list of DataList entries
        // under this key.
        mData = (List<TroubleCodeBean.DetailBean.DataList>) getIntent().getSerializableExtra("TROUBLE_CODE");
        // The extra is null when the caller sent none, and the adapter then gets an empty list.
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mAdapter = new TroubleDetailListAdapter(mData);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvTrouble.setLayoutManager(layoutManager);
        mRvTrouble.setAdapter(mAdapter);
    }

    @Override
    public void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trouble_detail_list;
    }

    public class TroubleDetailListAdapter extends BaseQuickAdapter<TroubleCodeBean.DetailBean.DataList, BaseViewHolder> {

        public TroubleDetailListAdapter(@Nullable List<TroubleCodeBean.DetailBean.DataList> data) {
            super(R.layout.item_trouble_detail_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TroubleCodeBean.DetailBean.DataList item) {
            // troubleCode goes to tv_name, troubleClass to tv_des and troubleDesc to tv_content.
            helper.setText(R.id.tv_name, item.troubleCode);
            helper.setText(R.id.tv_des, item.troubleClass);
            helper.setText(R.id.tv_content, item.troubleDesc);
        }
    }
}
