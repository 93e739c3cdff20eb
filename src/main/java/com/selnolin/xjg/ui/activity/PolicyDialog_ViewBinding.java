/*
 * Binds a PolicyDialog's title, WebView, checkbox, button and layout fields to views found by id,
 * and routes clicks on the button and on the close view to the dialog's handlers. Those two views
 * are kept here so that unbind can remove their listeners after it clears the fields. unbind may
 * run only once.
 */
package com.selnolin.xjg.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.xjg.R;

public class PolicyDialog_ViewBinding implements Unbinder {
  private PolicyDialog target;

  private View submitClick;
  /**
   * The close view has no field on the dialog, so this is the only reference used to detach its
   * listener.
   */
  private View closeClick;

  public PolicyDialog_ViewBinding(PolicyDialog target) {
    // Searches from the window's decor view, which covers the whole dialog window.
    this(target, target.getWindow().getDecorView());
  }

  public PolicyDialog_ViewBinding(final PolicyDialog target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.policy_dialog_title, "field 'titleView'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.policy_dialog_web, "field 'webView'", WebView.class);
    target.box = Utils.findRequiredViewAsType(source, R.id.policy_dialog_box, "field 'box'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.policy_dialog_btn, "field 'submitView' and method 'onSubmitClick'");
    target.submitView = Utils.castView(view, R.id.policy_dialog_btn, "field 'submitView'", Button.class);
    submitClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick(p0);
      }
    });
    target.policyLayout = Utils.findRequiredViewAsType(source, R.id.policy_dialog_layout, "field 'policyLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.policy_dialog_close, "method 'onRootClick'");
    closeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onRootClick takes no argument, so the clicked view is not passed on.
        target.onRootClick();
      }
    });
  }

  @Override
  public void unbind() {
    PolicyDialog target = this.target;
    // target doubles as the bound flag: null means unbind already ran, and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.webView = null;
    target.box = null;
    target.submitView = null;
    target.policyLayout = null;

    submitClick.setOnClickListener(null);
    submitClick = null;
    closeClick.setOnClickListener(null);
    closeClick = null;
  }
}
