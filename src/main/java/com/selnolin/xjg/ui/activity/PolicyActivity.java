/*
 * Full-screen page that fetches a policy document by URL and renders the returned HTML in a
 * WebView. forward starts it with the URL under the "text" extra, onCreate reads that extra and
 * requests the page, and onDestroy tears the WebView down.
 */
package com.selnolin.xjg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.tofu.mvp.util.WindowUtil;
import com.selnolin.video.http.HttpBeanCallback;
import com.selnolin.video.http.VideoHttpUtil;
import com.selnolin.xjg.R;
import com.selnolin.xjg.util.StatusBarHelper;

public class PolicyActivity extends AppCompatActivity implements View.OnClickListener {

  Button backView;
  WebView policyText;
  RelativeLayout titleLayout;

  public static void forward(Context context, String url){
    Intent intent = new Intent(context, PolicyActivity.class);
    intent.putExtra("text", url);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StatusBarHelper.setStatusBarBackgroundColor(getWindow(), 0);
    StatusBarHelper.setStatusBarTextColor(getWindow(), false);
    setContentView(R.layout.activity_policy_layout);

    policyText = findViewById(R.id.policy_content_view);
    backView = findViewById(R.id.policy_back_view);
    titleLayout = findViewById(R.id.policy_title_layout);

    ((LinearLayout.LayoutParams) titleLayout.getLayoutParams()).topMargin = WindowUtil.getStatusBarHeight(this);
    backView.setOnClickListener(this);

    VideoHttpUtil.getPolicy(getIntent().getStringExtra("text"), new HttpBeanCallback() {
      @Override
      public void onSuccess(int code, String message, String html) {
        // Only code 0 loads the page; the null check skips a response that arrives after onDestroy
        // has cleared the WebView.
        if (code == 0 && policyText != null){
          policyText.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
      }
    });
  }

  @Override
  public void onClick(View view) {
    finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (policyText != null){
      policyText.clearHistory();
      policyText.clearCache(true);
      // Loading a blank page replaces the policy content before the WebView is destroyed, and
      // nulling the field makes any later callback skip it.
      policyText.loadUrl("about:blank");
      policyText.freeMemory();
      policyText.destroy();
      policyText = null;
    }
  }

}
