/*
 * Connects MainPrizeTypeViewHolder to its layout. The constructor looks up the required
 * RelativeLayout and stores it in the holder's field, and unbind clears that field.
 */
package com.selnolin.xjg.holder;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnolin.xjg.R;

public class MainPrizeTypeViewHolder_ViewBinding implements Unbinder {
  private MainPrizeTypeViewHolder target;

  public MainPrizeTypeViewHolder_ViewBinding(MainPrizeTypeViewHolder target, View source) {
    this.target = target;

    target.prizeTypeLayout = Utils.findRequiredViewAsType(source, R.id.main_prize_type_layout, "field 'prizeTypeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MainPrizeTypeViewHolder target = this.target;
    // A second unbind call fails here, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prizeTypeLayout = null;
  }
}
