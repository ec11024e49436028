/*
 * Connects AccountSettingActivity to its layout. The constructor finds each required view under a
 * root view and stores it in the activity's fields. It also sends clicks on seven views to the
 * activity's single onViewClicked(View), which has to tell them apart by view id. unbind reverses
 * all of this, nulling the fields and detaching every listener, and it may run only once. Both run
 * on the UI thread.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.CommonTextView;
import com.ralbedor.cheyoutianxia.R;

public class AccountSettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it is set to null by unbind, which is how a second unbind is detected.
   */
  private AccountSettingActivity target;

  /**
   * Each of these View fields keeps a clicked view only so that unbind can remove its listener.
   * Four of them (nick, modify password, head and the one looked up by a raw id) have no matching
   * field in the activity.
   */
  private View viewLlAuthenticationStatus;

  private View viewLlAccount;

  private View viewLlModifyLoginPwd;

  private View viewLlNick;

  private View viewLlModifyPwd;

  private View viewLlHead;

  /**
   * Looked up by a numeric id literal rather than an R.id constant, but bound and unbound the same
   * way as the others.
   */
  private View view2131296318;

  @UiThread
  public AccountSettingActivity_ViewBinding(AccountSettingActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSettingActivity_ViewBinding(final AccountSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type. A layout change therefore fails at bind time instead of leaving a null field
    // to crash later.
    target.mImgUserBackground = Utils.findRequiredViewAsType(source, R.id.img_user_background, "field 'mImgUserBackground'", ImageView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    target.ctvMyInviteCode = Utils.findRequiredViewAsType(source, R.id.ctv_my_invite_code, "field 'ctvMyInviteCode'", CommonTextView.class);
    // A view that is both a field and a click target is found once as a plain View. It is then
    // cast for the field, and the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.ll_authenticationStatus, "field 'llAuthentication' and method 'onViewClicked'");
    target.llAuthentication = Utils.castView(view, R.id.ll_authenticationStatus, "field 'llAuthentication'", LinearLayout.class);
    viewLlAuthenticationStatus = view;
    // DebouncingOnClickListener drops a second click that arrives before the main thread has
    // handled the first, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_account, "field 'llAccount' and method 'onViewClicked'");
    target.llAccount = Utils.castView(view, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
    viewLlAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_modifyLoginPwd, "field 'llModifyLoginPwd' and method 'onViewClicked'");
    target.llModifyLoginPwd = Utils.castView(view, R.id.ll_modifyLoginPwd, "field 'llModifyLoginPwd'", LinearLayout.class);
    viewLlModifyLoginPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAuthent = Utils.findRequiredViewAsType(source, R.id.tv_authenticationStatus, "field 'tvAuthent'", TextView.class);
    // From here on the views are bound for clicks only, and the activity keeps no reference to
    // them.
    view = Utils.findRequiredView(source, R.id.ll_nick, "method 'onViewClicked'");
    viewLlNick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_modifyPwd, "method 'onViewClicked'");
    viewLlModifyPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_head, "method 'onViewClicked'");
    viewLlHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296318, "method 'onViewClicked'");
    view2131296318 = view;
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
    AccountSettingActivity target = this.target;
    // Rejects a second unbind, since the first has already nulled target and every field below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the views it was given.
    target.mImgUserBackground = null;
    target.mTvNickName = null;
    target.mTvAccount = null;
    target.mTvVersion = null;
    target.ctvMyInviteCode = null;
    target.llAuthentication = null;
    target.llAccount = null;
    target.llModifyLoginPwd = null;
    target.tvAuthent = null;

    // Each anonymous listener holds the activity through target, so removing it stops a view from
    // keeping the activity reachable.
    viewLlAuthenticationStatus.setOnClickListener(null);
    viewLlAuthenticationStatus = null;
    viewLlAccount.setOnClickListener(null);
    viewLlAccount = null;
    viewLlModifyLoginPwd.setOnClickListener(null);
    viewLlModifyLoginPwd = null;
    viewLlNick.setOnClickListener(null);
    viewLlNick = null;
    viewLlModifyPwd.setOnClickListener(null);
    viewLlModifyPwd = null;
    viewLlHead.setOnClickListener(null);
    viewLlHead = null;
    view2131296318.setOnClickListener(null);
    view2131296318 = null;
  }
}
