/*
 * Delays a fragment's first data load until its view exists and it is visible to the user.
 * setUserVisibleHint and onActivityCreated each record one of these two conditions and call
 * preLoadData. preLoadData runs loadData_ once both hold and sets isLoadData, so later calls skip
 * it unless forced.
 */
package com.ralbedor.cheyoutianxia.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ralbedor.cheyoutianxia.base.BaseFragment;

/**
 * 一个可以懒加载的碎片
 */

public abstract class BaseLazyLoadFragment extends BaseFragment {
    protected boolean isViewInit = false; //UI是否初始化
    protected boolean isVisible = false; //是否可见
    protected boolean isLoadData = false; //数据是否加载过

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        this.isVisible = isVisible;
        //先走这里, 再走onActivityCreated，所以要在这里预加载数据
        preLoadData(false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInit = true;
        //在这里预加载数据是因为onActivityCreated只会在创建的时候调用一次
        if (getUserVisibleHint()) {
            preLoadData(false);
        }
    }

    /**
     * 预加载数据
     */
    public void preLoadData(boolean isForce) {
        // Passing isForce as true runs loadData_ again even after an earlier load.
        if (isViewInit && isVisible && (!isLoadData || isForce)) {
            loadData_();
            isLoadData = true;
        }
    }

    /**
     * 预加载数据
     */
    protected void loadData_() {
    }
}
