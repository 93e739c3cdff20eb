/*
 * Connects DrillSettActivity's annotated fields and click handlers to the views of its layout. The
 * constructor looks up each view by id under a root view and assigns it to the activity's field.
 * It also attaches listeners that forward clicks to onBackViewClick or onAgainClick. unbind
 * reverses all of this by clearing the fields and the listeners. The three clickable views are
 * kept in fields so that unbind can detach their listeners.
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

public class DrillSettActivity_ViewBinding implements Unbinder {
  private DrillSettActivity target;

  /**
   * The back button, held so unbind can clear its listener.
   */
  private View view2131296721;

  /**
   * The invite view, held for the same reason.
   */
  private View view2131296708;

  /**
   * The start view, held for the same reason.
   */
  private View view2131296715;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public DrillSettActivity_ViewBinding(DrillSettActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DrillSettActivity_ViewBinding(final DrillSettActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // from the layout or the view has another type. The layout and these ids must therefore stay
    // in step.
    target.bgView = Utils.findRequiredViewAsType(source, R.id.game_bg_view, "field 'bgView'", ImageView.class);
    target.bgTopView = Utils.findRequiredViewAsType(source, R.id.game_top_bg_view, "field 'bgTopView'", ImageView.class);
    target.levelImg = Utils.findRequiredViewAsType(source, R.id.drill_sett_level_img, "field 'levelImg'", ImageView.class);
    target.levelText = Utils.findRequiredViewAsType(source, R.id.drill_sett_level_text, "field 'levelText'", TextView.class);
    target.toAvatar = Utils.findRequiredViewAsType(source, R.id.drill_sett_to_avatar_view, "field 'toAvatar'", ImageView.class);
    target.toFText = Utils.findRequiredViewAsType(source, R.id.drill_sett_to_fraction_view, "field 'toFText'", TextView.class);
    target.toNameText = Utils.findRequiredViewAsType(source, R.id.drill_sett_to_name_view, "field 'toNameText'", TextView.class);
    target.myAvatar = Utils.findRequiredViewAsType(source, R.id.drill_sett_my_avatar_view, "field 'myAvatar'", ImageView.class);
    target.myFText = Utils.findRequiredViewAsType(source, R.id.drill_sett_my_fraction_view, "field 'myFText'", TextView.class);
    target.myNameText = Utils.findRequiredViewAsType(source, R.id.drill_sett_my_name_view, "field 'myNameText'", TextView.class);
    target.toTFText = Utils.findRequiredViewAsType(source, R.id.drill_sett_to_team_fraction_view, "field 'toTFText'", TextView.class);
    target.myTFText = Utils.findRequiredViewAsType(source, R.id.drill_sett_my_team_fraction_view, "field 'myTFText'", TextView.class);
    target.statusBgView = Utils.findRequiredViewAsType(source, R.id.drill_sett_content_bg_view, "field 'statusBgView'", ImageView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.drill_sett_title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.drill_sett_title_view, "field 'titleView'", TextView.class);
    // The back button and the invite view are looked up separately, but both call onBackViewClick.
    view = Utils.findRequiredView(source, R.id.drill_sett_back_btn, "method 'onBackViewClick'");
    view2131296721 = view;
    // DebouncingOnClickListener ignores a second click that arrives before the main thread has
    // moved past the first one, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.drill_select_invite_view, "method 'onBackViewClick'");
    view2131296708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.drill_select_start_view, "method 'onAgainClick'");
    view2131296715 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgainClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DrillSettActivity target = this.target;
    // A second call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgView = null;
    target.bgTopView = null;
    target.levelImg = null;
    target.levelText = null;
    target.toAvatar = null;
    target.toFText = null;
    target.toNameText = null;
    target.myAvatar = null;
    target.myFText = null;
    target.myNameText = null;
    target.toTFText = null;
    target.myTFText = null;
    target.statusBgView = null;
    target.titleLayout = null;
    target.titleView = null;

    // Detaching each listener drops the anonymous class's reference to target, so the views no
    // longer hold on to the activity.
    view2131296721.setOnClickListener(null);
    view2131296721 = null;
    view2131296708.setOnClickListener(null);
    view2131296708 = null;
    view2131296715.setOnClickListener(null);
    view2131296715 = null;
  }
}
