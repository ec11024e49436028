/*
 * Shows a city picker by placing a CitiesListFragment in the fl_cities container under a fixed
 * title. The container is checked first, so on recreation the restored fragment is kept instead of
 * a second one being added. No data is loaded by the activity itself.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseActivity;
import com.ralbedor.cheyoutianxia.data.bean.CityTreeByCurrentCityBean;
import com.ralbedor.cheyoutianxia.ui.fragment.CitiesListFragment;

public class CitiesActivity extends BaseActivity {
    private CitiesListFragment citiesListFragment;
    private FragmentManager fragmentManager;
    /**
     * Holds only the transaction for the single add in initViews.
     */
    private FragmentTransaction fragmentTransaction;

    public CityTreeByCurrentCityBean.Detail detail;

    @Override
    public void initVariables(Bundle savedInstanceState) {
    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("选择城市");
        // On recreation the fragment manager has already restored the fragment, so a new one is
        // added only when the container is empty.
        fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentById(R.id.fl_cities) == null) {
            fragmentTransaction = fragmentManager.beginTransaction();
            // Created only in the empty-container case, so after recreation this field stays null
            // and the restored fragment is not referenced here.
            citiesListFragment = new CitiesListFragment();
            fragmentTransaction.add(R.id.fl_cities, citiesListFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void loadData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cities;
    }
}
