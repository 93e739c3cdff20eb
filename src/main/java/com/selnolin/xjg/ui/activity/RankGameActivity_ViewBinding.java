/*
 * Binds RankGameActivity's root and content views from a view tree and clears them on unbind. The
 * one-argument constructor searches the activity's window decor view. findRequiredViewAsType fails
 * when either id is absent or is not of the expected type.
 */
package com.selnolin.xjg.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnolin.xjg.R;

public class RankGameActivity_ViewBinding implements Unbinder {
  private RankGameActivity target;

  public RankGameActivity_ViewBinding(RankGameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RankGameActivity_ViewBinding(RankGameActivity target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.rank_game_root_view, "field 'rootView'", RelativeLayout.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.rank_game_content_view, "field 'contentView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RankGameActivity target = this.target;
    // Nulling the target first makes a second unbind call throw rather than clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.contentView = null;
  }
}
