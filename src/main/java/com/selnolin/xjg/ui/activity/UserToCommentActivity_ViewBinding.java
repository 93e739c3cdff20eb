/*
 * Attaches UserToCommentActivity's title layout, refresh layout, list and title text to its
 * fields, and routes back-view clicks to onBackClick. unbind clears them all. Each required lookup
 * throws if its id is missing under the source view or its type does not match. Only the back view
 * is held in this binding, since it is the one view whose listener must be removed. Unbinding
 * twice throws.
 */
package com.selnolin.xjg.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selnolin.xjg.R;

public class UserToCommentActivity_ViewBinding implements Unbinder {
  private UserToCommentActivity target;

  private View backView;

  public UserToCommentActivity_ViewBinding(UserToCommentActivity target) {
    // Searches from the decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public UserToCommentActivity_ViewBinding(final UserToCommentActivity target, View source) {
    this.target = target;

    View view;
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.new_buddy_title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.smartView = Utils.findRequiredViewAsType(source, R.id.new_buddy_smart_view, "field 'smartView'", SmartRefreshLayout.class);
    target.commentView = Utils.findRequiredViewAsType(source, R.id.new_buddy_list_view, "field 'commentView'", RecyclerView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.new_buddy_title_view, "field 'titleView'", TextView.class);
    // The back view has no field; only its debounced click handler is bound.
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
    UserToCommentActivity target = this.target;
    // Nulling this.target first makes a repeated unbind fail with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.smartView = null;
    target.commentView = null;
    target.titleView = null;

    // The listener is detached so the back view stops referencing a handler that captures the
    // activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
