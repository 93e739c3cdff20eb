/*
 * Screen for resetting a password with a phone number, a verification code and a new password. The
 * user first requests a code for the phone number, then submits all three values. Each presenter
 * call runs only after local input checks pass. The presenter is paired with a model through
 * @PMTarget and reports back through updateSuccess(), which shows a toast and closes the screen.
 * The code button also acts as a countdown whose text color changes while it runs. The soft
 * keyboard is hidden from all three inputs on submit, on back and in onStop.
 */
package com.selnolin.xjg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.util.KeyboardUtils;
import com.tofu.mvp.note.PMTarget;
import com.tofu.mvp.note.Presenter;
import com.tofu.mvp.util.DPUtil;
import com.tofu.mvp.util.ISETUtil;
import com.tofu.mvp.util.Tu;
import com.tofu.mvp.util.WindowUtil;
import com.tofu.mvp.view.CountDownTextView;
import com.selnolin.xjg.R;
import com.selnolin.xjg.base.BaseMvpActivity;
import com.selnolin.xjg.mvp.contract.UpdatePwdContract;
import com.selnolin.xjg.mvp.impl.model.UpdatePwdModel;
import com.selnolin.xjg.mvp.impl.presenter.UpdatePwdPresenter;

import java.util.concurrent.TimeUnit;

@PMTarget(
    m = UpdatePwdModel.class,
    p = UpdatePwdPresenter.class
)
public class UpdatePwdActivity extends BaseMvpActivity implements UpdatePwdContract.View{

    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    public static void forword(Context context) {
        context.startActivity(new Intent(context,UpdatePwdActivity.class));
    }

    @Presenter
    UpdatePwdContract.Presenter presenter;

    @BindView(R.id.update_pwd_app_icon)
    ImageView appIconView;
    @BindView(R.id.update_pwd_title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.update_pwd_edit_phone)
    EditText accountEt;
    @BindView(R.id.update_pwd_edit_code)
    EditText codeEt;
    @BindView(R.id.update_pwd_code_count_down)
    CountDownTextView countDownTextView;
    @BindView(R.id.update_pwd_edit_pwd)
    EditText pwdEt;

    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_update_pwd_layout;
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState) {
        Glide.with(this).load(R.mipmap.icon_app).into(appIconView);
        // Blue while idle; the start and finish listeners below switch it to gray and back, so the
        // color shows whether a countdown is running.
        countDownTextView.setTextColor(getResouceColor(R.color.pk_blue));
        countDownTextView.setCountDownClickable(false)
                .setIntervalUnit(TimeUnit.SECONDS)
                .setCountDownText("","s")
                .setNormalText("获取验证码")
                .setOnCountDownStartListener(() -> countDownTextView.setTextColor(getResouceColor(R.color.gray3)))
                .setOnCountDownFinishListener(() -> countDownTextView.setTextColor(getResouceColor(R.color.pk_blue)));
        // Edits the title's existing layout params in place, pushing it below the status bar by
        // 10dp plus the status bar height. For example, 30 px for 10dp plus a 72 px status bar
        // gives a 102 px top margin.
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
        titleParams.topMargin = DPUtil.dip2px(10) + WindowUtil.getStatusBarHeight(this);
    }

    @OnClick(R.id.submit_update_pwd)
    public void onSubmitClick(View view) {
        // The checks run in this order: phone not empty, phone format, code against the numeric
        // check with 6 passed as its argument, and password not empty. Each check carries its own
        // message, and the presenter is called only when the final is() returns true.
        if (ISETUtil.get().isNotEmpty(accountEt,"请输入手机号")
                .isMobile(accountEt,"请输入正确的手机号")
                .isNumber(codeEt,6,"请输入正确的验证码")
                .isNotEmpty(pwdEt,"请输入密码")
                .is()) {
            // Hides the keyboard from all three inputs, because any one of them may hold focus
            // when submit is pressed.
            KeyboardUtils.hideSoftInput(accountEt);
            KeyboardUtils.hideSoftInput(pwdEt);
            KeyboardUtils.hideSoftInput(codeEt);
            presenter.update(accountEt.getText().toString(),codeEt.getText().toString(),pwdEt.getText().toString());
        }
    }

    @OnClick(R.id.update_pwd_back_view)
    public void onBackViewClick(View view) {
        KeyboardUtils.hideSoftInput(accountEt);
        KeyboardUtils.hideSoftInput(pwdEt);
        KeyboardUtils.hideSoftInput(codeEt);
        finish();
    }

    @OnClick(R.id.update_pwd_code_count_down)
    public void onObtainCodeClick(View view) {
        if (ISETUtil.get().isNotEmpty(accountEt,"请输入手机号")
                .isMobile(accountEt,"请输入正确的手机号")
                .is()) {
            // Only the phone number is checked here; the code and password inputs are ignored
            // until submit.
            presenter.getCode(accountEt.getText().toString());
            // Starts right after the request is sent, without waiting for a reply, so the
            // countdown runs even if the request fails. The unit was set to seconds above, so 60
            // means one minute.
            countDownTextView.startCountDown(60L);
        }
    }

    @Override
    protected void onStop() {
        // The keyboard is hidden before super.onStop() so it does not stay open after the screen
        // leaves the foreground.
        KeyboardUtils.hideSoftInput(accountEt);
        KeyboardUtils.hideSoftInput(pwdEt);
        KeyboardUtils.hideSoftInput(codeEt);
        super.onStop();
    }

    @Override
    public void updateSuccess() {
        // Contract callback: shows a toast and then closes the screen, returning to the previous
        // one.
        Tu.get().tu("修改成功");
        finish();
    }
}
