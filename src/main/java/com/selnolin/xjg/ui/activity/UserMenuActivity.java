/*
 * Shows the settings menu: a list of MainUserAction items plus logout and exit/login buttons.
 * onCreateBindNoteChanged places the title under the status bar and sets up the list. onResume
 * fills the list and sets the buttons from GoXml.isLogin(). The exit button either logs the user
 * out and hands over to the login screen, or just opens the login screen. A LoginEvent received on
 * the main thread refreshes the exit button's label.
 */
package com.selnolin.xjg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tofu.mvp.util.WindowUtil;
import com.selnolin.video.mob.MobLoginUtil;
import com.selnolin.xjg.R;
import com.selnolin.xjg.adapter.MainUserContentAdapter;
import com.selnolin.xjg.base.BaseMvpActivity;
import com.selnolin.xjg.bean.MainUserAction;
import com.selnolin.xjg.event.ExitLoginEvent;
import com.selnolin.xjg.event.LoginEvent;
import com.selnolin.xjg.event.MainUserMenuClickEvent;
import com.selnolin.xjg.event.UpdateUserEvent;
import com.selnolin.xjg.socket.NimManager;
import com.selnolin.xjg.util.GoXml;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 显示用户的系统设置界面
 */
public class UserMenuActivity extends BaseMvpActivity {
    @BindView(R.id.user_menu_content_view)
    RecyclerView menuView;
    @BindView(R.id.user_menu_title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.user_menu_logout_btn)
    Button logoutBtn;
    @BindView(R.id.user_menu_exit_btn)
    Button exitBtn;

    /**
     * Starts the menu from any Context with no extras.
     */
    public static void forword(Context context){
        Intent intent = new Intent(context,UserMenuActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState) {
        // The cast requires the title layout's parent to be a LinearLayout; any other parent
        // raises ClassCastException. The top margin equals the status bar height, so the title
        // sits below it.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
        lp.topMargin = WindowUtil.getStatusBarHeight(this);
        menuView.setNestedScrollingEnabled(true);
        menuView.setHasFixedSize(false);
        menuView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Both are created on the first onResume and reused afterwards, so later resumes keep the same
     * listener instance on the adapter.
     */
    private MainUserMenuClickEvent clickEvent;
    private MainUserContentAdapter adapter;

    @OnClick(R.id.user_menu_back_btn)
    public void onBackViewClick(View view) {
        finish();
    }

    @OnClick(R.id.user_menu_exit_btn)
    public void onExitClick(View view){
        // When logged in, the order is: post ExitLoginEvent, clear login state, log out of QQ,
        // stop the Nim observers, post UpdateUserEvent, open the login screen, then close this
        // menu.
        if(GoXml.isLogin()){
            //退出登录
            EventBus.getDefault().post(new ExitLoginEvent(true));
            GoXml.exit();
            MobLoginUtil.logoutQQ();
            NimManager.getInstance().unObserver();
            EventBus.getDefault().post(new UpdateUserEvent());
            LoginActivity.forward(this,"LOGIN_OPERATE_ACTION");
            finish();
        }else {
            // When logged out, the login screen opens but this menu is not finished, so it stays
            // underneath.
            LoginActivity.forward(this,"LOGIN_OPERATE_ACTION");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume builds the adapter. Later resumes regenerate the item list and swap it
        // in with setNewData, so the menu is rebuilt every time the screen comes back.
        if(adapter==null) {
            adapter = new MainUserContentAdapter(MainUserAction.generateMainUserAction());
            menuView.setAdapter(adapter);
            clickEvent = new MainUserMenuClickEvent();
            adapter.setOnItemClickListener(clickEvent);
        }else {
            adapter.setNewData(MainUserAction.generateMainUserAction());
            adapter.setOnItemClickListener(clickEvent);
        }
        // The logout button is shown only when logged in. The exit button reads 退出登录 (log out)
        // when logged in, or 登录 (log in) otherwise.
        logoutBtn.setVisibility(GoXml.isLogin()?View.VISIBLE:View.GONE);
        exitBtn.setText(GoXml.isLogin()?"退出登录":"登录");
    }

    @OnClick(R.id.user_menu_logout_btn)
    public void onLogoutClick(){
        LogoutActivity.forward(this);
    }

    /**
     * Delivered on the main thread, so it can touch exitBtn directly. Only the label changes here;
     * logoutBtn's visibility waits for the next onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event){
        exitBtn.setText(GoXml.isLogin()?"退出登录":"登录");
    }

    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        // Supplies user_menu_layout as the content layout; the @BindView ids above must exist in
        // it.
        return R.layout.user_menu_layout;
    }
}
