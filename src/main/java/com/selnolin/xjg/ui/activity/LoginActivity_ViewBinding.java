/*
 * Binds LoginActivity's annotated fields and click handlers. The constructor looks up each view in
 * source (the window's decor view by default), stores it in the activity's package-visible fields,
 * and attaches debouncing click listeners that call the matching activity methods. The clicked
 * views are also kept here so unbind can detach their listeners. unbind nulls every field and
 * listener, and throws if it is called a second time.
 */
package com.selnolin.xjg.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.xjg.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared on the first unbind; a null value means the bindings are already gone.
   */
  private LoginActivity target;

  /**
   * Kept only so unbind can remove the listeners set in the constructor.
   */
  private View privacyPolicyView;
  private View submitLoginView;
  private View registerView;
  private View forgetPwdView;
  private View backView;
  private View servicePolicyView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.login_title_layout, "field 'titleLayout'", RelativeLayout.class);
    View view;
    // The description string is used in the error raised when the view is missing. castView then
    // checks the view's type against TextView.
    view = Utils.findRequiredView(source, R.id.login_btn_tip, "field 'loginTipsBtnView' and method 'onUserPrivacyPolicy'");
    target.loginTipsBtnView = Utils.castView(view, R.id.login_btn_tip, "field 'loginTipsBtnView'", TextView.class);
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserPrivacyPolicy();
      }
    });
    // findRequiredViewAsType combines the lookup and the type check for views that have no click
    // handler.
    target.otherLoginWayView = Utils.findRequiredViewAsType(source, R.id.login_other_recyclerView, "field 'otherLoginWayView'", RecyclerView.class);
    target.accountEt = Utils.findRequiredViewAsType(source, R.id.login_edit_phone, "field 'accountEt'", EditText.class);
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.login_edit_pwd, "field 'pwdEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'loginBtn' and method 'onSubmitLogin'");
    target.loginBtn = Utils.castView(view, R.id.btn_login, "field 'loginBtn'", TextView.class);
    submitLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'registerToView' and method 'onRegisterClick'");
    target.registerToView = Utils.castView(view, R.id.btn_register, "field 'registerToView'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forget_pwd, "field 'forgetPwdView' and method 'onForgetPwdClick'");
    target.forgetPwdView = Utils.castView(view, R.id.btn_forget_pwd, "field 'forgetPwdView'", TextView.class);
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgetPwdClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_back_btn, "field 'backBtn' and method 'onBackClick'");
    target.backBtn = Utils.castView(view, R.id.login_back_btn, "field 'backBtn'", Button.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.login_btn_tip_check, "field 'checkBox'", CheckBox.class);
    // The service-policy link is bound for its click only, so it is stored here and not in any
    // activity field.
    view = Utils.findRequiredView(source, R.id.login_service_btn_tip, "method 'onUserServicePolicy'");
    servicePolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserServicePolicy();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Nulling target first makes any later unbind call fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.loginTipsBtnView = null;
    target.otherLoginWayView = null;
    target.accountEt = null;
    target.pwdEt = null;
    target.loginBtn = null;
    target.registerToView = null;
    target.forgetPwdView = null;
    target.backBtn = null;
    target.checkBox = null;

    // Each anonymous listener holds the final target, so detaching it stops the views from keeping
    // the activity reachable.
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    submitLoginView.setOnClickListener(null);
    submitLoginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    backView.setOnClickListener(null);
    backView = null;
    servicePolicyView.setOnClickListener(null);
    servicePolicyView = null;
  }
}
