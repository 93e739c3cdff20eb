/*
 * Connects GiftDetailActivity's annotated fields and back-click handler to views in its layout.
 * The constructor finds each id under the source view and fails fast if an id is missing or has
 * the wrong type. It wires the back view through a debouncing listener. unbind reverses all of
 * this and may be called only once.
 */
package com.selnolin.xjg.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.xjg.R;

public class GiftDetailActivity_ViewBinding implements Unbinder {
    private GiftDetailActivity target;

    private View backView;

    public GiftDetailActivity_ViewBinding(GiftDetailActivity target) {
        // Uses the window's decor view as the source, so the whole activity window is searched.
        this(target, target.getWindow().getDecorView());
    }

    public GiftDetailActivity_ViewBinding(final GiftDetailActivity target, View source) {
        this.target = target;

        View view;
        target.webView = Utils.findRequiredViewAsType(source, R.id.gift_detail_web_view, "field 'webView'", WebView.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.gift_detail_title_layout, "field 'titleLayout'", RelativeLayout.class);
        // The view is kept in backView so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.gift_detail_back_view, "method 'onBackViewClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBackViewClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        GiftDetailActivity target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.titleLayout = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
