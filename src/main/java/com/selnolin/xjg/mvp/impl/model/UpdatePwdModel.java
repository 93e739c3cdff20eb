/*
 * Resets a password. getCode asks for a code signed with an MD5 of the mobile number, and update
 * sends the mobile, the new password twice, and the code.
 */
package com.selnolin.xjg.mvp.impl.model;

import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.selnolin.xjg.http.Api;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.UpdatePwdContract;
import com.selnolin.xjg.ui.activity.UpdatePwdActivity;
import com.selnolin.xjg.util.MD5Util;

@GainLifecycle(lifeKey = {UpdatePwdActivity.class})
public class UpdatePwdModel implements UpdatePwdContract.Model{

    @GainApi
    Api api;

    @Override
    public void update(String mobile, String code, String pwd, HttpCallback<String> callback) {
        // This goes through Gain.load, while the code request below uses Gain.exe; pwd fills both
        // password arguments.
        Gain.load(api.updatePwd("Login.userFindPass", mobile, pwd, pwd, code), callback);
    }

    @Override
    public void getCode(String mobile, HttpCallback<String> callback) {
        // Builds the same signed text as RegisterModel.obtainCode, but the request uses the
        // Login.getForgetCode action instead.
        String signstr = "mobile=" + mobile + "&" + "YOUR_API_SIGN_KEY";
        String sign=MD5Util.getMD5(signstr);
        Gain.exe(api.getCode("Login.getForgetCode", sign, mobile), callback);
    }

}
