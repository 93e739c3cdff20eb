/*
 * Connects MorePrizeGameActivity's annotated view fields and its back-button handler to views in
 * the layout, and can later undo that. The one-argument constructor searches the window's decor
 * view. The two-argument constructor fills each field with findRequiredViewAsType, which throws if
 * a view is missing or has the wrong type, and keeps the back view so unbind can remove its
 * listener. unbind can run only once.
 */
package com.selnolin.xjg.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.xjg.R;

public class MorePrizeGameActivity_ViewBinding implements Unbinder {
  private MorePrizeGameActivity target;

  /**
   * Kept only so that unbind can detach its click listener.
   */
  private View view2131297238;

  public MorePrizeGameActivity_ViewBinding(MorePrizeGameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MorePrizeGameActivity_ViewBinding(final MorePrizeGameActivity target, View source) {
    this.target = target;

    View view;
    target.gameView = Utils.findRequiredViewAsType(source, R.id.more_prize_game_view, "field 'gameView'", RecyclerView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.more_prize_game_title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.bgView = Utils.findRequiredViewAsType(source, R.id.bg_view, "field 'bgView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.more_prize_game_back, "method 'onBackViewClick'");
    view2131297238 = view;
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
    MorePrizeGameActivity target = this.target;
    // A second unbind fails here instead of silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gameView = null;
    target.titleLayout = null;
    target.bgView = null;

    // Removing the listener lets the back view stop holding a reference to the activity.
    view2131297238.setOnClickListener(null);
    view2131297238 = null;
  }
}
