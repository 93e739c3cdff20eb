/*
 * Binds a ThemeGameZoneActivity to its title bar, SmartView and zone list by id, and sends
 * debounced clicks on the back view to onBackViewClick. unbind may run once: it nulls those three
 * activity fields and removes the back listener. Calling it again throws IllegalStateException.
 */
package com.selnolin.xjg.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tofu.mvp.smart.SmartView;
import com.selnolin.xjg.R;

public class ThemeGameZoneActivity_ViewBinding implements Unbinder {
  private ThemeGameZoneActivity target;

  private View backView;

  @UiThread
  public ThemeGameZoneActivity_ViewBinding(ThemeGameZoneActivity target) {
    // Uses the decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThemeGameZoneActivity_ViewBinding(final ThemeGameZoneActivity target, View source) {
    this.target = target;

    View view;
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.theme_game_zone_title_layout, "field 'titleLayout'", RelativeLayout.class);
    // SmartView is matched by its raw class, so the element type on the activity's generic field
    // is not checked here.
    target.smartView = Utils.findRequiredViewAsType(source, R.id.theme_game_zone_smart_view, "field 'smartView'", SmartView.class);
    target.zoneView = Utils.findRequiredViewAsType(source, R.id.theme_game_zone_list_view, "field 'zoneView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.theme_game_zone_back, "method 'onBackViewClick'");
    backView = view;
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
    ThemeGameZoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.smartView = null;
    target.zoneView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
