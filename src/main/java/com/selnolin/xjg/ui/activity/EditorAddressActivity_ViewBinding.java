/*
 * Connects EditorAddressActivity's fields and click handlers to the views of its layout, and
 * unbind clears them again. The destination view is both a field and a click target, so it is
 * found once, cast to TextView, and given a listener that calls onDestClick. The back and submit
 * views only get listeners, which call onBackViewClick and onSubmit.
 */
package com.selnolin.xjg.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.xjg.R;

public class EditorAddressActivity_ViewBinding implements Unbinder {
  private EditorAddressActivity target;

  /**
   * The destination view, kept so unbind can clear its listener.
   */
  private View view2131296753;

  /**
   * The submit view, kept for the same reason.
   */
  private View view2131296757;

  /**
   * The back view, kept for the same reason.
   */
  private View view2131296752;

  public EditorAddressActivity_ViewBinding(EditorAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditorAddressActivity_ViewBinding(final EditorAddressActivity target, View source) {
    this.target = target;

    View view;
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.editor_address_title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.editor_address_name_et, "field 'nameEt'", EditText.class);
    target.mobileEt = Utils.findRequiredViewAsType(source, R.id.editor_address_phone_et, "field 'mobileEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.editor_address_dest_view, "field 'destView' and method 'onDestClick'");
    // castView throws IllegalStateException naming the destView field if the found view is not a
    // TextView.
    target.destView = Utils.castView(view, R.id.editor_address_dest_view, "field 'destView'", TextView.class);
    view2131296753 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDestClick(p0);
      }
    });
    target.detailEt = Utils.findRequiredViewAsType(source, R.id.editor_address_detail_et, "field 'detailEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.editor_address_back, "method 'onBackViewClick'");
    view2131296752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.editor_address_submit, "method 'onSubmit'");
    view2131296757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditorAddressActivity target = this.target;
    // A second call throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.nameEt = null;
    target.mobileEt = null;
    target.destView = null;
    target.detailEt = null;

    view2131296753.setOnClickListener(null);
    view2131296753 = null;
    view2131296752.setOnClickListener(null);
    view2131296752 = null;
    view2131296757.setOnClickListener(null);
    view2131296757 = null;
  }
}
