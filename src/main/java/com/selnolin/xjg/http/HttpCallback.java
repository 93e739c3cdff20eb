/*
 * Base callback for Bean<String> replies. onSuccess checks the outer ret first and then the inner
 * data code. On code 0 it converts the info JSON string into T, using the subclass's generic
 * argument, and calls ok and then success. Every other outcome goes to onFailed, and code 700 also
 * opens the login-expired route.
 */
package com.selnolin.xjg.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;
import com.tofu.mvp.gain.Callback;
import com.tofu.mvp.util.Print;
import com.tofu.mvp.util.Tu;
import com.selnolin.xjg.bean.Bean;
import com.selnolin.xjg.util.RouteUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class HttpCallback<T> implements Callback<Bean<String>> {

    @Override public void onSuccess(Bean<String> response) {
        // A ret other than 200 reports the outer message and never looks at data.
        if (response.getRet() == 200) {
            if (response.getData() != null) {
                if (response.getData().getCode() == 700) {
                    onFailed(response.getData().getMsg());

                    RouteUtil.forwardLoginInvalid("登录过期，请重新登录");
                } else if (response.getData().getCode() == 0) {
                    // An info of exactly "[]" skips parsing and ok, calling success(null), so
                    // subclasses must accept null.
                    if (TextUtils.equals("[]", response.getData().getInfo())) {
                        success(null);
                    } else {
                        T t = jsonToObject(response.getData().getInfo());
                        ok(response.getData().getMsg(), t);
                        success(t);
                    }

                } else {
                    Tu.get().tu(response.getData().getMsg());
                    onFailed(response.getData().getMsg());
                }
            } else {
                onFailed("网络错误");
            }
        } else {
            onFailed(response.getMsg());
        }
    }

    /**
     * If parsing throws, the raw JSON string is returned unchecked as T, which fits only when T is
     * String.
     */
    protected T jsonToObject(String json) {
        try {
            return JSONObject.parseObject(json, getTypeClass());
        } catch (Exception e) {
            Print.e("Exception --> " + e.getMessage());
            e.printStackTrace();

            return (T) json;
        }
    }

    /**
     * Works only for an anonymous or named subclass that fixes T directly, e.g. new
     * HttpCallback<User>(){}.
     */
    private Class<T> getTypeClass() {
        Type genType = getClass().getGenericSuperclass();
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();

        return (Class<T>) TypeUtils.getClass(params[0]);
    }

    // 成功时连同返回的消息一并回调
    public void ok(String msg, T t) {

    }

    // 返回成功的回调
    public abstract void success(T t);
}
