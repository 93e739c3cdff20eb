/*
 * Fills six view fields of RankMatchActivity from a view tree and sends clicks on the title's back
 * view to onBackClick. Each lookup requires the view to exist with the given type. unbind() nulls
 * the fields and detaches the click listener, and throws on a second call.
 */
package com.selnolin.xjg.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.xjg.R;

/**
 * Binds RankMatchActivity's fields and its back click from a view tree. unbind() reverses this and
 * may run only once.
 */
public class RankMatchActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind() has run; that null is what makes a second unbind() throw.
   */
  private RankMatchActivity target;

  /**
   * Kept so that unbind() can remove the back click listener.
   */
  private View view7f0904d8;

  /**
   * Uses the activity window's decor view as the tree to search, so the content view must already
   * be set.
   */
  public RankMatchActivity_ViewBinding(RankMatchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RankMatchActivity_ViewBinding(final RankMatchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.bgView = Utils.findRequiredViewAsType(source, R.id.game_bg_view, "field 'bgView'", ImageView.class);
    target.bgTopView = Utils.findRequiredViewAsType(source, R.id.game_top_bg_view, "field 'bgTopView'", ImageView.class);
    target.scanLayout = Utils.findRequiredViewAsType(source, R.id.rank_match_radar_layout, "field 'scanLayout'", RelativeLayout.class);
    target.scanView = Utils.findRequiredViewAsType(source, R.id.rank_match_radar_scan_view, "field 'scanView'", ImageView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.rank_match_title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.countDownView = Utils.findRequiredViewAsType(source, R.id.rank_match_count_down_view, "field 'countDownView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rank_match_title_back, "method 'onBackClick'");
    view7f0904d8 = view;
    // A DebouncingOnClickListener drops clicks that arrive too soon after the previous one, so a
    // double tap calls onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RankMatchActivity target = this.target;
    // Reads and clears target first, so a second call fails here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgView = null;
    target.bgTopView = null;
    target.scanLayout = null;
    target.scanView = null;
    target.titleLayout = null;
    target.countDownView = null;

    // Detaching the listener stops the view from keeping a reference to the activity through the
    // click callback.
    view7f0904d8.setOnClickListener(null);
    view7f0904d8 = null;
  }
}
