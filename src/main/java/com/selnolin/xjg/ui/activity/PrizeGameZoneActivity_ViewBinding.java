/*
 * Connects PrizeGameZoneActivity to its layout for ButterKnife. The constructor fills the five
 * view fields from the source view and wires the back button and the my-gift area to the
 * activity's click handlers. unbind releases this once: it clears the fields and removes both
 * listeners.
 */
package com.selnolin.xjg.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.xjg.R;
import com.selnolin.xjg.view.NoScrollRecyclerView;

public class PrizeGameZoneActivity_ViewBinding implements Unbinder {
  private PrizeGameZoneActivity target;

  private View view2131297440;

  private View view2131297443;

  @UiThread
  public PrizeGameZoneActivity_ViewBinding(PrizeGameZoneActivity target) {
    // The decor view as the source lets the lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrizeGameZoneActivity_ViewBinding(final PrizeGameZoneActivity target, View source) {
    this.target = target;

    View view;
    // The back button is both a field and a click target, so it is found once with
    // findRequiredView and then cast to Button; the cast throws if the view is of another type.
    view = Utils.findRequiredView(source, R.id.prize_game_zone_list_back, "field 'backView' and method 'onBackViewClick'");
    target.backView = Utils.castView(view, R.id.prize_game_zone_list_back, "field 'backView'", Button.class);
    view2131297440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClick(p0);
      }
    });
    target.bgTopView = Utils.findRequiredViewAsType(source, R.id.prize_game_zone_list_top_bg, "field 'bgTopView'", ImageView.class);
    target.giftView = Utils.findRequiredViewAsType(source, R.id.prize_game_zone_gift_img, "field 'giftView'", ImageView.class);
    target.giftListView = Utils.findRequiredViewAsType(source, R.id.prize_game_zone_get_gift_list, "field 'giftListView'", NoScrollRecyclerView.class);
    target.prizeZoneView = Utils.findRequiredViewAsType(source, R.id.prize_game_zone_list_view, "field 'prizeZoneView'", RecyclerView.class);
    // The my-gift area has no field; it is kept only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.prize_game_zone_my_gift_layout, "method 'onGiftListClick'");
    view2131297443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGiftListClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrizeGameZoneActivity target = this.target;
    // A repeated unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView = null;
    target.bgTopView = null;
    target.giftView = null;
    target.giftListView = null;
    target.prizeZoneView = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // listeners.
    view2131297440.setOnClickListener(null);
    view2131297440 = null;
    view2131297443.setOnClickListener(null);
    view2131297443 = null;
  }
}
