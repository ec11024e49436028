/*
 * A fragment whose lifecycle hooks all do nothing; getLayoutId returns 0, so it supplies no layout
 * resource.
 */
package com.ralbedor.cheyoutianxia.ui.fragment;

import android.os.Bundle;

import com.ralbedor.cheyoutianxia.base.BaseFragment;

public class HomeAMapFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void initVariables(Bundle b) {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void loadData() {

    }

}
