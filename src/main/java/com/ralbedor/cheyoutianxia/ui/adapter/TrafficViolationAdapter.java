/*
 * Lists traffic violations, filling each row with the time, the handling status, the place, and a
 * one-line summary built from the behaviour, the points and the fine.
 */
package com.ralbedor.cheyoutianxia.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.data.bean.PeccancyBean;

/**
 * 违章
 */
public class TrafficViolationAdapter extends BaseQuickAdapter<PeccancyBean.PeccancyDetail.PeccancyInfo, BaseViewHolder> {
    private Context mContext;

    public TrafficViolationAdapter(Context context) {
        super(R.layout.item_traffic_violation, null);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PeccancyBean.PeccancyDetail.PeccancyInfo item) {
        helper.setText(R.id.tv_time, item.peccancyTime);
        helper.setText(R.id.tv_status, "" + item.handStatusDesc);
        helper.setText(R.id.tv_title, item.peccancyAddress);
        // The summary is one concatenated string, so a behaviour with 3 points and a fine of 200
        // ends in ",记3分,罚款200元"; a null field prints as "null".
        helper.setText(R.id.tv_reason, item.peccancyBehaviour + ",记" + item.peccancyScore + "分,罚款" + item.peccancyFine + "元");
    }

}
