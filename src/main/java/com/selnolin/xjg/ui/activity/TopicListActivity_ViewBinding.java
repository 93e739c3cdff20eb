/*
 * Binds TopicListActivity's title layout, refresh layout and list to views found under a source
 * view. It also sends clicks on the back and create buttons to the activity's handlers through
 * debounced listeners. unbind() undoes all of this once, clearing the fields and detaching the
 * listeners; a second call throws.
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

public class TopicListActivity_ViewBinding implements Unbinder {
  private TopicListActivity target;

  /**
   * Keeps the back button so unbind() can detach its listener; the other view field does the same
   * for the create button.
   */
  private View view2131297930;

  private View view2131297946;

  /**
   * Searches from the activity window's decor view, so every bound id must be in that window's
   * view hierarchy.
   */
  public TopicListActivity_ViewBinding(TopicListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TopicListActivity_ViewBinding(final TopicListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view is of another type; the quoted text
    // names the field in that error.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.topic_list_title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.smartView = Utils.findRequiredViewAsType(source, R.id.topic_list_smart_layout, "field 'smartView'", SmartRefreshLayout.class);
    target.topicView = Utils.findRequiredViewAsType(source, R.id.topic_list_topic_view, "field 'topicView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.topic_list_back_btn, "method 'onBackViewClick'");
    view2131297930 = view;
    // Clicks arriving in quick succession are collapsed into one, so a double tap calls
    // onBackViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.topic_list_to_create, "method 'onToCreateClick'");
    view2131297946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToCreateClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TopicListActivity target = this.target;
    // Since this.target is nulled just below, a second unbind() stops here and never touches the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.smartView = null;
    target.topicView = null;

    // The anonymous listeners reference the activity, so they are removed before the view
    // references are dropped.
    view2131297930.setOnClickListener(null);
    view2131297930 = null;
    view2131297946.setOnClickListener(null);
    view2131297946 = null;
  }
}
