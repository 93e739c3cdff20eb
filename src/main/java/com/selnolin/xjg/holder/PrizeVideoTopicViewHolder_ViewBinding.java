/*
 * Extends the parent topic binding with one more field. The constructor lets the parent bind first
 * and then binds nameLayout, and unbind nulls nameLayout before handing over to the parent's
 * unbind.
 */
package com.selnolin.xjg.holder;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.selnolin.xjg.R;

public class PrizeVideoTopicViewHolder_ViewBinding extends AbsTopicViewHolder_ViewBinding {
  /**
   * Kept apart from the parent's own target so this class can clear its field and detect a
   * repeated unbind.
   */
  private PrizeVideoTopicViewHolder target;

  public PrizeVideoTopicViewHolder_ViewBinding(PrizeVideoTopicViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.nameLayout = Utils.findRequiredViewAsType(source, R.id.prize_user_name_layout, "field 'nameLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PrizeVideoTopicViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameLayout = null;

    super.unbind();
  }
}
