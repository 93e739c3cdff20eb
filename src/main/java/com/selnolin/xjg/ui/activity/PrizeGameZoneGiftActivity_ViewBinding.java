/*
 * Connects PrizeGameZoneGiftActivity's annotated view fields and click handlers to its layout. The
 * constructor looks up four views by id and assigns them into the activity, then attaches click
 * listeners to the join view and the back view, keeping both views in fields. unbind reverses
 * these steps by clearing the activity's fields and detaching both listeners. It can run only once
 * per binding.
 */
package com.selnolin.xjg.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.xjg.R;

public class PrizeGameZoneGiftActivity_ViewBinding implements Unbinder {
  private PrizeGameZoneGiftActivity target;

  private View view2131297439;

  private View view2131297427;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set.
   */
  public PrizeGameZoneGiftActivity_ViewBinding(PrizeGameZoneGiftActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrizeGameZoneGiftActivity_ViewBinding(final PrizeGameZoneGiftActivity target,
      View source) {
    this.target = target;

    View view;
    // If the id is missing or the view is of another type, findRequiredViewAsType fails with an
    // error that names the field.
    target.priceView = Utils.findRequiredViewAsType(source, R.id.prize_game_zone_price_view, "field 'priceView'", TextView.class);
    target.giftView = Utils.findRequiredViewAsType(source, R.id.prize_game_zone_gift_view, "field 'giftView'", RecyclerView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.prize_game_zone_gift_title, "field 'titleView'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.prize_game_zone_gift_title_layout, "field 'titleLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.prize_game_zone_join_layout, "method 'onStartJoinGameClick'");
    view2131297439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartJoinGameClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.prize_game_zone_gift_back, "method 'onBackViewClick'");
    view2131297427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PrizeGameZoneGiftActivity target = this.target;
    // The target is nulled on the first call, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.priceView = null;
    target.giftView = null;
    target.titleView = null;
    target.titleLayout = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reference the activity.
    view2131297439.setOnClickListener(null);
    view2131297439 = null;
    view2131297427.setOnClickListener(null);
    view2131297427 = null;
  }
}
