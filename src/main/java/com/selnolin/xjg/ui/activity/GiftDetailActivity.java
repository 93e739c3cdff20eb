/*
 * Shows a gift's HTML description in a full-screen WebView. forward puts the gift into the
 * launching Intent under "gift", and onCreateBindNoteChanged reads it back and renders its info
 * string. onDestroy tears the WebView down. The view fields are assigned by
 * GiftDetailActivity_ViewBinding before this code uses them.
 */
package com.selnolin.xjg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.tofu.mvp.util.WindowUtil;
import com.selnolin.xjg.R;
import com.selnolin.xjg.base.BaseMvpActivity;
import com.selnolin.xjg.bean.GiftBean;

public class GiftDetailActivity extends BaseMvpActivity {

    @BindView(R.id.gift_detail_web_view)
    WebView webView;
    @BindView(R.id.gift_detail_title_layout)
    RelativeLayout titleLayout;

    /**
     * The "gift" key must match the key read back in onCreateBindNoteChanged.
     */
    public static void forward(Context context, GiftBean gift) {
        Intent intent = new Intent(context, GiftDetailActivity.class);
        intent.putExtra("gift", gift);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState) {
        //标题栏下移到状态栏之下
        ((LinearLayout.LayoutParams)titleLayout.getLayoutParams()).topMargin = WindowUtil.getStatusBarHeight(this);
        // Requires the extra that forward sets; without it bean is null and the next line throws.
        GiftBean bean = (GiftBean) getIntent().getSerializableExtra("gift");
        // With a null base URL the HTML loads as if from about:blank, so relative links in the
        // info markup have no server to resolve against.
        webView.loadDataWithBaseURL(null, bean.getInfo(), "text/html", "utf-8", null);
    }


    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_gift_detail_layout;
    }

    /**
     * Reached through the binding class's debouncing listener on the back view.
     */
    @OnClick(R.id.gift_detail_back_view)
    public void onBackViewClick(@SuppressWarnings("unused") View v) {
        finish();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            webView.freeMemory();
            // The view is detached from its parent first, because WebView.destroy expects the view
            // to be out of the view hierarchy already.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
            // Clearing the field makes a second pass skip the teardown.
            webView = null;
        }
    }
}
