package com.selnolin.xjg.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.selnolin.xjg.R;

/**
 * Binds MainFragment's views and its live button click from a source view, and undoes the binding
 * in unbind.
 */
public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  private View liveBtnClickView;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    // findRequired lookups throw if the id is missing from the layout or the view has another
    // type, so the layout must hold all four ids.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.main_home_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.main_home_title_tab_layout, "field 'titleLayout'", RelativeLayout.class);
    target.homePagerView = Utils.findRequiredViewAsType(source, R.id.main_home_view_pager, "field 'homePagerView'", ViewPager.class);
    View view = Utils.findRequiredView(source, R.id.main_home_live_btn, "field 'liveBtn' and method 'onLiveClick'");
    target.liveBtn = Utils.castView(view, R.id.main_home_live_btn, "field 'liveBtn'", Button.class);
    liveBtnClickView = view;
    // The debouncing listener drops clicks that arrive in quick succession, and each accepted
    // click is forwarded to onLiveClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLiveClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // MainFragment checks these fields for null, for example in goOnResumeVideo, so late calls
    // after unbind do nothing.
    target.tabLayout = null;
    target.titleLayout = null;
    target.homePagerView = null;
    target.liveBtn = null;

    // Removing the listener stops a click after unbind from calling back into the fragment.
    liveBtnClickView.setOnClickListener(null);
    liveBtnClickView = null;
  }
}
