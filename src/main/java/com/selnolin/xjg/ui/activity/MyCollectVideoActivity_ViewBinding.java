/*
 * Connects MyCollectVideoActivity's title layout, SmartView, and list fields and its back-button
 * handler to views in the layout. The one-argument constructor searches the window's decor view.
 * Each findRequiredViewAsType call throws if a view is missing or has the wrong type. The back
 * view is kept so that unbind can remove its listener. unbind clears the fields and may run only
 * once.
 */
package com.selnolin.xjg.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tofu.mvp.smart.SmartView;
import com.selnolin.xjg.R;

public class MyCollectVideoActivity_ViewBinding implements Unbinder {
  private MyCollectVideoActivity target;

  /**
   * Kept only so that unbind can detach its click listener.
   */
  private View view2131296584;

  public MyCollectVideoActivity_ViewBinding(MyCollectVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCollectVideoActivity_ViewBinding(final MyCollectVideoActivity target, View source) {
    this.target = target;

    View view;
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.collect_video_title_layout, "field 'titleLayout'", RelativeLayout.class);
    // SmartView is looked up as the raw class, so the Video type argument on the field is not
    // checked at runtime.
    target.smartView = Utils.findRequiredViewAsType(source, R.id.collect_video_smart_view, "field 'smartView'", SmartView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.collect_video_list_view, "field 'listView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.collect_video_back_btn, "method 'onBackViewClick'");
    view2131296584 = view;
    // The debouncing listener drops rapid repeated clicks before it forwards one to
    // onBackViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyCollectVideoActivity target = this.target;
    // A second unbind fails here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.smartView = null;
    target.listView = null;

    view2131296584.setOnClickListener(null);
    view2131296584 = null;
  }
}
