/*
 * Attaches UserMenuActivity's list, title layout and two buttons to its fields, and routes exit,
 * logout and back clicks to its handlers. unbind clears them. Each required lookup throws if its
 * id is missing under the source view or its type does not match. The three clickable views are
 * held here so their listeners can be removed. Unbinding twice throws.
 */
package com.selnolin.xjg.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.xjg.R;

public class UserMenuActivity_ViewBinding implements Unbinder {
  private UserMenuActivity target;

  private View exitView;

  private View logoutView;

  private View backView;

  public UserMenuActivity_ViewBinding(UserMenuActivity target) {
    // Searches the window's decor view, so the activity's content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public UserMenuActivity_ViewBinding(final UserMenuActivity target, View source) {
    this.target = target;

    View view;
    target.menuView = Utils.findRequiredViewAsType(source, R.id.user_menu_content_view, "field 'menuView'", RecyclerView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.user_menu_title_layout, "field 'titleLayout'", RelativeLayout.class);
    // One lookup serves both the exitBtn field and onExitClick. castView checks that the view is a
    // Button.
    view = Utils.findRequiredView(source, R.id.user_menu_exit_btn, "field 'exitBtn' and method 'onExitClick'");
    target.exitBtn = Utils.castView(view, R.id.user_menu_exit_btn, "field 'exitBtn'", Button.class);
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExitClick(p0);
      }
    });
    // onLogoutClick takes no arguments, so the clicked view passed to doClick is dropped.
    view = Utils.findRequiredView(source, R.id.user_menu_logout_btn, "field 'logoutBtn' and method 'onLogoutClick'");
    target.logoutBtn = Utils.castView(view, R.id.user_menu_logout_btn, "field 'logoutBtn'", Button.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClick();
      }
    });
    // The back button has no field; the view is kept only so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.user_menu_back_btn, "method 'onBackViewClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserMenuActivity target = this.target;
    // Nulling this.target first makes a second unbind fail here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuView = null;
    target.titleLayout = null;
    target.exitBtn = null;
    target.logoutBtn = null;

    // Listeners are removed before the references are dropped, so the buttons no longer hold
    // handlers that capture the activity.
    exitView.setOnClickListener(null);
    exitView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
