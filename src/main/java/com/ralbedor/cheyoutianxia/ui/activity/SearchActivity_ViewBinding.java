/*
 * Binds SearchActivity's search bar, result and history containers and lists to fields. Taps on
 * the back button and on the clear view both go to one handler, onClickItem. Because the two taps
 * share that method, it must tell them apart by the view it receives, whose id is ib_back or
 * tv_clear. unbind clears the ten fields and both listeners in one pass and may run only once.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.cheyoutianxia.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Kept so unbind can remove the back button's listener; the same view also fills ibBack.
   */
  private View viewIbBack;

  /**
   * Only this binding keeps the clear view; the activity gets no field for it, only its clicks.
   */
  private View viewTvClear;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener, and castView then checks that the
    // view is an ImageButton.
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onClickItem'");
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    viewIbBack = view;
    // Debounced: a second tap that comes before the main thread runs again is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    // Each of these lookups throws if the layout has no view with the id or the view has another
    // type, so the layout must hold all of them.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.searchInput, "field 'etSearch'", EditText.class);
    target.btnClear = Utils.findRequiredViewAsType(source, R.id.header_keyClearBtn, "field 'btnClear'", ImageView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.hotWordLayout = Utils.findRequiredViewAsType(source, R.id.hotword_layout, "field 'hotWordLayout'", LinearLayout.class);
    target.resultLayout = Utils.findRequiredViewAsType(source, R.id.result_layout, "field 'resultLayout'", LinearLayout.class);
    target.llClearHistory = Utils.findRequiredViewAsType(source, R.id.ll_clear_history, "field 'llClearHistory'", LinearLayout.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_history, "field 'mFlowLayout'", TagFlowLayout.class);
    target.suggestionList = Utils.findRequiredViewAsType(source, R.id.suggestion_list, "field 'suggestionList'", ListView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onClickItem'");
    viewTvClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // target is nulled just below, so a second call to unbind ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibBack = null;
    target.etSearch = null;
    target.btnClear = null;
    target.tvSearch = null;
    target.hotWordLayout = null;
    target.resultLayout = null;
    target.llClearHistory = null;
    target.mFlowLayout = null;
    target.suggestionList = null;
    target.recyclerView = null;

    // Removing the listeners drops the anonymous classes, which hold the activity through the
    // final target parameter.
    viewIbBack.setOnClickListener(null);
    viewIbBack = null;
    viewTvClear.setOnClickListener(null);
    viewTvClear = null;
  }
}
