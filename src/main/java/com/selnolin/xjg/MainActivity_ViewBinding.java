/*
 * Binds MainActivity's layout views to its fields and wires a debounced click handler, then undoes
 * both on unbind. The constructor looks up each required view by id under the source view and
 * fails if one is missing or of the wrong type; unbind clears the fields and the listener and may
 * run only once.
 */
package com.selnolin.xjg;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.uikit.component.UnreadCountTextView;
import com.selnolin.xjg.view.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View paiClickView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mainContentPager = Utils.findRequiredViewAsType(source, R.id.main_view_pager, "field 'mainContentPager'", NoScrollViewPager.class);
    target.tabGroup = Utils.findRequiredViewAsType(source, R.id.main_tab_group, "field 'tabGroup'", LinearLayout.class);
    target.tabBlackGroup = Utils.findRequiredViewAsType(source, R.id.main_tab_black_group, "field 'tabBlackGroup'", LinearLayout.class);
    // The view is kept in paiClickView so unbind can detach the listener from this same view.
    view = Utils.findRequiredView(source, R.id.main_pai_start, "field 'paiView' and method 'onPaiClick'");
    target.paiView = Utils.castView(view, R.id.main_pai_start, "field 'paiView'", ImageView.class);
    paiClickView = view;
    // Debouncing keeps quick repeated taps from calling onPaiClick several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaiClick(p0);
      }
    });
    target.unreadCountTextView = Utils.findRequiredViewAsType(source, R.id.message_unread_view, "field 'unreadCountTextView'", UnreadCountTextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call throws, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainContentPager = null;
    target.tabGroup = null;
    target.tabBlackGroup = null;
    target.paiView = null;
    target.unreadCountTextView = null;
    target.rootLayout = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    paiClickView.setOnClickListener(null);
    paiClickView = null;
  }
}
