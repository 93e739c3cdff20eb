/*
 * Wires three views from a fragment's layout into its fields and later clears them. The
 * constructor finds each view by id under the given root view, and unbind nulls those fields, once
 * per binding.
 */
package com.selnolin.xjg.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selnolin.xjg.R;
import com.selnolin.xjg.view.NoScrollRecyclerView;

public class VideoUserHomeActivityWorksFragment_ViewBinding implements Unbinder {
  private VideoUserHomeActivityWorksFragment target;

  @UiThread
  public VideoUserHomeActivityWorksFragment_ViewBinding(VideoUserHomeActivityWorksFragment target,
      View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type, naming the quoted field in the
    // error.
    target.listView = Utils.findRequiredViewAsType(source, R.id.simple_list_view, "field 'listView'", NoScrollRecyclerView.class);
    target.smartView = Utils.findRequiredViewAsType(source, R.id.simple_smart_view, "field 'smartView'", SmartRefreshLayout.class);
    target.smartLayout = Utils.findRequiredViewAsType(source, R.id.simple_list_layout, "field 'smartLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoUserHomeActivityWorksFragment target = this.target;
    // A second unbind call fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.smartView = null;
    target.smartLayout = null;
  }
}
