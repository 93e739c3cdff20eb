/*
 * Connects MyGiftListActivity's refresh layout, list, and title fields and its back-button handler
 * to views in the layout. The one-argument constructor searches the window's decor view. Each
 * findRequiredViewAsType call throws if a view is missing or has the wrong type. The back view is
 * kept so that unbind can remove its listener. unbind clears every field and may run only once.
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

public class MyGiftListActivity_ViewBinding implements Unbinder {
  private MyGiftListActivity target;

  /**
   * Kept only so that unbind can detach its click listener.
   */
  private View view2131296857;

  public MyGiftListActivity_ViewBinding(MyGiftListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyGiftListActivity_ViewBinding(final MyGiftListActivity target, View source) {
    this.target = target;

    View view;
    target.smartView = Utils.findRequiredViewAsType(source, R.id.gift_list_smart_view, "field 'smartView'", SmartRefreshLayout.class);
    target.giftView = Utils.findRequiredViewAsType(source, R.id.gift_list_view, "field 'giftView'", RecyclerView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.gift_list_title_layout, "field 'titleLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.gift_list_back_btn, "method 'onBackViewClick'");
    view2131296857 = view;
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
    MyGiftListActivity target = this.target;
    // A second unbind fails here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartView = null;
    target.giftView = null;
    target.titleLayout = null;

    // Removing the listener lets the back view stop holding a reference to the activity.
    view2131296857.setOnClickListener(null);
    view2131296857 = null;
  }
}
