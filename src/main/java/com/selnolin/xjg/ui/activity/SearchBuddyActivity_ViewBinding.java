/*
 * Wires a SearchBuddyActivity to its layout: the constructor looks up five required views by id,
 * casts each to the type of the matching activity field and stores it there, then puts debounced
 * click listeners on the back and search buttons that forward to onBackClick and doSearch. The two
 * button views are kept only so unbind can detach their listeners later. unbind may run once,
 * after the constructor; a second call throws.
 */
package com.selnolin.xjg.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tofu.mvp.smart.SmartView;
import com.selnolin.xjg.R;

public class SearchBuddyActivity_ViewBinding implements Unbinder {
  private SearchBuddyActivity target;

  private View backView;

  private View doView;

  @UiThread
  public SearchBuddyActivity_ViewBinding(SearchBuddyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchBuddyActivity_ViewBinding(final SearchBuddyActivity target, View source) {
    this.target = target;

    // view is reused for both buttons, so each one is copied into its own field before the next
    // lookup replaces it.
    View view;
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.search_buddy_title_layout, "field 'titleLayout'", LinearLayout.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_buddy_et_view, "field 'searchEt'", EditText.class);
    target.smartView = Utils.findRequiredViewAsType(source, R.id.search_buddy_smart_view, "field 'smartView'", SmartView.class);
    target.buddyView = Utils.findRequiredViewAsType(source, R.id.search_buddy_content_view, "field 'buddyView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.search_buddy_empty_view, "field 'emptyView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_buddy_back_view, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_buddy_do_view, "method 'doSearch'");
    doView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSearch(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchBuddyActivity target = this.target;
    // Clearing target first means any later call fails this check instead of nulling fields that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.searchEt = null;
    target.smartView = null;
    target.buddyView = null;
    target.emptyView = null;

    backView.setOnClickListener(null);
    backView = null;
    doView.setOnClickListener(null);
    doView = null;
  }
}
