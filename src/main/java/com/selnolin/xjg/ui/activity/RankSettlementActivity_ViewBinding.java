/*
 * Connects RankSettlementActivity to its layout. Each @BindView field is looked up by id and
 * checked against its expected view class, and three clickable views get listeners. Those
 * listeners forward to onBackViewClick, onShareClick and onAgainClick. unbind reverses this by
 * nulling the target's view fields, detaching the three listeners and dropping the target
 * reference. After that, a second unbind throws IllegalStateException.
 */
package com.selnolin.xjg.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.xjg.R;

public class RankSettlementActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. Its null state is what marks the bindings as
   * cleared.
   */
  private RankSettlementActivity target;

  /**
   * Each view holding a click listener is kept so unbind can detach it later.
   */
  private View view7f090566;

  private View view7f090564;

  private View view7f090565;

  public RankSettlementActivity_ViewBinding(RankSettlementActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public RankSettlementActivity_ViewBinding(final RankSettlementActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is absent or the view is not
    // of the given class. The presenter field is left alone here.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.rank_settlement_title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.statusImageView = Utils.findRequiredViewAsType(source, R.id.rank_settlement_phb_view, "field 'statusImageView'", ImageView.class);
    target.toTeamRankView = Utils.findRequiredViewAsType(source, R.id.rank_settlement_to_team_rank_view, "field 'toTeamRankView'", RecyclerView.class);
    target.myTeamRankView = Utils.findRequiredViewAsType(source, R.id.rank_settlement_my_team_rank_view, "field 'myTeamRankView'", RecyclerView.class);
    target.toFractionView = Utils.findRequiredViewAsType(source, R.id.rank_settlement_to_team_fraction_view, "field 'toFractionView'", TextView.class);
    target.myFractionView = Utils.findRequiredViewAsType(source, R.id.rank_settlement_my_team_fraction_view, "field 'myFractionView'", TextView.class);
    target.bgView = Utils.findRequiredViewAsType(source, R.id.bg_view, "field 'bgView'", ImageView.class);
    target.bottomImg = Utils.findRequiredViewAsType(source, R.id.rank_settlement_rank_bottom_layout, "field 'bottomImg'", ImageView.class);
    target.middleLayout = Utils.findRequiredViewAsType(source, R.id.rank_settlement_rank_middle_layout, "field 'middleLayout'", LinearLayout.class);
    target.fractionLayout = Utils.findRequiredViewAsType(source, R.id.rank_settlement_fraction_layout, "field 'fractionLayout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.rank_settlement_scroll_layout, "field 'scrollView'", NestedScrollView.class);
    target.rankerLayout = Utils.findRequiredViewAsType(source, R.id.rank_settlement_rank_content_layout, "field 'rankerLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rank_settlement_back_btn, "method 'onBackViewClick'");
    view7f090566 = view;
    // DebouncingOnClickListener calls doClick, which forwards the clicked view to the matching
    // activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rank_settlement_back1_view, "method 'onShareClick'");
    view7f090565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rank_settlement_again_view, "method 'onAgainClick'");
    view7f090564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgainClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RankSettlementActivity target = this.target;
    // Reads the target into a local and clears the field first, so any repeat call fails at the
    // null check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.statusImageView = null;
    target.toTeamRankView = null;
    target.myTeamRankView = null;
    target.toFractionView = null;
    target.myFractionView = null;
    target.bgView = null;
    target.bottomImg = null;
    target.middleLayout = null;
    target.fractionLayout = null;
    target.scrollView = null;
    target.rankerLayout = null;

    // Removing the listeners drops their references to the activity, whose methods they call.
    view7f090566.setOnClickListener(null);
    view7f090566 = null;
    view7f090565.setOnClickListener(null);
    view7f090565 = null;
    view7f090564.setOnClickListener(null);
    view7f090564 = null;
  }
}
