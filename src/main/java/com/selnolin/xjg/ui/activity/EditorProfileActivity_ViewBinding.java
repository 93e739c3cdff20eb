/*
 * Connects EditorProfileActivity's list and title fields to views in its layout and routes
 * back-button clicks to onBackViewClick; unbind undoes both and may run only once.
 */
package com.selnolin.xjg.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.xjg.R;

public class EditorProfileActivity_ViewBinding implements Unbinder {
  private EditorProfileActivity target;

  private View view2131296763;

  @UiThread
  public EditorProfileActivity_ViewBinding(EditorProfileActivity target) {
    // With only the activity given, the window's decor view is the root searched for every view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditorProfileActivity_ViewBinding(final EditorProfileActivity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.editor_profile_list_view, "field 'listView'", RecyclerView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.editor_profile_title_layout, "field 'titleLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.editor_profile_back_view, "method 'onBackViewClick'");
    // Kept only so unbind can detach the listener; DebouncingOnClickListener drops rapid repeat
    // clicks before forwarding.
    view2131296763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditorProfileActivity target = this.target;
    // Clearing target first makes any second unbind throw instead of running again on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.titleLayout = null;

    view2131296763.setOnClickListener(null);
    view2131296763 = null;
  }
}
