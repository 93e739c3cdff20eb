/*
 * Connects PrizeSettlementActivity's thirteen annotated view fields and three click targets to its
 * layout. The constructor assigns each field from the view with its id, then attaches click
 * listeners to the two back views and the play-again button, keeping those views in fields. Both
 * back views call the same onBackViewClick handler, and the again button calls onAgainViewClick.
 * unbind clears all thirteen fields and detaches the three listeners. It can run only once.
 */
package com.selnolin.xjg.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.xjg.R;

public class PrizeSettlementActivity_ViewBinding implements Unbinder {
  private PrizeSettlementActivity target;

  private View view2131297465;

  private View view2131297466;

  private View view2131297464;

  /**
   * Uses the window's decor view as the root, so the content view must be set before binding.
   */
  public PrizeSettlementActivity_ViewBinding(PrizeSettlementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrizeSettlementActivity_ViewBinding(final PrizeSettlementActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error that names the field if the id is missing or the view has
    // another type.
    target.bgView = Utils.findRequiredViewAsType(source, R.id.prize_settlement_bg_view, "field 'bgView'", ImageView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.prize_settlement_root_margin_layout, "field 'rootLayout'", RelativeLayout.class);
    target.topBgView = Utils.findRequiredViewAsType(source, R.id.prize_settlement_top_bg_view, "field 'topBgView'", ImageView.class);
    target.guanView = Utils.findRequiredViewAsType(source, R.id.prize_settlement_guan_view, "field 'guanView'", ImageView.class);
    target.paiView = Utils.findRequiredViewAsType(source, R.id.prize_settlement_pai_view, "field 'paiView'", ImageView.class);
    target.myAwardView = Utils.findRequiredViewAsType(source, R.id.prize_settlement_my_award, "field 'myAwardView'", TextView.class);
    target.myRankView = Utils.findRequiredViewAsType(source, R.id.prize_settlement_my_rank, "field 'myRankView'", TextView.class);
    target.myLevelView = Utils.findRequiredViewAsType(source, R.id.prize_settlement_my_level, "field 'myLevelView'", TextView.class);
    target.myNameView = Utils.findRequiredViewAsType(source, R.id.prize_settlement_my_name, "field 'myNameView'", TextView.class);
    target.myAvatar = Utils.findRequiredViewAsType(source, R.id.prize_settlement_my_avatar, "field 'myAvatar'", ImageView.class);
    target.rankView = Utils.findRequiredViewAsType(source, R.id.prize_settlement_rank_view, "field 'rankView'", RecyclerView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.prize_settlement_title_text, "field 'titleView'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.prize_settlement_title_layout, "field 'titleLayout'", RelativeLayout.class);
    // The back button and the back view are wired to one handler, so either one leaves through the
    // same cleanup in the activity.
    view = Utils.findRequiredView(source, R.id.prize_settlement_back_btn, "method 'onBackViewClick'");
    view2131297465 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's re-enable
    // step has run on the main thread, so a double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.prize_settlement_back_view, "method 'onBackViewClick'");
    view2131297466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClick(p0);
      }
    });
    // The again button leads to the presenter's apply call through onAgainViewClick.
    view = Utils.findRequiredView(source, R.id.prize_settlement_again_btn, "method 'onAgainViewClick'");
    view2131297464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgainViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PrizeSettlementActivity target = this.target;
    // target is cleared on the first call, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgView = null;
    target.rootLayout = null;
    target.topBgView = null;
    target.guanView = null;
    target.paiView = null;
    target.myAwardView = null;
    target.myRankView = null;
    target.myLevelView = null;
    target.myNameView = null;
    target.myAvatar = null;
    target.rankView = null;
    target.titleView = null;
    target.titleLayout = null;

    // Detaching the listeners releases the anonymous classes that capture target, so the views
    // stop holding the activity.
    view2131297465.setOnClickListener(null);
    view2131297465 = null;
    view2131297466.setOnClickListener(null);
    view2131297466 = null;
    view2131297464.setOnClickListener(null);
    view2131297464 = null;
  }
}
