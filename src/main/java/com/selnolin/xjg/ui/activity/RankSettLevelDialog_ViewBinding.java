/*
 * Connects RankSettLevelDialog's eight @BindView fields and its close button's @OnClick handler to
 * views under a root view, and clears them in unbind. Lookups use Utils.findRequiredView or
 * findRequiredViewAsType, which fail on a missing id or wrong view type. The quoted strings name
 * the field or method for that error.
 */
package com.selnolin.xjg.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.xjg.R;
import com.selnolin.xjg.view.RadianStar;

public class RankSettLevelDialog_ViewBinding implements Unbinder {
  private RankSettLevelDialog target;

  /**
   * Holds the rank_sett_dialog_close view so unbind can detach its listener.
   */
  private View view2131297618;

  public RankSettLevelDialog_ViewBinding(RankSettLevelDialog target) {
    // Uses the decor view as the search root, so the dialog's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RankSettLevelDialog_ViewBinding(final RankSettLevelDialog target, View source) {
    this.target = target;

    View view;
    target.bgView = Utils.findRequiredViewAsType(source, R.id.game_bg_view, "field 'bgView'", ImageView.class);
    target.topBgView = Utils.findRequiredViewAsType(source, R.id.game_top_bg_view, "field 'topBgView'", ImageView.class);
    target.bgRankView = Utils.findRequiredViewAsType(source, R.id.rank_sett_dialog_status_img, "field 'bgRankView'", ImageView.class);
    target.levelImg = Utils.findRequiredViewAsType(source, R.id.rank_sett_dialog_level_img, "field 'levelImg'", ImageView.class);
    target.levelNameView = Utils.findRequiredViewAsType(source, R.id.rank_sett_dialog_level_view, "field 'levelNameView'", TextView.class);
    target.starView = Utils.findRequiredViewAsType(source, R.id.rank_sett_dialog_level_star, "field 'starView'", RadianStar.class);
    target.tipsView = Utils.findRequiredViewAsType(source, R.id.rank_sett_dialog_tips, "field 'tipsView'", TextView.class);
    target.countDownText = Utils.findRequiredViewAsType(source, R.id.rank_sett_dialog_count_down, "field 'countDownText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rank_sett_dialog_close, "method 'onCloseClick'");
    view2131297618 = view;
    // Debounced, so a rapid second tap does not call onCloseClick again while the first is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RankSettLevelDialog target = this.target;
    // target is nulled right after this check, so unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgView = null;
    target.topBgView = null;
    target.bgRankView = null;
    target.levelImg = null;
    target.levelNameView = null;
    target.starView = null;
    target.tipsView = null;
    target.countDownText = null;

    // Removing the listener drops the anonymous class's reference to the dialog.
    view2131297618.setOnClickListener(null);
    view2131297618 = null;
  }
}
