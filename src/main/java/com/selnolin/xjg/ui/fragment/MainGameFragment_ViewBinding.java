package com.selnolin.xjg.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tofu.mvp.xbanner.XBanner;
import com.selnolin.xjg.R;

/**
 * Binds MainGameFragment's views and its two click handlers, for refresh and for add coin, from a
 * source view, and undoes the binding in unbind.
 */
public class MainGameFragment_ViewBinding implements Unbinder {
  private MainGameFragment target;

  private View refreshClickView;

  private View addCoinClickView;

  @UiThread
  public MainGameFragment_ViewBinding(final MainGameFragment target, View source) {
    this.target = target;

    // Each findRequired lookup throws if the id is missing or the view has another type, so the
    // layout must hold every id used here.
    target.bgView = Utils.findRequiredViewAsType(source, R.id.main_game_bg_view, "field 'bgView'", ImageView.class);
    target.bgTopView = Utils.findRequiredViewAsType(source, R.id.main_game_top_bg_view, "field 'bgTopView'", ImageView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.main_game_avatar, "field 'avatar'", ImageView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.main_game_banner_view, "field 'banner'", XBanner.class);
    // The refresh view is kept as a plain View, and its click goes to onRefreshClick; the fragment
    // also calls that method itself during setup.
    View view = Utils.findRequiredView(source, R.id.main_game_refresh_view, "field 'refreshView' and method 'onRefreshClick'");
    target.refreshView = view;
    refreshClickView = view;
    // The debouncing listener drops clicks that arrive in quick succession, which stops a fast
    // double tap from starting a second refresh.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefreshClick(p0);
      }
    });
    target.userLayout = Utils.findRequiredViewAsType(source, R.id.main_game_user_info_layout, "field 'userLayout'", LinearLayout.class);
    target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.main_game_bg_top_layout, "field 'bannerLayout'", RelativeLayout.class);
    target.levelNameView = Utils.findRequiredViewAsType(source, R.id.main_game_level_name, "field 'levelNameView'", TextView.class);
    target.coinView = Utils.findRequiredViewAsType(source, R.id.main_game_coin_view, "field 'coinView'", TextView.class);
    // The shared local variable is reused for the second clickable view, and its own copy is kept
    // in addCoinClickView so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.main_game_add_coin_view, "field 'addCoinView' and method 'addCoinClick'");
    target.addCoinView = Utils.castView(view, R.id.main_game_add_coin_view, "field 'addCoinView'", TextView.class);
    addCoinClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCoinClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainGameFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgView = null;
    target.bgTopView = null;
    target.avatar = null;
    target.banner = null;
    target.refreshView = null;
    target.userLayout = null;
    target.bannerLayout = null;
    // loadLevel and loadCoin test these two fields for null, so presenter results that arrive
    // after this point are ignored.
    target.levelNameView = null;
    target.coinView = null;
    target.addCoinView = null;

    // Removing both listeners stops clicks after unbind from reaching the fragment.
    refreshClickView.setOnClickListener(null);
    refreshClickView = null;
    addCoinClickView.setOnClickListener(null);
    addCoinClickView = null;
  }
}
