/*
 * Hosts the vehicle-track fragment inside the fl_main container under a fixed title. The fragment
 * is added only on a first launch; after recreation the fragment manager restores it, so adding
 * again would stack a second copy. The activity has no data of its own to load.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseActivity;
import com.ralbedor.cheyoutianxia.ui.fragment.CarPathFragment;

public class CarPathActivity extends BaseActivity {

    private CarPathFragment mCarPathFragment;
    /**
     * Resolved when the object is constructed, so the same manager serves every later transaction.
     */
    private FragmentManager fragmentManager = getSupportFragmentManager();

    @Override
    public void initVariables(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // mCarPathFragment stays null after recreation, so it must not be used then.
            mCarPathFragment = CarPathFragment.getInstance();
            fragmentTransaction.add(R.id.fl_main, mCarPathFragment);
            // Committed inside initVariables, so the fragment is attached during first setup with
            // no user action.
            fragmentTransaction.commit();
        }
    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("车辆轨迹");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_path;
    }

    @Override
    public void loadData() {
    }
}
