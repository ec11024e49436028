/*
 * ButterKnife binding for OilOrderListActivity: it looks up the one SwipeRefreshMoreView in the
 * root view, or in the decor view by default, and assigns it to the activity field. unbind clears
 * it and throws if called twice.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.ui.widget.loadmore.SwipeRefreshMoreView;

public class OilOrderListActivity_ViewBinding implements Unbinder {
    private OilOrderListActivity target;

    @UiThread
    public OilOrderListActivity_ViewBinding(OilOrderListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OilOrderListActivity_ViewBinding(OilOrderListActivity target, View source) {
        this.target = target;

        // Throws, naming the field, if the layout lacks swipeRefreshMoreView or it has another
        // type.
        target.mSwipeRefreshMoreView = Utils.findRequiredViewAsType(source, R.id.swipeRefreshMoreView, "field 'mSwipeRefreshMoreView'", SwipeRefreshMoreView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OilOrderListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeRefreshMoreView = null;
    }
}
