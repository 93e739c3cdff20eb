/*
 * Wires a RankWaitActivity's views to its fields and click handlers, and undoes that wiring on
 * request. The constructor looks up each required view under the given root, casts it and stores
 * it on the target. For the start, invite and back buttons it also attaches a
 * DebouncingOnClickListener that forwards the click to the matching target method. Those three
 * button views are kept in the view7f... fields so unbind can detach their listeners later, after
 * the target's own fields are nulled.
 */
package com.selnolin.xjg.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.xjg.R;

public class RankWaitActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null here means the bindings were already
   * released.
   */
  private RankWaitActivity target;

  private View view7f090588;

  private View view7f090594;

  private View view7f090585;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public RankWaitActivity_ViewBinding(RankWaitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RankWaitActivity_ViewBinding(final RankWaitActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is absent under source or has a different type, so
    // a layout change that drops or retypes any of these ids fails here rather than leaving a null
    // field.
    target.placeView = Utils.findRequiredViewAsType(source, R.id.rank_wait_my_view, "field 'placeView'", RecyclerView.class);
    target.toView = Utils.findRequiredViewAsType(source, R.id.rank_wait_to_view, "field 'toView'", RecyclerView.class);
    target.pkNumRightView = Utils.findRequiredViewAsType(source, R.id.rank_wait_pk_num_r, "field 'pkNumRightView'", TextView.class);
    target.pkNumLeftView = Utils.findRequiredViewAsType(source, R.id.rank_wait_pk_num_l, "field 'pkNumLeftView'", TextView.class);
    target.pkIconImageView = Utils.findRequiredViewAsType(source, R.id.rank_wait_pk_icon, "field 'pkIconImageView'", ImageView.class);
    target.bgView = Utils.findRequiredViewAsType(source, R.id.game_bg_view, "field 'bgView'", ImageView.class);
    target.bgTopView = Utils.findRequiredViewAsType(source, R.id.game_top_bg_view, "field 'bgTopView'", ImageView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rank_wait_root_margin_layout, "field 'rootLayout'", NestedScrollView.class);
    target.scanLayout = Utils.findRequiredViewAsType(source, R.id.rank_wait_scan_layout, "field 'scanLayout'", RelativeLayout.class);
    target.scanView = Utils.findRequiredViewAsType(source, R.id.rank_wait_radar_scan_view, "field 'scanView'", ImageView.class);
    target.countDownTextView = Utils.findRequiredViewAsType(source, R.id.rank_wait_count_down_view, "field 'countDownTextView'", TextView.class);
    target.contentBgView = Utils.findRequiredViewAsType(source, R.id.rank_wait_bg_view, "field 'contentBgView'", ImageView.class);
    // The start button is looked up once and used for both the field and the listener. Keeping the
    // raw view in view7f090594 lets unbind remove the listener even after target.startBtn has been
    // nulled.
    view = Utils.findRequiredView(source, R.id.rank_wait_start_btn, "field 'startBtn' and method 'onStartClick'");
    target.startBtn = Utils.castView(view, R.id.rank_wait_start_btn, "field 'startBtn'", Button.class);
    view7f090594 = view;
    // Butterknife's debouncing listener ignores a further click that arrives before the first one
    // has been handled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartClick(p0);
      }
    });
    // Same pattern as the start button: one lookup serves the inviteBtn field and the
    // onInviteClick handler.
    view = Utils.findRequiredView(source, R.id.rank_wait_invite_btn, "field 'inviteBtn' and method 'onInviteClick'");
    target.inviteBtn = Utils.castView(view, R.id.rank_wait_invite_btn, "field 'inviteBtn'", Button.class);
    view7f090588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInviteClick(p0);
      }
    });
    target.tipsView = Utils.findRequiredViewAsType(source, R.id.rank_wait_tips_view, "field 'tipsView'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.rank_wait_top_title_layout, "field 'titleLayout'", RelativeLayout.class);
    // The back button is bound only for its click handler; no field on the target receives it.
    view = Utils.findRequiredView(source, R.id.rank_wait_back_btn, "method 'onBackViewClick'");
    view7f090585 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RankWaitActivity target = this.target;
    // A second unbind call fails here instead of silently touching a released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so that any later call hits the check above.
    this.target = null;

    target.placeView = null;
    target.toView = null;
    target.pkNumRightView = null;
    target.pkNumLeftView = null;
    target.pkIconImageView = null;
    target.bgView = null;
    target.bgTopView = null;
    target.rootLayout = null;
    target.scanLayout = null;
    target.scanView = null;
    target.countDownTextView = null;
    target.contentBgView = null;
    target.startBtn = null;
    target.inviteBtn = null;
    target.tipsView = null;
    target.titleLayout = null;

    // Detaching the listeners drops the anonymous classes that hold the target, so the views no
    // longer keep the activity reachable.
    view7f090594.setOnClickListener(null);
    view7f090594 = null;
    view7f090588.setOnClickListener(null);
    view7f090588 = null;
    view7f090585.setOnClickListener(null);
    view7f090585 = null;
  }
}
