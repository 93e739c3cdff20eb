/*
 * Connects InviteBuddyViewHolder to its layout: looks up the refresh layout and the list by id
 * into the holder's fields, and routes clicks on both close views to onBackViewClick through
 * DebouncingOnClickListener. unbind() clears those fields and listeners and may run only once.
 */
package com.selnolin.xjg.holder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selnolin.xjg.R;

public class InviteBuddyViewHolder_ViewBinding implements Unbinder {
  private InviteBuddyViewHolder target;

  private View view7f0902cd;

  private View view7f0902ce;

  @UiThread
  public InviteBuddyViewHolder_ViewBinding(final InviteBuddyViewHolder target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if an id is missing from source, so a layout without these
    // views fails when it is bound.
    target.smartView = Utils.findRequiredViewAsType(source, R.id.invite_buddy_smart_view, "field 'smartView'", SmartRefreshLayout.class);
    target.buddyView = Utils.findRequiredViewAsType(source, R.id.invite_buddy_list, "field 'buddyView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.invite_buddy_close, "method 'onBackViewClick'");
    // The view is kept so unbind() can remove its click listener.
    view7f0902cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_buddy_close_content, "method 'onBackViewClick'");
    view7f0902ce = view;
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
    InviteBuddyViewHolder target = this.target;
    // A second call fails here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartView = null;
    target.buddyView = null;

    view7f0902cd.setOnClickListener(null);
    view7f0902cd = null;
    view7f0902ce.setOnClickListener(null);
    view7f0902ce = null;
  }
}
