/*
 * Runs the account-cancellation screen. The submit button, when ClickUtil allows a click, opens a
 * confirm dialog. Confirming sends the logout request. A code 0 reply posts ExitLoginEvent, clears
 * local login state, signs out of QQ, stops NimManager observing, posts UpdateUserEvent and closes
 * the screen. The reply message is shown as a toast for any code. onDestroy cancels the request by
 * its tag.
 */
package com.selnolin.xjg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.tofu.mvp.util.Tu;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.video.http.CommonHttpUtil;
import com.selnolin.video.http.HttpCallback;
import com.selnolin.video.mob.MobLoginUtil;
import com.selnolin.video.utils.ClickUtil;
import com.selnolin.xjg.R;
import com.selnolin.xjg.base.BaseMvpActivity;
import com.selnolin.xjg.event.ExitLoginEvent;
import com.selnolin.xjg.event.UpdateUserEvent;
import com.selnolin.xjg.socket.NimManager;
import com.selnolin.xjg.util.GoXml;

import org.greenrobot.eventbus.EventBus;

/**
 * 注销账号
 */

public class LogoutActivity extends BaseMvpActivity {

    @BindView(R.id.logout_title_layout)
    RelativeLayout titleLayout;

    public static void forward(Context context) {
        Intent intent = new Intent(context, LogoutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState) {
        // The cast requires the title layout's parent to be a LinearLayout. The top margin is set
        // to the status bar height so the title sits below the status bar.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
        lp.topMargin = WindowUtil.getStatusBarHeight(this);

    }


    @OnClick(R.id.logout_back)
    public void onBackViewClick() {
        finish();
    }

    @OnClick(R.id.logout_submit_btn)
    public void onSubmitViewClick() {
        // The dialog opens only when ClickUtil.canClick() allows it.
        if (ClickUtil.canClick()) {
            new XPopup.Builder(this)
                    .asConfirm("提示", "您确定要注销吗？", "取消", "注销", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            //注销
                            CommonHttpUtil.logout(new HttpCallback() {
                                @Override
                                public void onSuccess(int code, String msg, String[] info) {
                                    // The server message is toasted whether or not the logout
                                    // succeeded.
                                    Tu.get().tu(msg);
                                    if (code == 0) {
                                        //注销成功
                                        EventBus.getDefault().post(new ExitLoginEvent(true));
                                        GoXml.exit();
                                        MobLoginUtil.logoutQQ();
                                        NimManager.getInstance().unObserver();
                                        EventBus.getDefault().post(new UpdateUserEvent());
                                        finish();
                                    }
                                }

                                @Override
                                public boolean showLoadingDialog() {
                                    return true;
                                }


                            });
                        }
                    }, null, false)
                    .show();
        }

    }

    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_logout_layout;
    }

    @Override
    protected void onDestroy() {

        // Cancels the request tagged "Login.Logout" if the screen is destroyed while it is
        // pending.
        CommonHttpUtil.cancel("Login.Logout");

        super.onDestroy();
    }
}
