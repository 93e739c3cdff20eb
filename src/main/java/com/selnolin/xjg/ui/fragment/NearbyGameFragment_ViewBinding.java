/*
 * Connects NearbyGameFragment to its inflated layout: the constructor looks up each required view
 * by id, stores it in the matching fragment field, and attaches debounced click listeners that
 * forward taps to the fragment's two chat handlers. unbind() reverses this by clearing the fields
 * and detaching the listeners. unbind() may run only once after construction; a second call
 * throws.
 */
package com.selnolin.xjg.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tofu.mvp.xbanner.XBanner;
import com.selnolin.xjg.R;
import com.selnolin.xjg.view.JzvdStdTikTok;

public class NearbyGameFragment_ViewBinding implements Unbinder {
  private NearbyGameFragment target;

  /**
   * Kept so unbind() can detach the listener from the same view the constructor wired.
   */
  private View view7f09037e;

  private View view7f09037d;

  public NearbyGameFragment_ViewBinding(final NearbyGameFragment target, View source) {
    this.target = target;

    View view;
    // A view that is missing from source or has the wrong class makes the lookup throw, naming the
    // field in the message, so a layout change fails here rather than later with a null field.
    target.banner = Utils.findRequiredViewAsType(source, R.id.main_nearby_game_banner, "field 'banner'", XBanner.class);
    target.smartView = Utils.findRequiredViewAsType(source, R.id.main_nearby_game_smart, "field 'smartView'", SmartRefreshLayout.class);
    target.gameView = Utils.findRequiredViewAsType(source, R.id.main_nearby_game_area_list, "field 'gameView'", RecyclerView.class);
    target.joinLayout = Utils.findRequiredViewAsType(source, R.id.main_nearby_game_join_layout, "field 'joinLayout'", RelativeLayout.class);
    target.emptyBgView = Utils.findRequiredViewAsType(source, R.id.main_nearby_game_empty_bg, "field 'emptyBgView'", ImageView.class);
    target.emptyBannerImg = Utils.findRequiredViewAsType(source, R.id.main_nearby_game_empty_banner_image, "field 'emptyBannerImg'", ImageView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.main_nearby_game_empty_banner_video, "field 'videoView'", JzvdStdTikTok.class);
    target.inviteImg = Utils.findRequiredViewAsType(source, R.id.main_nearby_game_empty_invite_img, "field 'inviteImg'", ImageView.class);
    target.emptyIntroText = Utils.findRequiredViewAsType(source, R.id.main_nearby_game_empty_app_intro, "field 'emptyIntroText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_nearby_game_empty_online_chat, "method 'onOnlineChatClick'");
    view7f09037e = view;
    // The debouncing listener drops a click that arrives before the previous click's reset has
    // run, so a rapid double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOnlineChatClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_nearby_game_empty_offline_chat, "method 'onOfflineChatClick'");
    view7f09037d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOfflineChatClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NearbyGameFragment target = this.target;
    // Clearing target first makes any later unbind() hit this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.smartView = null;
    target.gameView = null;
    target.joinLayout = null;
    target.emptyBgView = null;
    target.emptyBannerImg = null;
    target.videoView = null;
    target.inviteImg = null;
    target.emptyIntroText = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous listener classes.
    view7f09037e.setOnClickListener(null);
    view7f09037e = null;
    view7f09037d.setOnClickListener(null);
    view7f09037d = null;
  }
}
