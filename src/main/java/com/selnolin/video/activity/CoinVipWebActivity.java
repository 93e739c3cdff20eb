/*
 * Fetches HTML for the "User.privacy_policy" key, loads it into a WebView and sizes the view to
 * the page's content height. When the page finishes, the WebViewClient shows the submit button and
 * runs one script per height expression. Each script passes its value to the Mobile bridge, and
 * the bridge resizes the WebView and its container. Submit posts a CoinVipEvent and closes the
 * screen, while back only closes it.
 */
package com.selnolin.video.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tofu.mvp.util.DPUtil;
import com.selnolin.video.R;
import com.selnolin.video.event.CoinVipEvent;
import com.selnolin.video.http.HttpBeanCallback;
import com.selnolin.video.http.VideoHttpUtil;

import org.greenrobot.eventbus.EventBus;

public class CoinVipWebActivity extends AbsActivity implements View.OnClickListener {

    Button submitBtn;
    LinearLayout webLayout;
    WebView webView;
    /**
     * Each entry serves both as the label sent to the bridge and as the expression the page
     * evaluates, so every page load makes five bridge calls.
     */
    private String[] getHeightJs = new String[]{
            "document.body.clientHeight",
            "document.body.offsetHeight",
            "document.body.scrollHeight",
            "document.body.scrollTop",
            "window.screen.availHeight"};
    Mobile mobile = new Mobile();

    @Override
    protected void main() {
        findViewById(R.id.coin_vip_web_btn_back).setOnClickListener(this);
        submitBtn = findViewById(R.id.coin_vip_web_submit);
        webLayout = findViewById(R.id.coin_vip_web_layout);
        submitBtn.setOnClickListener(this);
        // The button stays hidden until onPageFinished shows it.
        submitBtn.setVisibility(View.GONE);
        webView = findViewById(R.id.coin_vip_web_view);

        VideoHttpUtil.getPolicy("User.privacy_policy", new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                // The null check skips loading when onDestroy has already released the WebView
                // before the response arrived.
                if (code == 0 && webView != null) {
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.addJavascriptInterface(mobile, "mobile");
                    webView.setWebViewClient(mClient);
                    // The HTML is loaded with a null base URL as text/html in UTF-8.
                    webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
                }
            }
        });
    }

    private WebViewClient mClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            submitBtn.setVisibility(View.VISIBLE);
            // let the page report each height value back through the "mobile" bridge
            for (int i = 0, length = getHeightJs.length; i < length; i++) {
                // For "document.body.scrollHeight" this builds
                // javascript:mobile.onGetWebContentHeight("document.body.scrollHeight",document.body.scrollHeight),
                // which sends the quoted label and the evaluated number.
                view.loadUrl(("javascript:mobile.onGetWebContentHeight(") + "\"" + getHeightJs[i] + "\"," + getHeightJs[i] + ")");
            }
        }
    };

    /**
     * The WebView gets the reported height and its container gets 85 dp more. For a height of 1200
     * on a density-2 screen, that is 1200 and 1200 + 170 = 1370 px.
     */
    private void changedVebViewHeight(int height) {
        ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
        layoutParams.height = height;
        webView.requestLayout();
        layoutParams = webLayout.getLayoutParams();

        layoutParams.height = height + DPUtil.dip2px(85);
        webLayout.requestLayout();
    }

    private class Mobile {
        @JavascriptInterface
        public void onGetWebContentHeight(final String type, final int height) {
            Log.i("vipweb", "onGetWebContentHeight type=" + type + " height=" + height);
            // Only scrollHeight and offsetHeight with positive values resize; other types are only
            // logged. Both may resize, and the last call wins. The bridge runs off the UI thread,
            // so the resize is posted to it.
            if (TextUtils.equals("document.body.scrollHeight", type) && height > 0) {
                runOnUiThread(() -> changedVebViewHeight(height));
            } else if (TextUtils.equals("document.body.offsetHeight", type) && height > 0) {
                runOnUiThread(() -> changedVebViewHeight(height));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_web_layout;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.coin_vip_web_btn_back) {
            finish();
        }  else if (id == R.id.coin_vip_web_submit) {
            // The event is posted before finish so that listeners receive it while this screen is
            // closing.
            EventBus.getDefault().post(new CoinVipEvent());
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown clears history and cache, loads a blank page, frees memory and destroys the
        // view. The field is set to null so that the late callback check skips it.
        if (webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            webView.freeMemory();
            webView.destroy();
            webView = null;
        }
    }
}
