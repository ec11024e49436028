/*
 * Backs a list with one CheckableView per entry of an OilSellBean list; a row view is created only
 * when none is offered for reuse, and binding resets its checked state. setData swaps the list
 * reference without notifying the view, so callers must trigger a refresh themselves.
 */
package com.ralbedor.cheyoutianxia.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralbedor.cheyoutianxia.data.bean.OilSellBean;
import com.ralbedor.cheyoutianxia.view.CheckableView;

import java.util.ArrayList;
import java.util.List;

public class OilCardSellAdapter extends BaseAdapter {
    private Context mContext;
    private List<OilSellBean> mFeeds = new ArrayList<OilSellBean>();

    public OilCardSellAdapter(Context context) {
        mContext = context;
    }

    public List<OilSellBean> getData() {
        return mFeeds;
    }

    public void setData(List<OilSellBean> mFeeds) {
        this.mFeeds = mFeeds;
    }

    @Override
    public int getCount() {
        return mFeeds.size();
    }

    @Override
    public OilSellBean getItem(int position) {
        return mFeeds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        getItem(position);
        if (view == null) {
            view = new CheckableView(mContext);
        }

        CheckableView checkableView = (CheckableView) view;
        // Unchecking each row as it is bound keeps a recycled view from carrying its earlier check
        // mark to another position.
        checkableView.setChecked(false);

        return view;
    }
}
