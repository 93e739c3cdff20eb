/*
 * Connects a RegisterActivity's views to its fields and click handlers, and releases them on
 * unbind. The constructor finds each required view under the root and assigns it. For the
 * countdown, submit, back and both policy views it also attaches a debouncing click listener that
 * calls the matching activity method. Each of those five views is held in a view7f... field so
 * unbind can remove its listener after nulling the activity's fields. unbind works once: a second
 * call throws.
 */
package com.selnolin.xjg.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tofu.mvp.view.CountDownTextView;
import com.selnolin.xjg.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View view7f0905bb;

  private View view7f0905bf;

  private View view7f0905ba;

  private View view7f090650;

  private View view7f0905c0;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches from the window's decor view, so the activity must have set its content view before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, so layout and
    // field types must stay in step.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.register_title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.appIconView = Utils.findRequiredViewAsType(source, R.id.register_app_icon, "field 'appIconView'", ImageView.class);
    target.accountEt = Utils.findRequiredViewAsType(source, R.id.register_edit_phone, "field 'accountEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.register_edit_code, "field 'codeEt'", EditText.class);
    // The countdown view is both a field and a click target. Clicking it calls onObtainCodeClick,
    // which requests the SMS code.
    view = Utils.findRequiredView(source, R.id.register_code_count_down, "field 'countDownTextView' and method 'onObtainCodeClick'");
    target.countDownTextView = Utils.castView(view, R.id.register_code_count_down, "field 'countDownTextView'", CountDownTextView.class);
    view7f0905bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onObtainCodeClick(p0);
      }
    });
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.register_edit_pwd, "field 'pwdEt'", EditText.class);
    // The submit view is bound as a TextView, not a Button, matching the registerBtn field's type.
    view = Utils.findRequiredView(source, R.id.submit_register, "field 'registerBtn' and method 'onRegisterClick'");
    target.registerBtn = Utils.castView(view, R.id.submit_register, "field 'registerBtn'", TextView.class);
    view7f090650 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick(p0);
      }
    });
    // The back view is stored as a plain View, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.register_back_view, "field 'backView' and method 'onBackViewClick'");
    target.backView = view;
    view7f0905ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClick(p0);
      }
    });
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.register_agree_box, "field 'checkBox'", CheckBox.class);
    // The two policy links are bound for clicks only; the activity has no fields for them.
    view = Utils.findRequiredView(source, R.id.register_prool_view, "method 'onPolicyViewClick'");
    view7f0905bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPolicyViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_service_prool_view, "method 'onServicePolicyClick'");
    view7f0905c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onServicePolicyClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any repeat call fails the check above.
    this.target = null;

    target.titleLayout = null;
    target.appIconView = null;
    target.accountEt = null;
    target.codeEt = null;
    target.countDownTextView = null;
    target.pwdEt = null;
    target.registerBtn = null;
    target.backView = null;
    target.checkBox = null;

    // Removing the listeners breaks the link from each view back to the activity through the
    // anonymous listener.
    view7f0905bb.setOnClickListener(null);
    view7f0905bb = null;
    view7f090650.setOnClickListener(null);
    view7f090650 = null;
    view7f0905ba.setOnClickListener(null);
    view7f0905ba = null;
    view7f0905bf.setOnClickListener(null);
    view7f0905bf = null;
    view7f0905c0.setOnClickListener(null);
    view7f0905c0 = null;
  }
}
