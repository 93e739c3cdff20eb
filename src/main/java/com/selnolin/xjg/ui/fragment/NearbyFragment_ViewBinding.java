/*
 * Connects NearbyFragment's refresh layout and recycler view fields to views under the given root,
 * and clears them again in unbind. Both ids are required, so a layout that lacks either fails in
 * the constructor.
 */
package com.selnolin.xjg.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selnolin.xjg.R;

public class NearbyFragment_ViewBinding implements Unbinder {
  private NearbyFragment target;

  @UiThread
  public NearbyFragment_ViewBinding(NearbyFragment target, View source) {
    this.target = target;

    target.smartView = Utils.findRequiredViewAsType(source, R.id.nearby_fragment_smart_layout, "field 'smartView'", SmartRefreshLayout.class);
    target.dataView = Utils.findRequiredViewAsType(source, R.id.nearby_fragment_data_view, "field 'dataView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind throw IllegalStateException.
    this.target = null;

    target.smartView = null;
    target.dataView = null;
  }
}
