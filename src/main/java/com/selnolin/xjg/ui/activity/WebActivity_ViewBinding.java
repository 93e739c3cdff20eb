/*
 * Connects WebActivity's progress bar, web view and title layout fields to views in its layout and
 * sends back-button taps to onBackViewClick through a debouncing listener; unbind undoes both and
 * throws if called a second time.
 */
package com.selnolin.xjg.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.xjg.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  private View backView;

  public WebActivity_ViewBinding(WebActivity target) {
    // Lookups search the activity window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    // A missing ID or a view of another type makes this throw, with the field named in the
    // message.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.web_progressbar, "field 'progressBar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.web_title_layout, "field 'titleLayout'", RelativeLayout.class);
    View view = Utils.findRequiredView(source, R.id.web_back, "method 'onBackViewClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.webView = null;
    target.titleLayout = null;

    // Removing the listener drops its hold on the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
