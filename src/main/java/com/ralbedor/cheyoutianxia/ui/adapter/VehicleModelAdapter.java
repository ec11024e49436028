/*
 * Lists vehicle models in a quick-adapter list and binds only each model's product name into the
 * item layout. The base adapter starts with no data, so models must be supplied through its
 * data-setting methods before any rows appear.
 */
package com.ralbedor.cheyoutianxia.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.data.bean.VehicleModelBean;

/**
 * 车型
 */
public class VehicleModelAdapter extends BaseQuickAdapter<VehicleModelBean.DetailBean.ModelInfo, BaseViewHolder> {
    private Context mContext;

    public VehicleModelAdapter(Context context) {
        super(R.layout.item_vehicle_model, null);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, VehicleModelBean.DetailBean.ModelInfo item) {
        helper.setText(R.id.tv_productName, item.productName);
    }

}
