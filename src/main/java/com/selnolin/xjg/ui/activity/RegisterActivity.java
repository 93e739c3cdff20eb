/*
 * Runs phone-number sign-up: the user requests an SMS code, fills in phone, code and password,
 * accepts the agreement and submits. A successful register call chains straight into a login with
 * the same phone and password, then into a user lookup; each result comes back through the view
 * callbacks this activity overrides. Login success stores token, uid and login type in GoXml and
 * resets NimManager's observers before the lookup. The final callback saves the user, closes
 * LoginActivity through ActivityManager, finishes and posts a LoginEvent. One loading popup,
 * created lazily, spans the whole chain and is dismissed on failure, on completion or on destroy.
 */
package com.selnolin.xjg.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.util.KeyboardUtils;
import com.tofu.mvp.note.PMTarget;
import com.tofu.mvp.note.Presenter;
import com.tofu.mvp.util.ActivityManager;
import com.tofu.mvp.util.DPUtil;
import com.tofu.mvp.util.ISETUtil;
import com.tofu.mvp.util.Tu;
import com.tofu.mvp.util.WindowUtil;
import com.tofu.mvp.view.CountDownTextView;
import com.selnolin.video.bean.UserBean;
import com.selnolin.video.bean.VideoBean;
import com.selnolin.xjg.R;
import com.selnolin.xjg.base.BaseMvpActivity;
import com.selnolin.xjg.bean.LoginInfo;
import com.selnolin.xjg.event.LoginEvent;
import com.selnolin.xjg.event.PolicyEvent;
import com.selnolin.xjg.mvp.contract.LoginContract;
import com.selnolin.xjg.mvp.contract.RegisterContract;
import com.selnolin.xjg.mvp.impl.model.LoginModel;
import com.selnolin.xjg.mvp.impl.model.RegisterModel;
import com.selnolin.xjg.mvp.impl.presenter.LoginPresenter;
import com.selnolin.xjg.mvp.impl.presenter.RegisterPresenter;
import com.selnolin.xjg.socket.NimManager;
import com.selnolin.xjg.util.GoXml;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Two models and two presenters are declared so that registration and the follow-up login can both
 * be driven from this one screen.
 */
@PMTarget(m = {RegisterModel.class, LoginModel.class}, p = {RegisterPresenter.class, LoginPresenter.class})
public class RegisterActivity extends BaseMvpActivity implements RegisterContract.View {
    @Presenter
    RegisterContract.Presenter presenter;

    @Presenter
    LoginContract.Presenter loginPresenter;

    @BindView(R.id.register_title_layout)
    RelativeLayout titleLayout;

    @BindView(R.id.register_edit_phone)
    EditText accountEt;

    @BindView(R.id.register_edit_code)
    EditText codeEt;

    @BindView(R.id.register_edit_pwd)
    EditText pwdEt;

    @BindView(R.id.register_code_count_down)
    CountDownTextView countDownTextView;

    @BindView(R.id.submit_register)
    TextView registerBtn;

    @BindView(R.id.register_back_view)
    View backView;

    @BindView(R.id.register_app_icon)
    ImageView appIconView;

    @BindView(R.id.register_agree_box)
    CheckBox checkBox;

    // Created on the first showLoading call and reused afterwards, so it stays null until a
    // registration is attempted.
    private LoadingPopupView loadingPopupView;

    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_register_layout;
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState) {
        Glide.with(this).load(R.mipmap.icon_app).into(appIconView);
        // The idle colour is pk_blue, which is also the colour the finish listener restores, so
        // the button looks the same before and after a countdown.
        countDownTextView
                .setTextColor(getResouceColor(R.color.pk_blue));
        // The countdown runs in seconds and shows the remaining value followed by "s". The text
        // turns gray3 while counting and back to pk_blue when it ends.
        countDownTextView
                .setCountDownClickable(false)
                .setIntervalUnit(TimeUnit.SECONDS)
                .setCountDownText("", "s")
                .setNormalText("获取验证码").
                setOnCountDownStartListener(new CountDownTextView.OnCountDownStartListener() {
                    @Override
                    public void onStart() {
                        countDownTextView.setTextColor(getResouceColor(R.color.gray3));
                    }
                }).setOnCountDownFinishListener(new CountDownTextView.OnCountDownFinishListener() {
            @Override
            public void onFinish() {
                countDownTextView.setTextColor(getResouceColor(R.color.pk_blue));
            }
        });

        // The params object is edited in place, putting the title 10dp plus the status bar height
        // below the top of the window.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
        lp.topMargin = DPUtil.dip2px(10) + WindowUtil.getStatusBarHeight(this);
    }

    @OnClick(R.id.submit_register)
    public void onRegisterClick(View view) {
        // Phone, code and password are checked in order; the code check passes a length argument
        // of 6. The agreement box is only looked at once this whole chain reports success.
        if (ISETUtil.get()
                .isNotEmpty(accountEt, "请输入手机号")
                .isMobile(accountEt, "请输入正确的手机号")
                .isNumber(codeEt, 6, "请输入正确的验证码")
                .isNotEmpty(pwdEt, "请输入密码")
                .is()) {
            // Checked after the field validation, so input errors are reported before the
            // agreement prompt.
            if (!checkBox.isChecked()) {
                Tu.get().tu("请同意用户使用协议及隐私协议");
            } else {
                // The keyboard is hidden from all three inputs before the loading popup appears
                // over them.
                KeyboardUtils.hideSoftInput(accountEt);
                KeyboardUtils.hideSoftInput(pwdEt);
                KeyboardUtils.hideSoftInput(codeEt);
                // The popup stays up through register, login and user lookup. It is closed by
                // registerFailed, findUserSuccess, loadVideoFristPage or onDestroy.
                showLoading();
                presenter.register(accountEt.getText().toString(),
                        codeEt.getText().toString(),
                        pwdEt.getText().toString());
            }

        }
    }

    // A code request only needs a valid phone number. The countdown is not started here but in
    // obtainCodeSuccess, so a failed request leaves the button in its idle state.
    @OnClick(R.id.register_code_count_down)
    public void onObtainCodeClick(View view) {
        if (ISETUtil.get()
                .isNotEmpty(accountEt, "请输入手机号")
                .isMobile(accountEt, "请输入正确的手机号")
                .is()) {
            presenter.obtainCode(accountEt.getText().toString());
        }
    }

    @OnClick(R.id.register_back_view)
    public void onBackViewClick(View view) {
        KeyboardUtils.hideSoftInput(accountEt);
        KeyboardUtils.hideSoftInput(pwdEt);
        KeyboardUtils.hideSoftInput(codeEt);
        finish();
    }

    @OnClick(R.id.register_prool_view)
    public void onPolicyViewClick(View view) {
        // Opens the policy page. A later PolicyEvent sets the agreement checkbox from its isCheck
        // value through onPolicyEvent.
        PolicyDialog.forward(this, "隐私政策", "User.privacy_policy");
    }

    @OnClick(R.id.register_service_prool_view)
    public void onServicePolicyClick(View view) {
        PolicyDialog.forward(this, "服务协议", "User.service_agreement");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPolicyEvent(PolicyEvent event) {
        checkBox.setChecked(event.isCheck());
    }

    @Override
    public void obtainCodeSuccess(String code) {
        // The returned code is not used. Because the interval unit was set to seconds, 60L gives a
        // 60-second countdown.
        countDownTextView.startCountDown(60L);
    }

    @Override
    public void registerSuccess() {
        // Logs in with the phone and password as they currently read in the fields, so the loading
        // popup stays up across this second request.
        loginPresenter.login(accountEt.getText().toString(), pwdEt.getText().toString(), 1);
    }

    // Only the popup is closed here; the fields and checkbox keep their values so the user can
    // retry.
    @Override
    public void registerFailed() {
        dismissLoading();
    }

    @Override
    public void loginSuccess(LoginInfo loginInfo) {
        // The token, uid and login type are saved before the NIM reset and the user lookup are
        // requested.
        GoXml.putToken(loginInfo.getToken());
        GoXml.putUid(loginInfo.getId());
        GoXml.loginType(false);
        NimManager.getInstance().resetAndObserver();
        loginPresenter.findUser(1);

    }

    @Override
    public void findUserSuccess(UserBean userBean) {
        GoXml.putUser(userBean);
        dismissLoading();
        // LoginActivity is closed along with this screen, and the LoginEvent is posted only after
        // both have been asked to finish.
        ActivityManager.getInstance().popActivity(LoginActivity.class);
        finish();
        EventBus.getDefault().post(new LoginEvent());
    }

    // This ends the flow like findUserSuccess, but it neither saves a user nor posts a LoginEvent.
    @Override
    public void loadVideoFristPage(List<VideoBean> list) {
        dismissLoading();
        ActivityManager.getInstance().popActivity(LoginActivity.class);
        finish();
    }

    // The isShow check prevents a second show call while the popup is already visible.
    private void showLoading() {
        if (loadingPopupView == null) {
            loadingPopupView = new XPopup.Builder(this)
                    .asLoading();
        }
        if (!loadingPopupView.isShow()) {
            loadingPopupView.show();
        }
    }

    // Does nothing when the popup was never created or is already hidden, so it can be called from
    // any failure or exit path.
    private void dismissLoading() {
        if (loadingPopupView != null && loadingPopupView.isShow()) {
            loadingPopupView.dismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hiding the keyboard here keeps it from lingering when the screen leaves the foreground.
        KeyboardUtils.hideSoftInput(accountEt);
        KeyboardUtils.hideSoftInput(pwdEt);
        KeyboardUtils.hideSoftInput(codeEt);
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed before super.onDestroy so it does not outlive the activity's
        // window.
        dismissLoading();
        super.onDestroy();
    }
}
