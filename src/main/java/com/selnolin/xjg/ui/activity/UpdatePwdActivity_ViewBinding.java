/*
 * Binds UpdatePwdActivity's six view fields to views found under a root view, and connects three
 * clickable views to its handlers through debounced listeners. The countdown view is both a field
 * and a click target, so it is looked up only once. unbind() clears the fields and listeners
 * exactly once, and a second call throws.
 */
package com.selnolin.xjg.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tofu.mvp.view.CountDownTextView;
import com.selnolin.xjg.R;

public class UpdatePwdActivity_ViewBinding implements Unbinder {
  private UpdatePwdActivity target;

  /**
   * Holds the submit button for listener removal in unbind().
   */
  private View view2131297873;

  /**
   * Holds the back view for listener removal in unbind().
   */
  private View view2131298000;

  /**
   * Holds the countdown view, which is also bound to countDownTextView, for listener removal in
   * unbind().
   */
  private View view2131298001;

  /**
   * Searches from the window's decor view, so every id must be in the activity's own hierarchy.
   */
  public UpdatePwdActivity_ViewBinding(UpdatePwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePwdActivity_ViewBinding(final UpdatePwdActivity target, View source) {
    this.target = target;

    View view;
    target.appIconView = Utils.findRequiredViewAsType(source, R.id.update_pwd_app_icon, "field 'appIconView'", ImageView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.update_pwd_title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.accountEt = Utils.findRequiredViewAsType(source, R.id.update_pwd_edit_phone, "field 'accountEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.update_pwd_edit_code, "field 'codeEt'", EditText.class);
    // A single lookup serves both uses: castView then checks the type for the field, and the same
    // view gets the click listener. The description names both, so a missing view is reported
    // against the field and the method.
    view = Utils.findRequiredView(source, R.id.update_pwd_code_count_down, "field 'countDownTextView' and method 'onObtainCodeClick'");
    target.countDownTextView = Utils.castView(view, R.id.update_pwd_code_count_down, "field 'countDownTextView'", CountDownTextView.class);
    view2131298001 = view;
    // Repeated clicks arriving together are collapsed, so one tap cannot request two codes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onObtainCodeClick(p0);
      }
    });
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.update_pwd_edit_pwd, "field 'pwdEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_update_pwd, "method 'onSubmitClick'");
    view2131297873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_pwd_back_view, "method 'onBackViewClick'");
    view2131298000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpdatePwdActivity target = this.target;
    // this.target is nulled right after this check, so a repeated unbind() throws here instead of
    // touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appIconView = null;
    target.titleLayout = null;
    target.accountEt = null;
    target.codeEt = null;
    target.countDownTextView = null;
    target.pwdEt = null;

    // Listeners are removed first because each anonymous listener references the activity; each
    // field is then nulled.
    view2131298001.setOnClickListener(null);
    view2131298001 = null;
    view2131297873.setOnClickListener(null);
    view2131297873 = null;
    view2131298000.setOnClickListener(null);
    view2131298000 = null;
  }
}
