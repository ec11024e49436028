/*
 * Connects CitiesListFragment to its layout: the constructor looks up the stickylistview view in
 * the source view and assigns it to mListview, and unbind drops both the fragment reference and
 * that field.
 */
package com.ralbedor.cheyoutianxia.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.xthird.indexsticklist.IndexerHeadersListView;

public class CitiesListFragment_ViewBinding implements Unbinder {
  private CitiesListFragment target;

  @UiThread
  public CitiesListFragment_ViewBinding(CitiesListFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType fails if the id is missing or the view is not an
    // IndexerHeadersListView.
    target.mListview = Utils.findRequiredViewAsType(source, R.id.stickylistview, "field 'mListview'", IndexerHeadersListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CitiesListFragment target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListview = null;
  }
}
