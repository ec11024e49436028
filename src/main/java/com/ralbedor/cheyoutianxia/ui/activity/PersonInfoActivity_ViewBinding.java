/*
 * Attaches PersonInfoActivity to its layout. Twelve views become activity fields, and seven views
 * forward clicks to the single onViewClicked, which has to dispatch on view id. Only cimv_head is
 * both a field and a click source, and the other six clickable views are kept solely in this
 * binding. unbind clears the twelve fields first and then detaches all seven listeners, and a
 * second call throws.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.cheyoutianxia.R;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  private PersonInfoActivity target;

  /**
   * These seven references exist so unbind can reach the clickable views. The activity holds only
   * one of them, as mImgHead.
   */
  private View viewCimvHead;

  private View viewBtnScoreExchange;

  private View viewLlCarNumber;

  private View viewLlCeroId;

  private View viewLlCarDiscernNumber;

  private View viewEnginNumber;

  private View viewBtnMoreRanking;

  @UiThread
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    // Searches from the window's decor view, so the content view must already be set or the first
    // lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
    this.target = target;

    View view;
    // cimv_head is found once, checked as an ImageView for mImgHead and reused as a click source.
    // The description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.cimv_head, "field 'mImgHead' and method 'onViewClicked'");
    target.mImgHead = Utils.castView(view, R.id.cimv_head, "field 'mImgHead'", ImageView.class);
    viewCimvHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain text fields follow, each looked up by id and type. The first missing one throws and
    // leaves the rest unset.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", TextView.class);
    target.mTvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'mTvCarNumber'", TextView.class);
    target.mTvCeroId = Utils.findRequiredViewAsType(source, R.id.tv_cero_id, "field 'mTvCeroId'", TextView.class);
    target.mTvCarDiscernNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_discern_number, "field 'mTvCarDiscernNumber'", TextView.class);
    target.mTvEngineNumber = Utils.findRequiredViewAsType(source, R.id.tv_engine_number, "field 'mTvEngineNumber'", TextView.class);
    target.mTvRegisterTime = Utils.findRequiredViewAsType(source, R.id.tv_register_time, "field 'mTvRegisterTime'", TextView.class);
    target.mTvTotalScore = Utils.findRequiredViewAsType(source, R.id.tv_total_score, "field 'mTvTotalScore'", TextView.class);
    target.mTvTodayScore = Utils.findRequiredViewAsType(source, R.id.tv_today_score, "field 'mTvTodayScore'", TextView.class);
    target.mTvHisroryTopScore = Utils.findRequiredViewAsType(source, R.id.tv_hisrory_top_score, "field 'mTvHisroryTopScore'", TextView.class);
    target.mTvTodayRanking = Utils.findRequiredViewAsType(source, R.id.tv_today_ranking, "field 'mTvTodayRanking'", TextView.class);
    // From here on the views are clickable only, so each description mentions just onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_score_exchange, "method 'onViewClicked'");
    viewBtnScoreExchange = view;
    // Every listener is debounced, so a fast second tap on any of the seven views is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_car_number, "method 'onViewClicked'");
    viewLlCarNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cero_id, "method 'onViewClicked'");
    viewLlCeroId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_car_discern_number, "method 'onViewClicked'");
    viewLlCarDiscernNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // engin_number is bound for clicks only, while the engine number text goes into
    // mTvEngineNumber from tv_engine_number.
    view = Utils.findRequiredView(source, R.id.engin_number, "method 'onViewClicked'");
    viewEnginNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more_ranking, "method 'onViewClicked'");
    viewBtnMoreRanking = view;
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
    PersonInfoActivity target = this.target;
    // Throws when target is already null, so unbind runs at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity stops referencing its views after unbinding.
    target.mImgHead = null;
    target.mTvName = null;
    target.mPhone = null;
    target.mTvCarNumber = null;
    target.mTvCeroId = null;
    target.mTvCarDiscernNumber = null;
    target.mTvEngineNumber = null;
    target.mTvRegisterTime = null;
    target.mTvTotalScore = null;
    target.mTvTodayScore = null;
    target.mTvHisroryTopScore = null;
    target.mTvTodayRanking = null;

    // Listeners come off only after the fields are cleared. This works because these seven
    // references are independent of the activity.
    viewCimvHead.setOnClickListener(null);
    viewCimvHead = null;
    viewBtnScoreExchange.setOnClickListener(null);
    viewBtnScoreExchange = null;
    viewLlCarNumber.setOnClickListener(null);
    viewLlCarNumber = null;
    viewLlCeroId.setOnClickListener(null);
    viewLlCeroId = null;
    viewLlCarDiscernNumber.setOnClickListener(null);
    viewLlCarDiscernNumber = null;
    viewEnginNumber.setOnClickListener(null);
    viewEnginNumber = null;
    viewBtnMoreRanking.setOnClickListener(null);
    viewBtnMoreRanking = null;
  }
}
