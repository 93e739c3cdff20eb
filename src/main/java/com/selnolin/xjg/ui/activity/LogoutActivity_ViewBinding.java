/*
 * Binds LogoutActivity: it stores the title layout in the activity's field and attaches debouncing
 * click listeners on the back and submit views. Those views are kept here so unbind can clear
 * their listeners and drop the activity reference.
 */
package com.selnolin.xjg.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.xjg.R;

public class LogoutActivity_ViewBinding implements Unbinder {
  private LogoutActivity target;

  private View backView;
  private View submitView;

  public LogoutActivity_ViewBinding(LogoutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LogoutActivity_ViewBinding(final LogoutActivity target, View source) {
    this.target = target;

    // The view is looked up here as a RelativeLayout, while the activity casts its layout params
    // to its parent's type.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.logout_title_layout, "field 'titleLayout'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.logout_back, "method 'onBackViewClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_submit_btn, "method 'onSubmitViewClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitViewClick();
      }
    });
  }

  @Override
  public void unbind() {
    LogoutActivity target = this.target;
    // A second unbind fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;

    // Detaching the listeners drops their captured target, so the views no longer reference the
    // activity.
    backView.setOnClickListener(null);
    backView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
