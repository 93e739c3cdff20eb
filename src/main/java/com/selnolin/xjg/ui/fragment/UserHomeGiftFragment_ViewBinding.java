/*
 * Assigns the three views of the simple list layout to UserHomeGiftFragment's fields and clears
 * them on unbind(). No click listeners are attached.
 */
package com.selnolin.xjg.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selnolin.xjg.R;
import com.selnolin.xjg.view.NoScrollRecyclerView;

public class UserHomeGiftFragment_ViewBinding implements Unbinder {
  private UserHomeGiftFragment target;

  /**
   * Each lookup throws if its id is missing from source or the view has the wrong type.
   */
  public UserHomeGiftFragment_ViewBinding(UserHomeGiftFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.simple_list_view, "field 'listView'", NoScrollRecyclerView.class);
    target.smartView = Utils.findRequiredViewAsType(source, R.id.simple_smart_view, "field 'smartView'", SmartRefreshLayout.class);
    target.smartLayout = Utils.findRequiredViewAsType(source, R.id.simple_list_layout, "field 'smartLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UserHomeGiftFragment target = this.target;
    // A second unbind() call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.smartView = null;
    target.smartLayout = null;
  }
}
