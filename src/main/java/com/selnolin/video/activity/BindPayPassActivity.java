/*
 * Binds a mobile number to the account with an SMS verification code. If a mobile number is
 * already saved, main fills it into the hidden input, shows it masked and requests a code at once.
 * Otherwise the user types a number, and the count-down view is enabled only while that number
 * passes the mobile check. Submit validates both fields and calls bindMobile. getCodeCallback is
 * shared by the automatic request and the tapped request, and starts a 60-second count on success.
 * onDestroy cancels both request tags.
 */
package com.selnolin.video.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lxj.xpopup.util.KeyboardUtils;
import com.tofu.mvp.util.ISETUtil;
import com.tofu.mvp.util.Tu;
import com.tofu.mvp.util.ValidatorUtil;
import com.tofu.mvp.util.WindowUtil;
import com.tofu.mvp.view.CountDownTextView;
import com.selnolin.video.R;
import com.selnolin.video.http.CommonHttpUtil;
import com.selnolin.video.http.HttpCallback;
import com.selnolin.video.utils.SpUtil;
import com.selnolin.video.utils.StringUtil;

public class BindPayPassActivity extends AbsActivity implements View.OnClickListener {

    RelativeLayout titleLayout;
    EditText mobileEt;
    EditText codeEt;
    CountDownTextView countDownTextView;
    TextView mobileView;

    public static void forward(Context context) {
        context.startActivity(new Intent(context, BindPayPassActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_pay_pass_layout;
    }

    @Override
    protected void main() {
        titleLayout = findViewById(R.id.bind_pay_pass_title_layout);
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
        titleParams.topMargin = WindowUtil.getStatusBarHeight(this);
        findViewById(R.id.bind_pay_pass_back).setOnClickListener(this);
        findViewById(R.id.bind_pay_pass_submit).setOnClickListener(this);
        mobileEt = findViewById(R.id.bind_pay_pass_mobile_et);
        codeEt = findViewById(R.id.bind_pay_pass_code_et);
        countDownTextView = findViewById(R.id.bind_pay_pass_count_down);
        mobileView = findViewById(R.id.bind_pay_pass_mobile_text);
        // The count shows an empty prefix and an "s" suffix. The finish listener turns the view
        // back on, because getCodeCallback disables it when a count starts.
        // setCountDownClickable(false) keeps taps out while the count runs.
        countDownTextView.setCountDownText("","s").setNormalText("获取验证码")
                .setOnCountDownFinishListener(new CountDownTextView.OnCountDownFinishListener() {
                    @Override
                    public void onFinish() {
                        countDownTextView.setEnabled(true);
                    }
                }).setCountDownClickable(false);
        countDownTextView.setOnClickListener(this);

        // The saved number is still written into mobileEt so that submit validation and bindMobile
        // read it from the same place as a typed number.
        String phone = SpUtil.mobile();
        if (!TextUtils.isEmpty(phone)){
            mobileView.setText("手机号:" + StringUtil.hideMobile(phone));
            // This setText runs before the TextWatcher below is added, so the watcher does not
            // fire for it.
            mobileEt.setText(phone);
            mobileEt.setVisibility(View.GONE);
            mobileView.setVisibility(View.VISIBLE);
            CommonHttpUtil.getBindMobileCode(phone,getCodeCallback);
        }


        mobileEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The view is enabled only for a non-empty string that passes isMobile. Deleting
                // one digit from a valid number therefore disables it again.
                countDownTextView.setEnabled(s.length()>0 && ValidatorUtil.isMobile(s.toString()));
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The canClick gate covers every button here, including back.
        if (!canClick()){
            return;
        }
        if (id == R.id.bind_pay_pass_back){
            finish();
        }else if (id == R.id.bind_pay_pass_submit){
            // The checks run in the order written. is() returns the combined result, and no
            // request is sent unless it is true.
            if (ISETUtil.get().isNotEmpty(mobileEt,"电话不能为空").isMobile(mobileEt,"电话号码不正确").isNotEmpty(codeEt,"验证码不能为空").is()){
                // Both tags are cancelled first so that only this bind request is left in flight.
                CommonHttpUtil.cancel("Login.getCode");
                CommonHttpUtil.cancel("Login.binding_mobile");
                CommonHttpUtil.bindMobile(codeEt.getText().toString(),mobileEt.getText().toString(),new HttpCallback() {
                    @Override
                    public boolean showLoadingDialog() {
                        return true;
                    }

                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        Tu.get().tu(msg);
                        // The server message is shown for every response code, but only code 0
                        // stores the number and closes the screen.
                        if (code == 0){
                            SpUtil.putMobile(mobileEt.getText().toString());
                            finish();
                        }
                    }
                });
            }
        }else if (id == R.id.bind_pay_pass_count_down){
            String phone = mobileEt.getText().toString();
            // A code request uses the submit rules without the code check.
            if (ISETUtil.get().isNotEmpty(mobileEt,"电话不能为空").isMobile(mobileEt,"电话号码不正确").is()){
                CommonHttpUtil.getBindMobileCode(phone,getCodeCallback);

            }
        }

    }

    /**
     * On code 0 the view is disabled before the count starts. It is enabled again only by the
     * count-down finish listener.
     */
    private HttpCallback getCodeCallback = new HttpCallback() {
        @Override
        public void onSuccess(int code, String msg, String[] info) {
            Tu.get().tu(msg);
            if (code == 0){
                countDownTextView.setEnabled(false);
                countDownTextView.startCountDown(60);
            }
        }

        @Override
        public boolean showLoadingDialog() {
            return true;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KeyboardUtils.hideSoftInput(mobileEt);
        KeyboardUtils.hideSoftInput(codeEt);
        // Cancelling both tags keeps late responses from touching views that have already been
        // destroyed.
        CommonHttpUtil.cancel("Login.getCode");
        CommonHttpUtil.cancel("Login.binding_mobile");
    }
}
