/*
 * Parses each response body into JsonObjectBean with fastjson and unwraps it before handing it to
 * the subclass. Only ret 200 with non-null data reaches the abstract onSuccess(code, msg, info),
 * and data code 700 posts LoginInvalidEvent instead. onBefore and onAfter drive onStart and
 * onFinish, which show and dismiss an optional loading dialog. A subclass opts in by overriding
 * showLoadingDialog and createLoadingDialog. Every error passes through the network-failure notice
 * and ends in the no-argument onError hook.
 */
package com.selnolin.video.http;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.BaseRequest;
import com.tofu.mvp.util.Print;
import com.tofu.mvp.util.Tu;
import com.selnolin.video.R;
import com.selnolin.video.event.LoginInvalidEvent;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 自定义OkGo网络回调
 */

public abstract class HttpBeanCallback extends AbsCallback<JsonObjectBean> {
    /**
     * Created on the first enabled onStart that finds it null, then reused. It stays null if
     * createLoadingDialog returns null, which is why every show and dismiss checks it first.
     */
    private Dialog mLoadingDialog;

    @Override
    public void onSuccess(JsonObjectBean bean, Call call, Response response) {
        if (bean != null) {
            // Any ret other than 200 is only passed to Print.e. Neither onSuccess nor onError is
            // called for it, so the subclass gets no hook.
            if (200 == bean.getRet()) {
                JsonObjectBean.Bean data = bean.getData();
                if (data != null) {
                    // Example: ret 200 with data code 700 posts LoginInvalidEvent and skips
                    // onSuccess. Code 0 or any other value is passed through unchanged as the
                    // first argument.
                    if (700 == data.getCode()) {
                        // token失效
                        EventBus.getDefault().post(new LoginInvalidEvent());
                    } else {
                        onSuccess(data.getCode(), data.getMsg(), data.getInfo());
                    }
                } else {
                    Print.e("服务器返回值异常--->ret: " + bean.getRet() + " msg: " + bean.getMsg());
                }
            } else {
                Print.e("服务器返回值异常--->ret: " + bean.getRet() + " msg: " + bean.getMsg());
            }
        } else {
            Print.e("服务器返回值异常--->bean = null");
        }
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        Print.e("网络请求错误---->" + e.getClass() + " : " + e.getMessage());
        // Only these connection-level exception types show R.string.load_failure. Others, such as
        // a parse failure thrown from convertSuccess, are only logged.
        if (e instanceof SocketTimeoutException ||
                e instanceof ConnectException ||
                e instanceof UnknownHostException ||
                e instanceof UnknownServiceException ||
                e instanceof SocketException) {
            Tu.get().tu(R.string.load_failure);
        }
        if (showLoadingDialog()) {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
        }
        onError();
    }

    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
        onStart();
    }

    public void onStart() {
        if (showLoadingDialog()) {
            if (mLoadingDialog == null) {
                mLoadingDialog = createLoadingDialog();
            }
            if (mLoadingDialog != null) {
                mLoadingDialog.show();
            }
        }
    }

    @Override
    public void onAfter(JsonObjectBean bean, Exception e) {
        super.onAfter(bean, e);
        onFinish();
    }

    public void onFinish() {
        if (showLoadingDialog()) {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
        }
    }

    /**
     * With the default false, createLoadingDialog is never called and no dialog is shown or
     * dismissed.
     */
    public boolean showLoadingDialog() {
        return false;
    }

    public Dialog createLoadingDialog() {
        return null;
    }

    /**
     * 自定义回调，code为700时不会调用
     *
     * @param ret  服务器返回的code
     * @param msg  msg
     * @param info JSON
     */
    public abstract void onSuccess(int ret, String msg, String info);

    public void onError(){
    }

    @Override
    public JsonObjectBean convertSuccess(Response response) throws Exception {
        // Reads the whole body into one string. JsonObjectBean's data carries info as a single
        // String, unlike JsonBean's String[].
        return JSON.parseObject(response.body().string(), JsonObjectBean.class);
    }
}
