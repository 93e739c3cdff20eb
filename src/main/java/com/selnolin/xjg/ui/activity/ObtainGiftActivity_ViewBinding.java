/*
 * Connects the gift-claim screen's views to fields and click handlers on an ObtainGiftActivity,
 * and later detaches them. The constructor looks up each view by id under a root view and stores
 * it in the activity's fields. It wires four clickable views to the activity's handler methods
 * through ButterKnife's debouncing listener, and keeps its own references to those four so unbind
 * can remove their listeners. unbind may run only once per instance.
 */
package com.selnolin.xjg.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.xjg.R;

public class ObtainGiftActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private ObtainGiftActivity target;

  /**
   * Kept only so unbind can clear the click listeners; the back and submit views have no field on
   * the activity, so these are their only references here.
   */
  private View adrLayoutClick;
  private View addAdrClick;
  private View backClick;
  private View submitClick;

  public ObtainGiftActivity_ViewBinding(ObtainGiftActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  public ObtainGiftActivity_ViewBinding(final ObtainGiftActivity target, View source) {
    this.target = target;

    View view;
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.obtain_gift_title_layout, "field 'titleLayout'", RelativeLayout.class);
    // findRequiredView throws if the id is absent, and castView throws if the view is not a
    // LinearLayout; the quoted text names the field and method in that error. The same view is
    // stored in a field and given a listener.
    view = Utils.findRequiredView(source, R.id.obtain_gift_adr_layout, "field 'adrLayout' and method 'onAdrLayoutClick'");
    target.adrLayout = Utils.castView(view, R.id.obtain_gift_adr_layout, "field 'adrLayout'", LinearLayout.class);
    adrLayoutClick = view;
    // The debouncing listener filters rapid repeat taps, so a double tap does not call
    // onAdrLayoutClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdrLayoutClick(p0);
      }
    });
    target.nameView = Utils.findRequiredViewAsType(source, R.id.obtain_gift_name, "field 'nameView'", TextView.class);
    target.mobileView = Utils.findRequiredViewAsType(source, R.id.obtain_gift_adr_mobile, "field 'mobileView'", TextView.class);
    target.adrView = Utils.findRequiredViewAsType(source, R.id.obtain_gift_adr_detail, "field 'adrView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.obtain_gift_add_adr, "field 'addAdr' and method 'onAdrAddClick'");
    target.addAdr = Utils.castView(view, R.id.obtain_gift_add_adr, "field 'addAdr'", TextView.class);
    addAdrClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdrAddClick(p0);
      }
    });
    target.giftImg = Utils.findRequiredViewAsType(source, R.id.obtain_gift_img, "field 'giftImg'", ImageView.class);
    target.giftTitleView = Utils.findRequiredViewAsType(source, R.id.obtain_gift_title, "field 'giftTitleView'", TextView.class);
    target.giftBriefView = Utils.findRequiredViewAsType(source, R.id.obtain_gift_brief, "field 'giftBriefView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.obtain_gift_back, "method 'onBackViewClick'");
    backClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.obtain_gift_submit, "method 'onSubmitViewClick'");
    submitClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ObtainGiftActivity target = this.target;
    // A second unbind fails loudly rather than touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.adrLayout = null;
    target.nameView = null;
    target.mobileView = null;
    target.adrView = null;
    target.addAdr = null;
    target.giftImg = null;
    target.giftTitleView = null;
    target.giftBriefView = null;

    // Removing the listeners drops the anonymous classes' hold on the activity, so the views no
    // longer keep it reachable.
    adrLayoutClick.setOnClickListener(null);
    adrLayoutClick = null;
    addAdrClick.setOnClickListener(null);
    addAdrClick = null;
    backClick.setOnClickListener(null);
    backClick = null;
    submitClick.setOnClickListener(null);
    submitClick = null;
  }
}
