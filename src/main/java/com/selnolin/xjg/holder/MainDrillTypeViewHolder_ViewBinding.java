/*
 * Binds MainDrillTypeViewHolder's drillLayout and drillView to their layout views by id, failing
 * at bind time if either is missing, and sets both fields back to null in unbind().
 */
package com.selnolin.xjg.holder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnolin.xjg.R;

public class MainDrillTypeViewHolder_ViewBinding implements Unbinder {
  private MainDrillTypeViewHolder target;

  @UiThread
  public MainDrillTypeViewHolder_ViewBinding(MainDrillTypeViewHolder target, View source) {
    this.target = target;

    target.drillLayout = Utils.findRequiredViewAsType(source, R.id.main_drill_layout, "field 'drillLayout'", LinearLayout.class);
    target.drillView = Utils.findRequiredViewAsType(source, R.id.main_drill_list_view, "field 'drillView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainDrillTypeViewHolder target = this.target;
    // unbind() may run once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drillLayout = null;
    target.drillView = null;
  }
}
