/*
 * Connects FansActivity's title, refresh and list fields to views in its layout and forwards
 * back-button clicks to onBackViewClick; unbind releases them and rejects a second call.
 */
package com.selnolin.xjg.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selnolin.xjg.R;

public class FansActivity_ViewBinding implements Unbinder {
  private FansActivity target;

  private View view2131297302;

  @UiThread
  public FansActivity_ViewBinding(FansActivity target) {
    // The decor view of the activity's window is the root searched when no source view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FansActivity_ViewBinding(final FansActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType fails with the quoted field description if the id is missing or
    // the view has the wrong type.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.new_buddy_title_view, "field 'titleView'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.new_buddy_title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.smartView = Utils.findRequiredViewAsType(source, R.id.new_buddy_smart_view, "field 'smartView'", SmartRefreshLayout.class);
    target.fansView = Utils.findRequiredViewAsType(source, R.id.new_buddy_list_view, "field 'fansView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.new_buddy_back_view, "method 'onBackViewClick'");
    // Held only so unbind can remove the click listener from the back view.
    view2131297302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FansActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind hits the check above and throws.
    this.target = null;

    target.titleView = null;
    target.titleLayout = null;
    target.smartView = null;
    target.fansView = null;

    view2131297302.setOnClickListener(null);
    view2131297302 = null;
  }
}
