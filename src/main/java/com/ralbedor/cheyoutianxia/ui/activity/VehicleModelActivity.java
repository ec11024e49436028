/*
 * Lists the models of one brand and returns the picked one to the caller. initViews reads the
 * brand id from the launching intent, sets up the list with its adapter and starts
 * queryVehicleProductList, whose reply replaces the adapter's data. Tapping a row puts the model's
 * id and name into the intent and finishes with RESULT_OK.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseActivity;
import com.ralbedor.cheyoutianxia.data.bean.VehicleModelBean;
import com.ralbedor.cheyoutianxia.net.NetBuilder;
import com.ralbedor.cheyoutianxia.net.NetUICallBack;
import com.ralbedor.cheyoutianxia.net.PackagePostData;
import com.ralbedor.cheyoutianxia.ui.adapter.VehicleModelAdapter;
import com.ralbedor.cheyoutianxia.view.CustomLoadMoreView;

import java.util.List;

public class VehicleModelActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView recyclerView;

    VehicleModelAdapter mAdapter;
    private View notDataView;
    private View errorView;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_vehicle_model;
    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("选择车型");

        // Read from the launching intent and passed unchanged to the list query; it is null if the
        // caller sent no such extra.
        String brandId=getIntent().getStringExtra("type_brand_id");

        mAdapter = new VehicleModelAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        recyclerView.setAdapter(mAdapter);

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The cast holds because the adapter's data is the ModelInfo list set in
                // uiSuccess.
                VehicleModelBean.DetailBean.ModelInfo info= (VehicleModelBean.DetailBean.ModelInfo) adapter.getData().get(position);
                // Reuses the launching intent, so the returned extras still carry type_brand_id
                // alongside the model id and name.
                Intent intent=getIntent();
                intent.putExtra("type_model_id",info.productId);
                intent.putExtra("type_model_name",info.productName);
                setResult(RESULT_OK,intent);
                finish();

            }
        });

        // Inflated with attachToRoot false, so the view takes the parent's layout params without
        // being added to it.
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

        queryVehicleProductList(brandId);

    }

    private void queryVehicleProductList(String brandId) {

        String postStr= PackagePostData.queryVehicleProductList(brandId);

        addRequest(new NetBuilder.Builder<VehicleModelBean>().param(postStr).clazz(VehicleModelBean.class).callback(new NetUICallBack<VehicleModelBean>(this) {
            @Override
            public void uiSuccess(VehicleModelBean vehicleModelBean) {

                List<VehicleModelBean.DetailBean.ModelInfo> list=vehicleModelBean.detail.dataList;
                // setNewData replaces any earlier rows with this reply's list.
                mAdapter.setNewData(list);
            }
        }).build());
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void loadData() {

    }

}
