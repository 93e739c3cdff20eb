/*
 * Butter Knife binding for RankTransitionActivity. The constructor looks up the five views by id
 * under a source view and writes them into the activity's fields, and unbind nulls those fields
 * again. The one-argument constructor uses the window's decor view as the source, so the layout
 * must already be set or the required lookups fail.
 */
package com.selnolin.xjg.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnolin.xjg.R;

public class RankTransitionActivity_ViewBinding implements Unbinder {
  private RankTransitionActivity target;

  public RankTransitionActivity_ViewBinding(RankTransitionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RankTransitionActivity_ViewBinding(RankTransitionActivity target, View source) {
    this.target = target;

    target.toView = Utils.findRequiredViewAsType(source, R.id.rank_transition_to_view, "field 'toView'", RecyclerView.class);
    target.vsView = Utils.findRequiredViewAsType(source, R.id.rank_transition_vs_view, "field 'vsView'", ImageView.class);
    target.myView = Utils.findRequiredViewAsType(source, R.id.rank_transition_my_view, "field 'myView'", RecyclerView.class);
    target.myLayout = Utils.findRequiredViewAsType(source, R.id.rank_transition_my_layout, "field 'myLayout'", RelativeLayout.class);
    target.toLayout = Utils.findRequiredViewAsType(source, R.id.rank_transition_to_layout, "field 'toLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RankTransitionActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toView = null;
    target.vsView = null;
    target.myView = null;
    target.myLayout = null;
    target.toLayout = null;
  }
}
