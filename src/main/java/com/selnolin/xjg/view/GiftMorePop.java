/*
 * Shows a popup with one gift's HTML details, a cancel control, a submit control and a backdrop
 * area. notifyGiftDataChanged loads the gift into a WebView, wires the clicks and stores the gift
 * and its position. onClick closes the popup and, for a submit on a gift whose status is "0",
 * reports the gift and position to the listener given through setAction. When the view is
 * detached, the WebView is cleared and released.
 */
package com.selnolin.xjg.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lxj.xpopup.core.BasePopupView;
import com.selnolin.xjg.R;
import com.selnolin.xjg.bean.GiftBean;

public class GiftMorePop extends BasePopupView implements View.OnClickListener {

    private OnQueryClickListener onQueryClickListener;

    private GiftBean giftBean;

    private int position;

    /**
     * Set only in notifyGiftDataChanged and reset to null on detach.
     */
    WebView subView;

    public GiftMorePop(Context context) {
        super(context);
    }

    public GiftMorePop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftMorePop(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
    }

    /**
     * Click listeners are attached only here, so the controls respond only after this has run,
     * which also ensures that giftBean is set before onClick reads it.
     */
    public void notifyGiftDataChanged(GiftBean giftBean, int position) {
        subView = getPopupContentView().findViewById(R.id.gift_more_sub);
        subView.onResume();
        getPopupContentView().findViewById(R.id.gift_more_cancel).setOnClickListener(this);
        getPopupContentView().findViewById(R.id.gift_more_submit).setOnClickListener(this);
        getPopupContentView().findViewById(R.id.gift_more_place_view).setOnClickListener(this);

        // The null base URL means relative links inside the HTML have no base to resolve against.
        subView.loadDataWithBaseURL(null, giftBean.getInfo(), "text/html", "utf-8",
                null);
        subView.requestFocus();
        // Returning true after loading the URL here keeps link navigation inside this WebView.
        subView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // Kept so that onClick can pass the same gift and position to the listener.
        this.position = position;
        this.giftBean = giftBean;

        // Submit is hidden for any status other than "0" and shown again for status "0".
        if (!TextUtils.equals("0", giftBean.getStatus())) {
            getPopupContentView().findViewById(R.id.gift_more_submit).setVisibility(View.GONE);
        } else {
            getPopupContentView().findViewById(R.id.gift_more_submit).setVisibility(View.VISIBLE);
        }
    }

    public void setAction(OnQueryClickListener onQueryClickListener) {
        this.onQueryClickListener = onQueryClickListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gift_more_cancel:
            case R.id.gift_more_place_view:
                // Closes the popup, because it is showing whenever its controls can be clicked.
                toggle();
                break;
            case R.id.gift_more_submit:
                toggle();
                // The status is checked again here, so the listener fires only for status "0",
                // even though the button is hidden otherwise.
                if (onQueryClickListener != null && TextUtils.equals("0", giftBean.getStatus())) {
                    onQueryClickListener.onQuery(giftBean, position);
                }
                break;

        }
    }

    public interface OnQueryClickListener {

        void onQuery(GiftBean giftBean, int position);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // subView is null if notifyGiftDataChanged never ran or the view was already released;
        // onPause pauses only this WebView; it is resumed in notifyGiftDataChanged.
        if (subView != null) {
            subView.clearHistory();
            subView.clearCache(true);
            subView.loadUrl("about:blank");
            subView.freeMemory();
            subView.onPause();
            subView = null;
        }
    }
    @Override
    protected int getPopupLayoutId() {
        return R.layout.view_gift_more_layout;
    }
}
