/*
 * Shows a web page with a loading bar under a title bar pushed below the status bar. forword
 * builds the URL by appending the current uid and token from CommonAppConfig. Once the screen is
 * created, WebView progress is fed into the bar, and onDestroy clears and destroys the WebView.
 */
package com.selnolin.xjg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.tofu.mvp.gain.HostRedirect;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.video.CommonAppConfig;
import com.selnolin.xjg.R;
import com.selnolin.xjg.base.BaseMvpActivity;

public class WebActivity extends BaseMvpActivity  {

    /**
     * Parameters are joined with '&', so the url given must already carry a query string.
     */
    public static void forword(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url + "&uid=" + CommonAppConfig.getInstance().getUid() + "&token=" + CommonAppConfig.getInstance().getToken());
        context.startActivity(intent);
    }

    @BindView(R.id.web_progressbar)
    ProgressBar progressBar;

    @BindView(R.id.web_view)
    WebView webView;

    @BindView(R.id.web_title_layout)
    RelativeLayout titleLayout;

    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_web_layout;
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState) {

        ((LinearLayout.LayoutParams) titleLayout.getLayoutParams()).topMargin = WindowUtil.getStatusBarHeight(this);
        // The margin is changed on the existing params object, so a layout request is needed for
        // it to take effect.
        titleLayout.requestLayout();

        String url = getIntent().getStringExtra("url");

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar is only hidden here and nothing shows it again, so later page loads in
                // the same screen show no progress.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        // The page's host is a placeholder; the xjg.backend setting names the server that answers it.
        webView.loadUrl(HostRedirect.url(url));

    }

    @OnClick(R.id.web_back)
    public void onBackViewClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears history and cache, loads a blank page to stop the current one, then pauses and
        // destroys the view; nulling the field keeps later code from using the destroyed view.
        if(webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            webView.freeMemory();
            webView.onPause();
            webView.destroy();
            webView = null;
        }
    }
}
