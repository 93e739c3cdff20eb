/*
 * Mirrors HttpBeanCallback but parses the body into JsonBean, whose Data carries info as a String
 * array. Only ret 200 with non-null data reaches the abstract onSuccess, and data code 700 posts
 * LoginInvalidEvent instead. The loading dialog is opt-in, lazily created, and shown from onBefore
 * via onStart. It is dismissed from onAfter via onFinish, and also on error. Connection-type
 * failures show R.string.load_failure before the no-argument onError hook runs.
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

public abstract class HttpCallback extends AbsCallback<JsonBean> {
    /**
     * Lazily created in onStart only when showLoadingDialog is true. It may remain null, so every
     * use is guarded.
     */
    private Dialog mLoadingDialog;

    @Override
    public JsonBean convertSuccess(Response response) throws Exception {
        // fastjson maps the body string onto JsonBean. A body whose shape does not fit makes this
        // throw, and that exception reaches onError.
        return JSON.parseObject(response.body().string(), JsonBean.class);
    }

    @Override
    public void onSuccess(JsonBean bean, Call call, Response response) {
        if (bean != null) {
            // A non-200 ret or missing data is only logged. Neither callback fires, so a subclass
            // waiting on onSuccess or onError sees nothing.
            if (200 == bean.getRet()) {
                Data data = bean.getData();
                if (data != null) {
                    // Code 700 goes to EventBus rather than onSuccess. Every other code, including
                    // error codes, is given to onSuccess for the subclass to judge.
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
        // SocketTimeoutException and ConnectException are already SocketException-related I/O
        // failures. All five share one user-facing message.
        if (e instanceof SocketTimeoutException ||
                e instanceof ConnectException ||
                e instanceof UnknownHostException ||
                e instanceof UnknownServiceException ||
                e instanceof SocketException) {
            Tu.get().tu(R.string.load_failure);
        }
        // Dismisses here so the dialog closes promptly on failure. onFinish also dismisses it once
        // onAfter runs.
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
    public void onAfter(JsonBean bean, Exception e) {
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
     * Override to return true, and supply createLoadingDialog, to get the dialog behaviour.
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
     * @param info info
     */
    public abstract void onSuccess(int ret, String msg, String[] info);

    public void onError(){
    }
}
