/*
 * Connects the activity's view fields and click handlers to the inflated layout. Each field is
 * looked up by id and checked against its expected type. The start, invite and back views get
 * debouncing click listeners that call onStartGameClick, onInviteBuddyClick and onBackViewClick.
 * The three clicked views are kept so unbind can detach their listeners; unbind also nulls every
 * field and may be called only once.
 */
package com.selnolin.xjg.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.xjg.R;

public class DrillSelectActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value means the bindings have already been cleared.
   */
  private DrillSelectActivity target;

  private View startBtnClickView;
  private View inviteBtnClickView;
  private View backBtnClickView;

  /**
   * Searches from the window's decor view, so every id must be inside the activity's content.
   */
  public DrillSelectActivity_ViewBinding(DrillSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DrillSelectActivity_ViewBinding(final DrillSelectActivity target, View source) {
    this.target = target;

    View view;
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.drill_select_title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.bgContentView = Utils.findRequiredViewAsType(source, R.id.drill_select_content_bg_view, "field 'bgContentView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.drill_select_title_view, "field 'titleView'", TextView.class);
    target.myNameView = Utils.findRequiredViewAsType(source, R.id.drill_select_my_name_view, "field 'myNameView'", TextView.class);
    target.myLevelView = Utils.findRequiredViewAsType(source, R.id.drill_select_my_level_view, "field 'myLevelView'", TextView.class);
    target.myAvatar = Utils.findRequiredViewAsType(source, R.id.drill_select_my_avatar_view, "field 'myAvatar'", ImageView.class);
    target.toNameView = Utils.findRequiredViewAsType(source, R.id.drill_select_to_name_view, "field 'toNameView'", TextView.class);
    target.toLevelView = Utils.findRequiredViewAsType(source, R.id.drill_select_to_level_view, "field 'toLevelView'", TextView.class);
    target.toAvatar = Utils.findRequiredViewAsType(source, R.id.drill_select_to_avatar_view, "field 'toAvatar'", ImageView.class);
    target.scanLayout = Utils.findRequiredViewAsType(source, R.id.drill_select_scan_layout, "field 'scanLayout'", RelativeLayout.class);
    target.scanBgView = Utils.findRequiredViewAsType(source, R.id.drill_select_scan_circle_view, "field 'scanBgView'", ImageView.class);
    target.radarView = Utils.findRequiredViewAsType(source, R.id.drill_select_scan_radar_view, "field 'radarView'", ImageView.class);
    target.countDownView = Utils.findRequiredViewAsType(source, R.id.drill_select_count_down_view, "field 'countDownView'", TextView.class);
    target.bgView = Utils.findRequiredViewAsType(source, R.id.game_bg_view, "field 'bgView'", ImageView.class);
    target.bgTopView = Utils.findRequiredViewAsType(source, R.id.game_top_bg_view, "field 'bgTopView'", ImageView.class);
    // The start button is both a bound field and a click source. It is found once and then cast,
    // and the error message names both uses if the view is missing.
    view = Utils.findRequiredView(source, R.id.drill_select_start_view, "field 'startBtn' and method 'onStartGameClick'");
    target.startBtn = Utils.castView(view, R.id.drill_select_start_view, "field 'startBtn'", Button.class);
    startBtnClickView = view;
    // The debouncing wrapper filters out rapid repeated clicks before the handler is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartGameClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.drill_select_invite_view, "field 'inviteBtn' and method 'onInviteBuddyClick'");
    target.inviteBtn = Utils.castView(view, R.id.drill_select_invite_view, "field 'inviteBtn'", Button.class);
    inviteBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInviteBuddyClick(p0);
      }
    });
    // The back button has no field; only its view is kept, so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.drill_select_back_btn, "method 'onBackViewClick'");
    backBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DrillSelectActivity target = this.target;
    // target is set to null right below, so a second call to unbind ends here with an exception.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titleLayout = null;
    target.bgContentView = null;
    target.titleView = null;
    target.myNameView = null;
    target.myLevelView = null;
    target.myAvatar = null;
    target.toNameView = null;
    target.toLevelView = null;
    target.toAvatar = null;
    target.scanLayout = null;
    target.scanBgView = null;
    target.radarView = null;
    target.countDownView = null;
    target.bgView = null;
    target.bgTopView = null;
    target.startBtn = null;
    target.inviteBtn = null;

    // Detaching the listeners stops the views from holding the activity through these click
    // callbacks.
    startBtnClickView.setOnClickListener(null);
    startBtnClickView = null;
    inviteBtnClickView.setOnClickListener(null);
    inviteBtnClickView = null;
    backBtnClickView.setOnClickListener(null);
    backBtnClickView = null;
  }
}
