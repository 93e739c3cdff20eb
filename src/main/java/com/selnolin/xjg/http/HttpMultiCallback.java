/*
 * Callback for MultiBean replies whose data is already typed. It applies the same ret and code
 * checks as HttpCallback, but reads code and msg by turning data back into JSON.
 */
package com.selnolin.xjg.http;

import com.alibaba.fastjson.JSONObject;
import com.tofu.mvp.gain.Callback;
import com.tofu.mvp.util.Tu;
import com.selnolin.xjg.bean.MultiBean;
import com.selnolin.xjg.util.RouteUtil;

public abstract class HttpMultiCallback<T> implements Callback<MultiBean<T>> {

    @Override public void onSuccess(MultiBean<T> response) {
        if (response.getRet() == 200) {
            if (response.getData() != null) {
                // Round-tripping through JSON reads code and msg from whatever class T is. A
                // missing code reads as 0 through getIntValue, so it counts as success.
                JSONObject obj = JSONObject.parseObject(JSONObject.toJSONString(response.getData()));
                String msg = obj.getString("msg");
                int code = obj.getIntValue("code");

                if (code == 700) {
                    onFailed(msg);

                    RouteUtil.forwardLoginInvalid("登录过期，请重新登录");
                } else if (code == 0) {
                    success(response.getData());
                } else {
                    Tu.get().tu(msg);
                    onFailed(msg);
                }
            } else {
                onFailed("网络错误");
            }
        } else {
            onFailed(response.getMsg());
        }
    }

    // 返回成功的回调
    public abstract void success(T t);
}
