/*
 * Wires MainRankTypeViewHolder to its layout. The constructor binds the rank container and
 * RecyclerView fields and attaches a click handler on the rule view that calls onRuleClick. unbind
 * nulls the fields and detaches the handler, and it may run only once.
 */
package com.selnolin.xjg.holder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.xjg.R;

public class MainRankTypeViewHolder_ViewBinding implements Unbinder {
  private MainRankTypeViewHolder target;

  /**
   * Kept so unbind can remove the click listener installed on the rule view.
   */
  private View view7f090397;

  public MainRankTypeViewHolder_ViewBinding(final MainRankTypeViewHolder target, View source) {
    this.target = target;

    View view;
    target.rankLayout = Utils.findRequiredViewAsType(source, R.id.main_rank_layout, "field 'rankLayout'", LinearLayout.class);
    target.rankView = Utils.findRequiredViewAsType(source, R.id.main_rank_list_view, "field 'rankView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.main_rank_rule_view, "method 'onRuleClick'");
    view7f090397 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before forwarding to the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRuleClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainRankTypeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rankLayout = null;
    target.rankView = null;

    view7f090397.setOnClickListener(null);
    view7f090397 = null;
  }
}
