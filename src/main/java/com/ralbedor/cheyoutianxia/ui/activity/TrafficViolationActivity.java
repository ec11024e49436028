/*
 * Shows a list of traffic violation records that the caller passes in, with an empty view when
 * there are none; it fetches nothing itself.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseActivity;
import com.ralbedor.cheyoutianxia.data.bean.PeccancyBean;
import com.ralbedor.cheyoutianxia.ui.adapter.TrafficViolationAdapter;

import java.util.List;

/**
 * 违章记录: lists the violations QueryTrafficViolationActivity passes in the "bean" extra.
 */
public class TrafficViolationActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView recyclerView;

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("违章记录");
        TrafficViolationAdapter adapter = new TrafficViolationAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The list comes only from the "bean" extra, so the caller must put a serializable list of
        // PeccancyInfo there.
        adapter.setNewData((List<PeccancyBean.PeccancyDetail.PeccancyInfo>) getIntent().getSerializableExtra("bean"));
        // Inflated against the list's parent so the empty view gets that parent's layout params,
        // but with attachToRoot false, so it is not added to that parent here.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false));
    }

    @Override
    public void loadData() {

    }

    @Override
    protected int getLayoutId() {
        // Reuses the activity_vehicle_model layout, which must contain the rv_list view bound to
        // recyclerView.
        return R.layout.activity_vehicle_model;
    }
}
