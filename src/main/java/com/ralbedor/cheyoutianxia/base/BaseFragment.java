package com.ralbedor.cheyoutianxia.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ralbedor.cheyoutianxia.net.NetBuilder;
import com.ralbedor.cheyoutianxia.net.NetRequester;

/**
 * Fragment template: inflates getLayoutId() (0 means no layout), binds it with ButterKnife, then
 * runs initVariables, initViews and loadData once the view exists. mContext is the host activity.
 */
public abstract class BaseFragment extends Fragment {
    protected Activity mContext;
    private final NetRequester requester = new NetRequester();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context is not an Activity.
        mContext = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With 0 the default null view is returned. onViewCreated then never runs, so
        // initVariables, initViews and loadData are skipped.
        if (getLayoutId() == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so returning from the back stack repeats all three steps.
        initVariables(savedInstanceState);
        initViews();
        loadData();
    }

    protected abstract int getLayoutId();

    public abstract void initVariables(Bundle savedInstanceState);

    public abstract void initViews();

    public abstract void loadData();

    /**
     * Runs the request; it is cancelled if still running when this fragment's view is destroyed.
     */
    public void addRequest(NetBuilder builder) {
        requester.add(builder);
    }

    @Override
    public void onDestroyView() {
        // Requests are tied to the view, not to the fragment, which can outlive its view on the
        // back stack.
        requester.cancelAll();
        super.onDestroyView();
    }
}
