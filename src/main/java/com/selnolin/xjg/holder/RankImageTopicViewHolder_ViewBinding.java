/*
 * Fills RankImageTopicViewHolder.voiceLayout after the base binding has run, and clears it again
 * in unbind() before handing off to the base unbind().
 */
package com.selnolin.xjg.holder;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.selnolin.xjg.R;

public class RankImageTopicViewHolder_ViewBinding extends AbsTopicViewHolder_ViewBinding {
  private RankImageTopicViewHolder target;

  public RankImageTopicViewHolder_ViewBinding(RankImageTopicViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no view with this id or the view is not a RelativeLayout.
    target.voiceLayout = Utils.findRequiredViewAsType(source, R.id.prize_record_voice_layout, "field 'voiceLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RankImageTopicViewHolder target = this.target;
    // Clearing target first makes a second unbind() call throw instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.voiceLayout = null;

    super.unbind();
  }
}
