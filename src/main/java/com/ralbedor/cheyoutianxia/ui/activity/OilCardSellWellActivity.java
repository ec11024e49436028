/*
 * Shows a grid of purchase options for one goods id taken from the Intent and opens the buy screen
 * for a tapped item. initViews sets up the adapter and click listener before sending the detail
 * request, so the grid is ready when the response arrives. On success, the adapter is cleared and
 * refilled with result.detail.list. A tap passes the position to the adapter and sends that item's
 * id to OilCardBuyActivity.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseActivity;
import com.ralbedor.cheyoutianxia.data.bean.OilSellBean;
import com.ralbedor.cheyoutianxia.net.NetBuilder;
import com.ralbedor.cheyoutianxia.net.NetUICallBack;
import com.ralbedor.cheyoutianxia.net.PackagePostData;
import com.ralbedor.cheyoutianxia.ui.adapter.OilCardSellAdapter_;
import com.ralbedor.cheyoutianxia.ui.widget.NavigationView;

public class OilCardSellWellActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.app_bar)
    NavigationView appBar;
    @BindView(R.id.ev_gridview)
    GridView mGridView;

    private OilCardSellAdapter_ mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_oil_card_sell_well;
    }


    @Override
    public void initViews() {
        appBar.setNavigationTitle("我要购油");

        mAdapter = new OilCardSellAdapter_(this);
        mGridView.setOnItemClickListener(this);
        // A transparent selector removes the default press highlight; the tapped position goes to
        // the adapter through setIndex instead.
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mGridView.setAdapter(mAdapter);

        String goodsId = getIntent().getStringExtra("goodsId");

        goodsGroupDetail(MyApplication.getPref().userId, goodsId);
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void loadData() {

    }


    private void goodsGroupDetail(String userId, String goodsId) {
        String param = PackagePostData.goodsGroupDetail(userId, goodsId);
        addRequest((new NetBuilder.Builder<OilSellBean>()
                .param(param)
                .clazz(OilSellBean.class)
                .callback(new NetUICallBack<OilSellBean>(this) {
                    @Override
                    public void uiSuccess(OilSellBean result) {
                        // The adapter is emptied before setData, so the grid shows only the items
                        // in this response's detail.list.
                        mAdapter.clear();
                        mAdapter.setData(result.detail.list);
                    }
                })).build());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mAdapter.setIndex(position);
        // The item is read back from the grid's adapter by position and cast to OilSellInfo, so
        // the adapter's items must be of that type; its id is the only extra passed on.
        OilSellBean.DetailBean.OilSellInfo item = (OilSellBean.DetailBean.OilSellInfo) parent.getAdapter().getItem(position);

        Intent i = new Intent(OilCardSellWellActivity.this, OilCardBuyActivity.class);
        i.putExtra("id", item.id);
        startActivity(i);
    }
}
