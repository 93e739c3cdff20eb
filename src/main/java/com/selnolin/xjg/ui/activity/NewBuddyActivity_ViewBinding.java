/*
 * Binds NewBuddyActivity's title layout, refresh layout and list fields, and routes the back
 * view's click to onBackClick. unbind clears the fields and detaches the listener, and throws if
 * it is called a second time. Each lookup is required, so a missing id or a wrong view type fails
 * when binding instead of later.
 */
package com.selnolin.xjg.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selnolin.xjg.R;

public class NewBuddyActivity_ViewBinding implements Unbinder {
  private NewBuddyActivity target;

  private View backView;

  public NewBuddyActivity_ViewBinding(NewBuddyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewBuddyActivity_ViewBinding(final NewBuddyActivity target, View source) {
    this.target = target;

    View view;
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.new_buddy_title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.smartView = Utils.findRequiredViewAsType(source, R.id.new_buddy_smart_view, "field 'smartView'", SmartRefreshLayout.class);
    target.buddyView = Utils.findRequiredViewAsType(source, R.id.new_buddy_list_view, "field 'buddyView'", RecyclerView.class);
    // The back view is only a click target, not a field, so it is kept in backView solely so that
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.new_buddy_back_view, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewBuddyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.smartView = null;
    target.buddyView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
