/*
 * Attaches a PresentDetailActivity's seven view fields, including the JzvdStd player, to views
 * found by id, and wires the back view to onBackViewClick. unbind clears those fields and the back
 * view's listener, and may be called only once.
 */
package com.selnolin.xjg.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.selnolin.xjg.R;

public class PresentDetailActivity_ViewBinding implements Unbinder {
  private PresentDetailActivity target;

  /**
   * The back view has no field on the activity; this reference exists only to detach its listener
   * in unbind.
   */
  private View backClick;

  public PresentDetailActivity_ViewBinding(PresentDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PresentDetailActivity_ViewBinding(final PresentDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, so the layout must
    // contain all eight ids bound here.
    target.nameView = Utils.findRequiredViewAsType(source, R.id.present_detail_name, "field 'nameView'", TextView.class);
    target.briefView = Utils.findRequiredViewAsType(source, R.id.present_detail_brief, "field 'briefView'", TextView.class);
    target.introTitleView = Utils.findRequiredViewAsType(source, R.id.present_detail_intro_title, "field 'introTitleView'", TextView.class);
    target.introText = Utils.findRequiredViewAsType(source, R.id.present_detail_intro, "field 'introText'", TextView.class);
    target.jzvdStd = Utils.findRequiredViewAsType(source, R.id.present_detail_video_view, "field 'jzvdStd'", JzvdStd.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.present_detail_image_view, "field 'imageView'", ImageView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.present_detail_title_layout, "field 'titleLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.present_detail_back, "method 'onBackViewClick'");
    backClick = view;
    // Debouncing drops rapid repeat taps, so a double tap does not trigger finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PresentDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw rather than repeat the teardown.
    this.target = null;

    target.nameView = null;
    target.briefView = null;
    target.introTitleView = null;
    target.introText = null;
    target.jzvdStd = null;
    target.imageView = null;
    target.titleLayout = null;

    backClick.setOnClickListener(null);
    backClick = null;
  }
}
