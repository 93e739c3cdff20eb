/*
 * Connects GameRankerActivity's header, refresh and list fields to views in its layout. It wires
 * the back button both as a field and as the click target for onBackViewClick. unbind releases
 * everything, once.
 */
package com.selnolin.xjg.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selnolin.xjg.R;

public class GameRankerActivity_ViewBinding implements Unbinder {
  private GameRankerActivity target;

  private View view2131296842;

  @UiThread
  public GameRankerActivity_ViewBinding(GameRankerActivity target) {
    // With only the activity given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameRankerActivity_ViewBinding(final GameRankerActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both roles: the found view is cast to Button for backView, and the same
    // view gets the click listener.
    view = Utils.findRequiredView(source, R.id.game_ranker_back_view, "field 'backView' and method 'onBackViewClick'");
    // castView fails with the quoted description if the back view is not a Button.
    target.backView = Utils.castView(view, R.id.game_ranker_back_view, "field 'backView'", Button.class);
    view2131296842 = view;
    // DebouncingOnClickListener ignores rapid repeat taps before calling onBackViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClick(p0);
      }
    });
    // The remaining views are required too; a missing id or wrong type stops binding with the
    // quoted field name.
    target.smartView = Utils.findRequiredViewAsType(source, R.id.game_ranker_smart_view, "field 'smartView'", SmartRefreshLayout.class);
    target.topBgView = Utils.findRequiredViewAsType(source, R.id.game_ranker_top_bg_view, "field 'topBgView'", ImageView.class);
    target.s4ImageView = Utils.findRequiredViewAsType(source, R.id.game_ranker_top_s4_view, "field 's4ImageView'", ImageView.class);
    target.myAvatar = Utils.findRequiredViewAsType(source, R.id.game_ranker_avatar_view, "field 'myAvatar'", ImageView.class);
    target.myName = Utils.findRequiredViewAsType(source, R.id.game_ranker_name_view, "field 'myName'", TextView.class);
    target.myRank = Utils.findRequiredViewAsType(source, R.id.game_ranker_num_view, "field 'myRank'", TextView.class);
    target.myLevelImg = Utils.findRequiredViewAsType(source, R.id.game_ranker_level_img, "field 'myLevelImg'", ImageView.class);
    target.rankView = Utils.findRequiredViewAsType(source, R.id.game_ranker_list_view, "field 'rankView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameRankerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw at the check above.
    this.target = null;

    target.backView = null;
    target.smartView = null;
    target.topBgView = null;
    target.s4ImageView = null;
    target.myAvatar = null;
    target.myName = null;
    target.myRank = null;
    target.myLevelImg = null;
    target.rankView = null;

    // The kept back-view reference lets the listener be removed before the reference is dropped.
    view2131296842.setOnClickListener(null);
    view2131296842 = null;
  }
}
