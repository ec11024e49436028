/*
 * Shows the fragment_rights layout through BaseLazyLoadFragment, with no variable setup, view
 * setup or data loading of its own; getInstance creates it with an empty arguments bundle.
 */
package com.ralbedor.cheyoutianxia.ui.fragment;

import android.os.Bundle;

import com.ralbedor.cheyoutianxia.R;

public class RightsFragment extends BaseLazyLoadFragment {

    public static RightsFragment getInstance() {
        RightsFragment rightsFragment = new RightsFragment();
        Bundle bundle = new Bundle();
        rightsFragment.setArguments(bundle);
        return rightsFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rights;
    }

    @Override
    public void initVariables(Bundle bundle) {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void loadData() {

    }
}
