/*
 * Activity shown as a policy consent dialog: it loads policy HTML from a URL into a WebView and
 * asks the user to tick a checkbox before confirming. forward passes the title and URL as extras,
 * and onCreateBindNoteChanged reads them, starts the request and sets up the views bound through
 * @BindView, which must already be assigned when it runs. Confirming with the box ticked posts a
 * PolicyEvent on the default EventBus and closes; the close view closes without posting.
 */
package com.selnolin.xjg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tofu.mvp.util.Tu;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.video.http.HttpBeanCallback;
import com.selnolin.video.http.VideoHttpUtil;
import com.selnolin.xjg.R;
import com.selnolin.xjg.base.BaseMvpActivity;
import com.selnolin.xjg.event.PolicyEvent;

import org.greenrobot.eventbus.EventBus;

public class PolicyDialog extends BaseMvpActivity {

  @BindView(R.id.policy_dialog_title) TextView titleView;
  @BindView(R.id.policy_dialog_web) WebView webView;
  @BindView(R.id.policy_dialog_box) CheckBox box;
  @BindView(R.id.policy_dialog_btn) Button submitView;
  @BindView(R.id.policy_dialog_layout) LinearLayout policyLayout;

  public static void forward(Context context, String title, String url){
    Intent intent = new Intent(context, PolicyDialog.class);
    intent.putExtra("title", title);
    intent.putExtra("policy", url);
    context.startActivity(intent);
  }

  @Override
  protected void onCreateBindNoteChanged(Bundle savedInstanceState) {
    String title = getIntent().getStringExtra("title");
    String url = getIntent().getStringExtra("policy");
    VideoHttpUtil.getPolicy(url, new HttpBeanCallback() {
      @Override
      public void onSuccess(int code, String message, String html) {
        // Any code other than 0 leaves the WebView blank; the null check covers a reply that lands
        // after onDestroy.
        if (code == 0 && webView != null){
          webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
      }
    });
    titleView.setText(title);
    box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the button background follows the box; the button stays clickable, and
        // onSubmitClick checks the box again.
        submitView.setBackgroundResource(isChecked ? R.drawable.bg_blue_r10 : R.drawable.bg_gray_r5);
      }
    });
    ViewGroup.LayoutParams layoutParams = policyLayout.getLayoutParams();
    // Integer division runs first: a 1920 pixel screen gives 1920 / 3 = 640, times 2 = 1280, while
    // 2000 pixels gives 666 * 2 = 1332, not 1333.
    layoutParams.height = WindowUtil.getScreenHeight(this) / 3 * 2;
  }

  @Override
  protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
    return R.layout.dialog_policy_layout;
  }

  @OnClick(R.id.policy_dialog_btn)
  public void onSubmitClick(View view){
    if (box.isChecked()){
      PolicyEvent event = new PolicyEvent();
      event.setCheck(true);
      EventBus.getDefault().post(event);
      finish();
    }else {
      // When the box is unticked, the prompt string goes to Tu.get().tu and the dialog stays open.
      Tu.get().tu("请勾选同意并阅读以上协议");
    }
  }

  @OnClick(R.id.policy_dialog_close)
  public void onRootClick(){
    finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (webView != null){
      webView.clearHistory();
      webView.clearCache(true);
      webView.loadUrl("about:blank");
      webView.freeMemory();
      webView.destroy();
      webView = null;
    }
  }

}
