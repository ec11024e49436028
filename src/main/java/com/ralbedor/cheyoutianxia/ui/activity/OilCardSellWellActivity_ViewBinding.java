/*
 * Binds and clears this grid screen's two views. The one-argument constructor searches the
 * activity window's decor view, and each field is looked up as a required view of its declared
 * type. unbind nulls target first, so a second call throws IllegalStateException; it then nulls
 * both fields.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.ui.widget.NavigationView;

public class OilCardSellWellActivity_ViewBinding implements Unbinder {
  private OilCardSellWellActivity target;

  @UiThread
  public OilCardSellWellActivity_ViewBinding(OilCardSellWellActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OilCardSellWellActivity_ViewBinding(OilCardSellWellActivity target, View source) {
    this.target = target;

    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", NavigationView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.ev_gridview, "field 'mGridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OilCardSellWellActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.mGridView = null;
  }
}
