/*
 * Binds PrizeMatchViewHolder. The constructor fills the layout, image, progress and count fields,
 * and binds the cancel view both as the cancelBtn field and as the click source for onCancelClick.
 * unbind nulls every field, detaches that click listener and can run only once. The holder's
 * onDestroy nulls bind after unbinding, so it never calls unbind twice.
 */
package com.selnolin.xjg.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.xjg.R;
import com.selnolin.xjg.view.CircleTextProgressbar;

public class PrizeMatchViewHolder_ViewBinding implements Unbinder {
  private PrizeMatchViewHolder target;

  private View view7f0904aa;

  public PrizeMatchViewHolder_ViewBinding(final PrizeMatchViewHolder target, View source) {
    this.target = target;

    View view;
    target.matchLayout = Utils.findRequiredViewAsType(source, R.id.prize_match_layout, "field 'matchLayout'", RelativeLayout.class);
    target.bgMatchView = Utils.findRequiredViewAsType(source, R.id.prize_match_bg_view, "field 'bgMatchView'", ImageView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.prize_match_radar_progress_view, "field 'progressbar'", CircleTextProgressbar.class);
    target.bgRadarCircleView = Utils.findRequiredViewAsType(source, R.id.prize_match_radar_circle_bg_view, "field 'bgRadarCircleView'", ImageView.class);
    target.bgRadarShapeView = Utils.findRequiredViewAsType(source, R.id.prize_match_radar_shape_bg_view, "field 'bgRadarShapeView'", ImageView.class);
    target.matchNumView = Utils.findRequiredViewAsType(source, R.id.prize_match_radar_num_view, "field 'matchNumView'", TextView.class);
    // The cancel view is looked up once as a plain View, then castView checks that it is a Button
    // before storing it, so the listener and the field share one view.
    view = Utils.findRequiredView(source, R.id.prize_match_radar_cancel_view, "field 'cancelBtn' and method 'onCancelClick'");
    target.cancelBtn = Utils.castView(view, R.id.prize_match_radar_cancel_view, "field 'cancelBtn'", Button.class);
    view7f0904aa = view;
    // DebouncingOnClickListener filters repeat clicks in quick succession before onCancelClick
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PrizeMatchViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.matchLayout = null;
    target.bgMatchView = null;
    target.progressbar = null;
    target.bgRadarCircleView = null;
    target.bgRadarShapeView = null;
    target.matchNumView = null;
    target.cancelBtn = null;

    // Clearing the listener drops the reference to the anonymous handler, which holds the holder
    // as target.
    view7f0904aa.setOnClickListener(null);
    view7f0904aa = null;
  }
}
