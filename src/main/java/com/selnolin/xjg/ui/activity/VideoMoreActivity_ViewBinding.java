/*
 * Connects VideoMoreActivity's annotated fields to views in its layout and routes taps on the back
 * button to onBackViewClick; unbind reverses both and may run only once.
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

public class VideoMoreActivity_ViewBinding implements Unbinder {
  private VideoMoreActivity target;

  private View backView;

  public VideoMoreActivity_ViewBinding(VideoMoreActivity target) {
    // With no root given, lookups search the activity window's decor view, so the content layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public VideoMoreActivity_ViewBinding(final VideoMoreActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing or the view has another type, naming the field in
    // the message.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.more_video_title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.more_video_title_text, "field 'titleView'", TextView.class);
    target.smartView = Utils.findRequiredViewAsType(source, R.id.more_video_smart_view, "field 'smartView'", SmartRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.more_video_list_view, "field 'listView'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.more_video_title_back, "method 'onBackViewClick'");
    backView = view;
    // The debouncing listener drops a click that follows right after another, so a double tap does
    // not call finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoMoreActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.titleView = null;
    target.smartView = null;
    target.listView = null;

    // Detaching the listener drops its reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
