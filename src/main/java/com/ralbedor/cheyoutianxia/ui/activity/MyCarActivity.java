/*
 * Hosts the car screen by putting the fragment from MyCarFragment.getInstance() into the
 * R.id.fl_main container of the activity_main layout, with initVariables as the only hook that
 * does any work.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseActivity;
import com.ralbedor.cheyoutianxia.ui.fragment.MyCarFragment;

public class MyCarActivity extends BaseActivity {
    /**
     * Taken once when the activity object is built and reused by initVariables for its
     * transaction.
     */
    private FragmentManager fragmentManager = getSupportFragmentManager();
    private MyCarFragment mMyCarFragment;
    private String needUpdate;


    @Override
    public void initVariables(Bundle savedInstanceState) {
        //判断是否重启 重建过后 不需再次添加
        if (savedInstanceState == null) {
            // 1.获取FragmentManager，在v4中通过getSupportFragmentManager，而在系统中通过getFragmentManager
            // 2.开启事务
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // 3.向容器内添加Fragment

            mMyCarFragment = MyCarFragment.getInstance();
            // When the activity is restored this branch is skipped, so mMyCarFragment stays null
            // and the fragment restored by the system is the one shown.
            fragmentTransaction.add(R.id.fl_main, mMyCarFragment);

            // 4.事务一定要commit才能生效
            fragmentTransaction.commit();
        }

    }

    @Override
    public void initViews() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void loadData() {

    }

}
