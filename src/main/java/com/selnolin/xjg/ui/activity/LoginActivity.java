/*
 * Runs the login screen, which offers phone-and-password login and any third-party platforms
 * listed in the stored config. Phone login checks the fields and the agreement checkbox, then
 * calls presenter.login, which reports back through loginSuccess. Third-party login goes through
 * MobLoginUtil and mobCallback, then the loginByThird request and onLoginSuccess. Both paths store
 * the token and uid in GoXml and call presenter.findUser(0). findUserSuccess then stores the user
 * and posts a LoginEvent. One loading popup is shared by every path: showLoading opens it, and
 * each result or failure callback dismisses it.
 */
package com.selnolin.xjg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.util.KeyboardUtils;
import com.tofu.mvp.note.PMTarget;
import com.tofu.mvp.note.Presenter;
import com.tofu.mvp.util.ISETUtil;
import com.tofu.mvp.util.Tu;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.video.bean.ConfigBean;
import com.selnolin.video.bean.UserBean;
import com.selnolin.video.bean.VideoBean;
import com.selnolin.video.http.CommonHttpUtil;
import com.selnolin.video.http.HttpCallback;
import com.selnolin.video.mob.LoginData;
import com.selnolin.video.mob.MobCallback;
import com.selnolin.video.mob.MobLoginUtil;
import com.selnolin.xjg.MainActivity;
import com.selnolin.xjg.R;
import com.selnolin.xjg.adapter.LoginTypeAdapter;
import com.selnolin.xjg.base.BaseMvpActivity;
import com.selnolin.xjg.bean.LoginInfo;
import com.selnolin.xjg.bean.MobBean;
import com.selnolin.xjg.event.LoginEvent;
import com.selnolin.xjg.event.PolicyEvent;
import com.selnolin.xjg.mvp.contract.LoginContract;
import com.selnolin.xjg.mvp.impl.model.LoginModel;
import com.selnolin.xjg.mvp.impl.presenter.LoginPresenter;
import com.selnolin.xjg.util.GoXml;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录界面
 * 手机号和第三方登录
 * */
@PMTarget(p = LoginPresenter.class, m = LoginModel.class)
public class LoginActivity extends BaseMvpActivity implements BaseQuickAdapter.OnItemClickListener, LoginContract.View {
    @BindView(R.id.login_title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.login_btn_tip)
    TextView loginTipsBtnView; //提示登录的地方
    @BindView(R.id.login_other_recyclerView)
    RecyclerView otherLoginWayView;//其他登录方式
    @BindView(R.id.login_edit_phone)
    EditText accountEt; //账号
    @BindView(R.id.login_edit_pwd)
    EditText pwdEt; //密码
    @BindView(R.id.btn_login)
    TextView loginBtn;//登录按钮
    @BindView(R.id.btn_register)
    TextView registerToView; //手机注册
    @BindView(R.id.btn_forget_pwd)
    TextView forgetPwdView; //忘记密码入口
    @BindView(R.id.login_back_btn)
    Button backBtn;//返回
    @BindView(R.id.login_btn_tip_check)
    CheckBox checkBox; //选择是否同意用户协议

    @Presenter
    private LoginContract.Presenter presenter;

    private MobLoginUtil mLoginUtil;

    private LoadingPopupView loadingPopupView;

    private String mAction;

    /**
     * The action extra is read into mAction in onCreateBindNoteChanged, and findUserSuccess uses
     * it to decide whether the screen closes after login.
     */
    public static void forward(Context context, String action) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("action", action);
        context.startActivity(intent);
    }


    /**
     * Defaults the action to LOGIN_OPERATE_ACTION, the only value findUserSuccess acts on, so the
     * screen dismisses its loading popup and finishes once the user is loaded.
     */
    public static void forward(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("action", "LOGIN_OPERATE_ACTION");
        context.startActivity(intent);
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState) {
        // Changes the existing layout params in place to push the title bar below the status bar
        // by that bar's height.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
        lp.topMargin = WindowUtil.getStatusBarHeight(this);

        mAction = getIntent().getStringExtra("action");
        // A single watcher serves both fields, so an edit to either one recomputes whether the
        // login button is enabled.
        final TextChangeWatcher watcher = new TextChangeWatcher();
        accountEt.addTextChangedListener(watcher);
        pwdEt.addTextChangedListener(watcher);
        showOtherLogin();

    }


    @OnClick(R.id.login_back_btn)
    public void onBackClick(View v){

        // Cancels any pending request tagged "loginByThird" before the screen closes; onDestroy
        // does the same.
        CommonHttpUtil.cancel("loginByThird");

        KeyboardUtils.hideSoftInput(pwdEt);
        KeyboardUtils.hideSoftInput(accountEt);

        finish();
    }

    //显示其他登录
    private void showOtherLogin() {
        // Stays true only when a config exists and lists at least one platform. mLoginUtil is
        // created only in that case, and onItemClick returns early without it.
        boolean showOtherLoginWay = true;
        // 读取配置
        ConfigBean configBean = GoXml.getConfig();
        if (configBean != null) {
            List<MobBean> mobs = MobBean.getLoginTypeList(configBean.getLoginType());
            if (mobs != null && mobs.size() > 0) {
                mLoginUtil = new MobLoginUtil();
                otherLoginWayView.setHasFixedSize(true);
                otherLoginWayView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                LoginTypeAdapter adapter = new LoginTypeAdapter(mobs);
                adapter.setOnItemClickListener(this);
                otherLoginWayView.setAdapter(adapter);
            } else {
                showOtherLoginWay = false;
            }
        } else {
            showOtherLoginWay = false;
        }
        if (!showOtherLoginWay) {
            // INVISIBLE hides the tip but keeps its space in the layout, unlike GONE.
            findViewById(R.id.other_login_tip).setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (mLoginUtil == null) {
            return;
        }
        MobBean bean = (MobBean) adapter.getItem(position);
        showLoading();
        // QQ uses the static onQQLogin, which receives this activity, and its result arrives
        // through onActivityResult below. Every other platform goes through the mLoginUtil
        // instance. Both report to mobCallback.
        String name = MobLoginUtil.getPlatName(bean.getType());
        if("QQ".equals(name)) {
            MobLoginUtil.onQQLogin(this, mobCallback);
        } else {
            mLoginUtil.onLogin(bean.getType(), mobCallback);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to MobLoginUtil along with mobCallback, whatever the
        // request code.
        MobLoginUtil.onActivityResult(requestCode, resultCode, data, mobCallback);
    }

    private class TextChangeWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Reads both fields from the views instead of charSequence, because the same watcher
            // fires for either field. For example, if the account is filled and the password is
            // empty, the button stays disabled.
            String account = accountEt.getText().toString();
            String pwd = pwdEt.getText().toString();
            loginBtn.setEnabled(!TextUtils.isEmpty(account) && !TextUtils.isEmpty(pwd));
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }

    }


    /**
     * Shared by both third-party routes. onError, onCancel and onFinish close the loading popup.
     * onSuccess with non-null data casts it to LoginData and leaves the popup open until the HTTP
     * reply arrives. onSuccess with null data does nothing.
     */
    private MobCallback mobCallback = new MobCallback() {
        @Override
        public void onSuccess(Object data) {
            if (data != null) {
                loginBuyThird((LoginData) data);
            }
        }


        @Override
        public void onError() {
            Tu.get().tu("登录失败");
            dismissLoading();
        }

        @Override
        public void onCancel() {
            dismissLoading();
        }

        @Override
        public void onFinish() {
            dismissLoading();
        }
    };

    /**
     * 第三方登录
     */
    private void loginBuyThird(LoginData loginData) {
        // Sends the platform's openID, nickname, avatar and type. Only onSuccess is overridden,
        // and it closes the popup before parsing the reply.
        CommonHttpUtil.loginByThird(loginData.getOpenID(), loginData.getNickName()
                , loginData.getAvatar(), loginData.getType(), new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        dismissLoading();
                        onLoginSuccess(code, msg, info);
                    }
                });
    }


    private void onLoginSuccess(int code, String msg, String[] info) {
        // Requires code 0 and at least one info entry. info[0] is JSON whose "id" and "token" are
        // stored. loginType(true) marks a third-party login; loginSuccess passes false for phone
        // login. Any other reply only toasts msg.
        if (code == 0 && info.length > 0) {
            com.alibaba.fastjson.JSONObject obj = JSON.parseObject(info[0]);
            String uid = obj.getString("id");
            String token = obj.getString("token");
            GoXml.putToken(token);
            GoXml.putUid(uid);
            GoXml.loginType(true);
            presenter.findUser(0);

        } else {
            Tu.get().tu(msg);
        }
    }


    @Override
    public void loginSuccess(LoginInfo loginInfo) {
        // End of the phone login path. It stores the same token and uid as the third-party path,
        // then converges on the same findUser(0) call.
        GoXml.putToken(loginInfo.getToken());
        GoXml.putUid(loginInfo.getId());
        GoXml.loginType(false);
        presenter.findUser(0);
    }

    @Override
    public void findUserSuccess(UserBean user) {
        // Saves the user locally, then broadcasts it in a LoginEvent so other subscribers can
        // refresh.
        GoXml.putUser(user);
        LoginEvent loginEvent = new LoginEvent();
        loginEvent.setUser(user);
        EventBus.getDefault().post(loginEvent);


        // Only LOGIN_OPERATE_ACTION closes the popup and the screen here. For any other action,
        // this method leaves both as they are.
        switch (mAction) {
            case "LOGIN_OPERATE_ACTION":
                dismissLoading();
                finish();
                break;
        }
    }

    @Override
    public void loadFailed() {
        dismissLoading();
    }


    @Override
    public void loadVideoFristPage(List<VideoBean> videos) {
        dismissLoading();
        MainActivity.forword(this, (ArrayList<VideoBean>) videos);
        finish();
    }

    @OnClick(R.id.btn_register)
    public void onRegisterClick(View view) {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    @OnClick(R.id.btn_forget_pwd)
    public void onForgetPwdClick(View view) {
        UpdatePwdActivity.forword(this);
    }

    @OnClick(R.id.btn_login)
    public void onSubmitLogin(View view) {
        // The chain checks, in order, that the account is non-empty, that it is a mobile number,
        // and that the password is non-empty, each with its own message. is() gives the combined
        // result.
        boolean isLogin = ISETUtil.get()
                .isNotEmpty(accountEt, "请输入手机号")
                .isMobile(accountEt, "请输入正确的手机号")
                .isNotEmpty(pwdEt, "请输入密码")
                .is();
        if (isLogin) {
            //判断是否是同意协议
            if (!checkBox.isChecked()) {
                Tu.get().tu("需要您同意服务与隐私协议");
                return;
            }
            KeyboardUtils.hideSoftInput(pwdEt);
            KeyboardUtils.hideSoftInput(accountEt);
            showLoading();
            // The last argument 0 is passed to the presenter as it stands, and the result comes
            // back through loginSuccess.
            presenter.login(accountEt.getText().toString(), pwdEt.getText().toString(), 0);
        }
    }


    /**
     * 0.用户隐私协议
     */
    @OnClick(R.id.login_btn_tip)
    public void onUserPrivacyPolicy() {
        // Opens the policy dialog with its title and the key of the privacy text to show;
        // onUserServicePolicy does the same for the service agreement.
        PolicyDialog.forward(this, "隐私政策", "User.privacy_policy");
    }


    /**
     * 1.用户服务协议
     */
    @OnClick(R.id.login_service_btn_tip)
    public void onUserServicePolicy() {
        PolicyDialog.forward(this, "服务协议", "User.service_agreement");
    }

    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPolicyEvent(PolicyEvent event) {
        // Sets the agreement checkbox to the check state carried by a PolicyEvent, on the main
        // thread.
        final boolean isCheck = event.isCheck();
        checkBox.setChecked(isCheck);
    }


    /**
     * Creates the popup lazily, once, and reuses it. It is shown only when it is not already
     * showing, so repeated calls do not stack popups.
     */
    private void showLoading() {
        if (loadingPopupView == null) {
            loadingPopupView = new XPopup.Builder(LoginActivity.this)
                    .asLoading();
        }

        if (!loadingPopupView.isShow()) {
            loadingPopupView.show();
        }
    }

    private void dismissLoading() {
        if (loadingPopupView != null && loadingPopupView.isShow()) {
            loadingPopupView.dismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the keyboard of both fields whenever the screen is no longer visible.
        KeyboardUtils.hideSoftInput(pwdEt);
        KeyboardUtils.hideSoftInput(accountEt);

    }

    @Override
    protected void onDestroy() {

        // Cancels the pending third-party request, closes and drops the popup, and releases
        // mLoginUtil only if showOtherLogin created it.
        CommonHttpUtil.cancel("loginByThird");

        dismissLoading();
        loadingPopupView = null;
        if (mLoginUtil != null) {
            mLoginUtil.release();
        }

        super.onDestroy();
    }
}
