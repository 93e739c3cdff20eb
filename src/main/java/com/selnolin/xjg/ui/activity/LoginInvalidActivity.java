/*
 * Shows a session-expired message passed in the "PATH_LOGIN_INVALID" extra, and blocks the back
 * button. The confirm button clears the stored login, opens LoginActivity with
 * LOGIN_OPERATE_ACTION, and closes this screen.
 */
package com.selnolin.xjg.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tofu.mvp.util.Print;
import com.selnolin.xjg.R;
import com.selnolin.xjg.base.BaseMvpActivity;
import com.selnolin.xjg.util.GoXml;

/**
 * 登录失效
 *
 * 重新登录
 * */
public class LoginInvalidActivity extends BaseMvpActivity implements  View.OnClickListener {


    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState) {
        TextView loginInvalidContentView= findViewById(R.id.login_invalid_content);
        String content=getIntent().getStringExtra("PATH_LOGIN_INVALID");
        // Logs the message before showing it.
        Print.e(content);
        loginInvalidContentView.setText(content);
        findViewById(R.id.login_invalid_btn_confirm).setOnClickListener(this);
    }

    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_login_invalid;
    }

    /**
     * Left empty so the back key cannot close the screen; leaving it requires the confirm button.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        // Clears the login before LoginActivity opens, so the new screen starts without the old
        // session.
        GoXml.clearLogin();
        LoginActivity.forward(this, "LOGIN_OPERATE_ACTION");
        finish();
    }
}
