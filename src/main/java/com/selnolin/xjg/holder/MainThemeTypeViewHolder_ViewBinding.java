/*
 * Binds MainThemeTypeViewHolder. The constructor fills the container and both image fields, then
 * installs click handlers on the theme and pai layouts that call onThemeClick and onPaiClick. Each
 * clickable view is kept in its own field so that unbind can detach its listener after nulling the
 * holder's fields; a second unbind throws.
 */
package com.selnolin.xjg.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.xjg.R;

public class MainThemeTypeViewHolder_ViewBinding implements Unbinder {
  private MainThemeTypeViewHolder target;

  /**
   * view7f09039a holds the theme layout and view7f090385 the pai layout, the two views that
   * receive click listeners.
   */
  private View view7f09039a;

  private View view7f090385;

  public MainThemeTypeViewHolder_ViewBinding(final MainThemeTypeViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is absent or of the wrong type, so the layout must
    // contain all three ids.
    target.themeLayout = Utils.findRequiredViewAsType(source, R.id.main_theme_type_layout, "field 'themeLayout'", LinearLayout.class);
    target.paiImage = Utils.findRequiredViewAsType(source, R.id.main_pai_type_image, "field 'paiImage'", ImageView.class);
    target.themeImage = Utils.findRequiredViewAsType(source, R.id.main_theme_type_image, "field 'themeImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.main_theme_layout, "method 'onThemeClick'");
    view7f09039a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onThemeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_pai_layout, "method 'onPaiClick'");
    view7f090385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaiClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainThemeTypeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.themeLayout = null;
    target.paiImage = null;
    target.themeImage = null;

    view7f09039a.setOnClickListener(null);
    view7f09039a = null;
    view7f090385.setOnClickListener(null);
    view7f090385 = null;
  }
}
