/*
 * Binds the GeneralIncomeActivity screen's list, refresh layout, date text and income text from a
 * root view, and routes clicks on the left arrow, the right arrow and the time-pick area to
 * onViewClicked, which decides by view id. All lookups happen in the constructor, and a missing or
 * wrongly typed view makes it fail with the quoted field or method name. The clicked views are
 * kept so unbind can remove their listeners later. After unbind, the activity's view fields are
 * null, and a second unbind throws.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.cheyoutianxia.R;

public class GeneralIncomeActivity_ViewBinding implements Unbinder {
	private GeneralIncomeActivity target;

	private View view2131296582;
	private View view2131296583;
	private View view2131296684;

	@UiThread
	public GeneralIncomeActivity_ViewBinding(GeneralIncomeActivity target) {
		// With only the activity given, the lookups search its window decor view.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public GeneralIncomeActivity_ViewBinding(final GeneralIncomeActivity target, View source) {
		this.target = target;

		View view;
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
		target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
		target.tvDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'tvDate'", TextView.class);
		target.tvTodayIncome = Utils.findRequiredViewAsType(source, R.id.tv_today_income, "field 'tvTodayIncome'", TextView.class);
		view = Utils.findRequiredView(source, R.id.img_date_left, "method 'onViewClicked'");
		view2131296582 = view;
		// The debouncing listener ignores a click that follows another too closely, so a double
		// tap does not step the date twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.img_date_right, "method 'onViewClicked'");
		view2131296583 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_time_pick, "method 'onViewClicked'");
		view2131296684 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		GeneralIncomeActivity target = this.target;
		// A null target means unbind has already run, so this call throws instead of running
		// twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.recyclerView = null;
		target.mSwipeRefreshLayout = null;
		target.tvDate = null;
		target.tvTodayIncome = null;

		// Each stored view loses its listener before its reference is cleared, so it stops
		// pointing back at the activity.
		view2131296582.setOnClickListener(null);
		view2131296582 = null;
		view2131296583.setOnClickListener(null);
		view2131296583 = null;
		view2131296684.setOnClickListener(null);
		view2131296684 = null;
	}
}
