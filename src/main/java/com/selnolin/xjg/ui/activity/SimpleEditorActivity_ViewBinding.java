/*
 * Binds a SimpleEditorActivity to its views: it finds the title bar, edit field, title and tips
 * views by id and assigns them to the activity. It then puts debounced click listeners on the back
 * and submit buttons that call onBackViewClick and onSubmitClick. unbind reverses this once,
 * nulling the activity's fields and removing both listeners; a second call throws
 * IllegalStateException.
 */
package com.selnolin.xjg.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.xjg.R;

public class SimpleEditorActivity_ViewBinding implements Unbinder {
  private SimpleEditorActivity target;

  private View backView;

  private View submitView;

  @UiThread
  public SimpleEditorActivity_ViewBinding(SimpleEditorActivity target) {
    // Without a source view, the decor view is searched, so the activity's layout must be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SimpleEditorActivity_ViewBinding(final SimpleEditorActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if an id is missing or its view is not the stated
    // class, so layout edits must keep these four ids and their view types.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.simple_editor_title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.simple_editor_view, "field 'editText'", EditText.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.simple_editor_title_view, "field 'titleView'", TextView.class);
    target.tipsView = Utils.findRequiredViewAsType(source, R.id.simple_editor_tips_view, "field 'tipsView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.simple_editor_back_view, "method 'onBackViewClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.simple_submit_btn, "method 'onSubmitClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleEditorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.editText = null;
    target.titleView = null;
    target.tipsView = null;

    backView.setOnClickListener(null);
    backView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
