/*
 * Connects RankSelectActivity's @BindView fields and @OnClick methods to views found under a root
 * view, and undoes that in unbind. Each lookup goes through Utils.findRequiredView or
 * findRequiredViewAsType, which fail when an id is missing or has the wrong view type. The quoted
 * strings name the field or method for that failure. The three clickable views are kept in fields
 * so unbind can detach their listeners. Bindings can be cleared once.
 */
package com.selnolin.xjg.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tofu.mvp.view.YStarView;
import com.selnolin.xjg.R;

public class RankSelectActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private RankSelectActivity target;

  /**
   * Holds the rank_select_to_start_layout view so unbind can remove its listener.
   */
  private View view2131297616;

  /**
   * Holds the rank_select_to_team_layout view for the same reason.
   */
  private View view2131297617;

  /**
   * Holds the rank_select_back_view view for the same reason.
   */
  private View view2131297603;

  public RankSelectActivity_ViewBinding(RankSelectActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public RankSelectActivity_ViewBinding(final RankSelectActivity target, View source) {
    this.target = target;

    // Reused for each of the three click lookups before it is stored in its own field.
    View view;
    target.bgView = Utils.findRequiredViewAsType(source, R.id.game_bg_view, "field 'bgView'", ImageView.class);
    target.topBgView = Utils.findRequiredViewAsType(source, R.id.game_top_bg_view, "field 'topBgView'", ImageView.class);
    target.jingbinLayout = Utils.findRequiredViewAsType(source, R.id.rank_select_jingbin_layout, "field 'jingbinLayout'", RelativeLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.rank_select_title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.rank_select_progress_view, "field 'progressBar'", ProgressBar.class);
    target.starView = Utils.findRequiredViewAsType(source, R.id.rank_select_star_view, "field 'starView'", YStarView.class);
    target.levelView = Utils.findRequiredViewAsType(source, R.id.rank_select_level_view, "field 'levelView'", TextView.class);
    target.levelImg = Utils.findRequiredViewAsType(source, R.id.rank_select_level_img, "field 'levelImg'", ImageView.class);
    target.nextLevelView = Utils.findRequiredViewAsType(source, R.id.rank_select_next_level_text_view, "field 'nextLevelView'", TextView.class);
    target.curLevelText = Utils.findRequiredViewAsType(source, R.id.rank_select_current_level_text_view, "field 'curLevelText'", TextView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.rank_select_name_text_view, "field 'nameView'", TextView.class);
    target.periodView = Utils.findRequiredViewAsType(source, R.id.rank_select_period_text_view, "field 'periodView'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.rank_select_avatar_view, "field 'avatar'", ImageView.class);
    target.nextLevelImg = Utils.findRequiredViewAsType(source, R.id.rank_select_next_level_image_view, "field 'nextLevelImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rank_select_to_start_layout, "method 'onToStartClick'");
    view2131297616 = view;
    // DebouncingOnClickListener skips a tap that arrives while a previous debounced click is still
    // being handled, so a quick double tap calls onToStartClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToStartClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rank_select_to_team_layout, "method 'onToTeamClick'");
    view2131297617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToTeamClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rank_select_back_view, "method 'onBackClick'");
    view2131297603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RankSelectActivity target = this.target;
    // Because this.target is nulled just after this check, a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released with the activity.
    target.bgView = null;
    target.topBgView = null;
    target.jingbinLayout = null;
    target.titleLayout = null;
    target.progressBar = null;
    target.starView = null;
    target.levelView = null;
    target.levelImg = null;
    target.nextLevelView = null;
    target.curLevelText = null;
    target.nameView = null;
    target.periodView = null;
    target.avatar = null;
    target.nextLevelImg = null;

    // Clearing the listener drops the anonymous class's hold on target.
    view2131297616.setOnClickListener(null);
    view2131297616 = null;
    view2131297617.setOnClickListener(null);
    view2131297617 = null;
    view2131297603.setOnClickListener(null);
    view2131297603 = null;
  }
}
