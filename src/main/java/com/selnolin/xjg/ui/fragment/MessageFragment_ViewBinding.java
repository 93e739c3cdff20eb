/*
 * Connects MessageFragment's four annotated fields to views found under the given root, and sends
 * clicks on the add-dynamic view to onAddDynamicClick. unbind clears the fields and removes the
 * listener. The constructor needs every listed id in the root, and unbind works once only.
 */
package com.selnolin.xjg.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.selnolin.xjg.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  /**
   * Keeps the clickable view so that unbind can take its listener off.
   */
  private View view7f0903bf;

  @UiThread
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.main_message_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.main_message_view_pager, "field 'viewPager'", ViewPager.class);
    // One lookup serves both the field and the click method, which is why the failure text names
    // both.
    view = Utils.findRequiredView(source, R.id.message_add_dynamic_view, "field 'addDynamicView' and method 'onAddDynamicClick'");
    target.addDynamicView = Utils.castView(view, R.id.message_add_dynamic_view, "field 'addDynamicView'", TextView.class);
    view7f0903bf = view;
    // ButterKnife's debouncing listener ignores clicks that come in quick succession, so rapid
    // taps reach the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAddDynamicClick(clickedView);
      }
    });
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.main_message_title_layout, "field 'titleLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    // A null target marks a finished unbind, so a second call throws instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.addDynamicView = null;
    target.titleLayout = null;

    // Removing the listener releases the anonymous listener's hold on the fragment.
    view7f0903bf.setOnClickListener(null);
    view7f0903bf = null;
  }
}
