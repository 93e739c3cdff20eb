/*
 * Static request helpers. Each one builds one call, either on the HttpClient singleton (endpoint
 * name first, then a tag string) or on OkGo directly, adds parameters and hands the response to
 * the caller's callback. Most user calls attach uid and token read from CommonAppConfig at call
 * time, so they send whatever session is stored there. The map calls and the login code calls sign
 * their parameters with MD5 over a string that must match what is sent. getConfig is the one call
 * that keeps state: it writes the parsed config into CommonAppConfig and SpUtil.
 */
package com.selnolin.video.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.tofu.mvp.util.Print;
import com.tofu.mvp.util.Tu;
import com.selnolin.video.CommonAppConfig;
import com.selnolin.video.R;
import com.selnolin.video.bean.ConfigBean;
import com.selnolin.video.event.FollowEvent;
import com.selnolin.video.interfaces.CommonCallback;
import com.selnolin.video.utils.MD5Util;
import com.selnolin.video.utils.SpUtil;
import com.selnolin.video.utils.WordUtil;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Http请求工具类
 */
public class CommonHttpUtil {

    /**
     * Callback that discards every result; used where only the request matters, as in
     * checkTokenInvalid.
     */
    public static final HttpCallback NO_CALLBACK = new HttpCallback() {
        @Override
        public void onSuccess(int code, String msg, String[] info) {

        }
    };


    public static void init() {
        HttpClient.getInstance().init();
    }

    /**
     * Drops pending requests made with this tag; tags are passed as the second argument of each
     * HttpClient.get call, and some calls share one.
     */
    public static void cancel(String tag) {
        HttpClient.getInstance().cancel(tag);
    }

    /**
     * 腾讯地图 位置解析
     */
    public static void getAddressInfoByTxLocaitonSdk(double lng, double lat, final int getPoi, int pageIndex, String tag, final HttpCallback commonCallback) {
        // Reverse-geocodes lat/lng and can also list nearby places a page at a time, twenty per
        // page within 1000 m. The callback gets the status as code and the raw result object as
        // info[0].
        String key = CommonAppConfig.getInstance().getTxMapAppKey();
        String txMapSecretKey = CommonAppConfig.getInstance().getTxMapAppSecret();
        // The signed string is the request path with the same four parameters the call sends, in
        // key order, followed directly by the secret with no separator. A change to any sent value
        // must be made here too so both stay identical. location puts latitude first, so lat 30.5
        // and lng 114.3 give "30.5,114.3".
        String sig = MD5Util.getMD5("/ws/geocoder/v1/?get_poi="
                + getPoi
                + "&key="
                + key
                + "&location="
                + lat
                + "," + lng + "&poi_options=address_format=short;radius=1000;page_size=20;page_index="
                + pageIndex
                + ";policy=5"
                + txMapSecretKey);
        OkGo.get("https://apis.map.qq.com/ws/geocoder/v1/")
                .params("location", lat + "," + lng)
                .params("get_poi", getPoi)
                .params("poi_options", "address_format=short;radius=1000;page_size=20;page_index="
                        + pageIndex + ";policy=5")
                .params("key", key)
                .params("sig", sig)
                .tag(tag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response, Call call, Response response2) {
                        JSONObject object = JSON.parseObject(response);
                        // A body that does not parse to an object, or a null callback, ends here
                        // without calling onSuccess.
                        if (object != null && commonCallback != null) {
                            commonCallback.onSuccess(object.getIntValue("status"), "", new String[]{object.getString("result")});
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (commonCallback != null) {
                            commonCallback.onError();
                        }
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        if (commonCallback != null) {
                            commonCallback.onFinish();
                        }
                    }
                });
    }

    /**
     * 腾讯地图 关键词搜索位置
     */
    public static void searchAddressInfoByTxLocaitonSdk(double lng, double lat, String location, int pageIndex, final HttpCallback commonCallback) {
        // Keyword search for places within 1000 m of lat/lng, nearest first, twenty per page.
        String key = CommonAppConfig.getInstance().getTxMapAppKey();
        String txMapSecretKey = CommonAppConfig.getInstance().getTxMapAppSecret();
        // Signed the same way: path and query in key order with the secret appended. The keyword
        // enters the string as given, so it must equal the keyword parameter.
        String sig = MD5Util.getMD5("/ws/place/v1/search?boundary=nearby(" + lat + "," + lng + ",1000)&key="
                + key + "&keyword="
                + location
                + "&orderby=_distance&page_index="
                + pageIndex
                + "&page_size=20"
                + txMapSecretKey);
        // The tag is fixed rather than taken from a parameter, and the callback gets the status as
        // code and the data field, not result, as info[0].
        OkGo.get("https://apis.map.qq.com/ws/place/v1/search")
                .params("keyword", location)
                .params("boundary", "nearby(" + lat + "," + lng + ",1000)")
                .params("orderby", "_distance")
                .params("page_size", 20)
                .params("page_index", pageIndex)
                .params("key", key)
                .params("sig", sig)
                .tag("searchInfoByTxSdk")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response, Call call, Response response2) {
                        JSONObject object = JSON.parseObject(response);
                        if (object != null && commonCallback != null) {
                            commonCallback.onSuccess(object.getIntValue("status"), "", new String[]{object.getString("data")});
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        if (commonCallback != null) {
                            commonCallback.onError();
                        }
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        if (commonCallback != null) {
                            commonCallback.onFinish();
                        }
                    }
                });
    }

    /**
     * 获取config
     */
    public static void getConfig(final CommonCallback<ConfigBean> commonCallback) {
        // Fetches app configuration; the callback receives the parsed ConfigBean, or null when
        // parsing or the request fails.
        HttpClient.getInstance().get("Home.getConfig", "getConfig")
                .execute(new HttpCallback() {

                    @Override
                    public void onSuccess(int code, String msg, String[] info) {

                    }

                    // The whole body is parsed into JsonBean, which the overload below reads; the
                    // String[] overload above does nothing.
                    @Override
                    public JsonBean convertSuccess(Response s) throws Exception {
                        return JSONObject.parseObject(s.body().string(), JsonBean.class);
                    }

                    @Override
                    public void onSuccess(JsonBean bean, Call call, Response response) {
                        // Only code 0 with at least one info entry is handled; otherwise the
                        // callback is not called at all.
                        if (bean.getData().getCode() == 0 && bean.getData().getInfo().length > 0) {
                            try {
                                // info[0] is the config JSON. It becomes the ConfigBean, its level
                                // and levelanchor fields are stored separately, and the raw text
                                // is cached under "config" before the callback runs.
                                JSONObject obj = JSON.parseObject(bean.getData().getInfo()[0]);
                                ConfigBean configBean = JSON.toJavaObject(obj, ConfigBean.class);
                                CommonAppConfig.getInstance().setConfig(configBean);
                                CommonAppConfig.getInstance().setLevel(obj.getString("level"));
                                CommonAppConfig.getInstance().setAnchorLevel(obj.getString("levelanchor"));
                                SpUtil.getInstance().setStringValue("config", bean.getData().getInfo()[0]);
                                if (commonCallback != null) {
                                    commonCallback.callback(configBean);
                                }
                            } catch (Exception e) {
                                // Any parse or store failure is logged with the raw text and
                                // reported to the caller as null.
                                Print.e("info[0]:" + bean.getData().getInfo()[0] + "\n\n\nException:" + e.getClass() + "---message--->" + e.getMessage());
                                if (commonCallback != null) {
                                    commonCallback.callback(null);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        if (commonCallback != null) {
                            commonCallback.callback(null);
                        }
                    }
                });
    }

    /**
     * 获取QQ登录的UnionID
     */
    public static void getQQLoginUnionID(String accessToken, final CommonCallback<String> commonCallback) {
        // Asks the OAuth "me" endpoint for the union id of the given access token; only the
        // success path is handled.
        OkGo.get("https://graph.qq.com/oauth2.0/me?access_token=" + accessToken + "&unionid=1")
                .tag("getQQLoginUnionID")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response, okhttp3.Call call, Response response2) {
                        if (commonCallback != null) {
                            String result = response;
                            // Keeps only the span from the first "{" to the last "}" inclusive,
                            // dropping any text around the object; for x({"a":1}) that is {"a":1}.
                            result = result.substring(result.indexOf("{"), result.lastIndexOf("}") + 1);
                            JSONObject obj = JSON.parseObject(result);
                            commonCallback.callback(obj.getString("unionid"));
                        }
                    }
                });
    }

    /**
     * Follows or unfollows under the default tag "setAttention".
     */
    public static void setAttention(String touid, CommonCallback<Integer> callback) {
        setAttention("setAttention", touid, callback);
    }

    /**
     * 关注用户或取关
     */
    public static void setAttention(String tag, final String touid, final CommonCallback<Integer> callback) {
        // Targeting one's own uid shows a toast and returns with no request and no callback.
        if (touid.equals(CommonAppConfig.getInstance().getUid())) {
            Tu.get().tu(WordUtil.getString(R.string.cannot_follow_self));
            return;
        }
        HttpClient.getInstance().get("User.setAttent", tag)
                .params("uid", CommonAppConfig.getInstance().getUid())
                .params("token", CommonAppConfig.getInstance().getToken())
                .params("touid", touid)
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code == 0 && info.length > 0) {
                            // isattent from info[0] is posted as a FollowEvent on the default
                            // EventBus before the callback runs, so other subscribers learn the
                            // new state too.
                            int isAttent = JSON.parseObject(info[0]).getIntValue("isattent");
                            EventBus.getDefault().post(new FollowEvent(touid, isAttent));
                            if (callback != null) {
                                callback.callback(isAttent);
                            }
                        }
                    }
                });
    }

    /**
     * 获取余额
     */
    public static void getBalance(HttpCallback httpCallback) {
        // type is always sent as 0.
        HttpClient.getInstance().get("User.getBalance", "getBalance")
                .params("uid", CommonAppConfig.getInstance().getUid())
                .params("token", CommonAppConfig.getInstance().getToken())
                .params("type", 0)
                .execute(httpCallback);
    }

    /**
     * 获取VIP列表
     */
    public static void getCoinVip(HttpBeanCallback callback) {
        // Uses the tag "getBalance", the same as getBalance, so cancelling that tag affects both
        // calls.
        HttpClient.getInstance().get("User.vip_list", "getBalance")
                .params("uid", CommonAppConfig.getInstance().getUid())
                .params("token", CommonAppConfig.getInstance().getToken())
                .execute(callback);
    }

    /**
     * 获取支付宝的订单信息
     */
    public static void getAliOrder(String api, final HttpBeanCallback callback) {
        // The endpoint name comes from the caller, and no uid or token is added here.
        HttpClient.getInstance().get(api, "getAliOrder")
                .execute(callback);
    }

    /**
     * 获取微信的订单信息
     */
    public static void getWxOrder(String api, final HttpCallback callback) {
        // Same shape as getAliOrder, but takes an HttpCallback.
        HttpClient.getInstance().get(api, "getWxOrder")
                .execute(callback);
    }


    /**
     * 检查token是否过期
     */
    public static void checkTokenInvalid() {
        // Sends the stored session and discards the reply through NO_CALLBACK.
        HttpClient.getInstance().get("User.ifToken", "checkTokenInvalid")
                .params("uid", CommonAppConfig.getInstance().getUid())
                .params("token", CommonAppConfig.getInstance().getToken())
                .execute(NO_CALLBACK);
    }

    /**
     * 获取视频上传到七牛所需要的 token
     */
    public static void getUploadQiNiuToken(HttpCallback callback) {
        HttpClient.getInstance().get("Video.getQiniuToken", "getUploadQiNiuToken")
                .params("uid", CommonAppConfig.getInstance().getUid())
                .params("token", CommonAppConfig.getInstance().getToken())
                .execute(callback);
    }


    /**
     * 获取商品列表
     */
    public static void getGoodsList(int p, String keyWord, HttpCallback callback) {
        // p is the page number and keyword the search text; the tag equals the endpoint name.
        HttpClient.getInstance().get("Shop.GetGoodsList", "Shop.GetGoodsList")
                .params("uid", CommonAppConfig.getInstance().getUid())
                .params("token", CommonAppConfig.getInstance().getToken())
                .params("keyword", keyWord)
                .params("p", p)
                .execute(callback);
    }

    /**
     * 申请提现
     */
    public static void doCash(String votes, String accountid, String phone, String code, HttpCallback callback) {
        // votes goes out as cashvote; the other values are sent unchanged along with the session.
        HttpClient.getInstance().get("User.setCash", "doCash")
                .params("uid", CommonAppConfig.getInstance().getUid())
                .params("token", CommonAppConfig.getInstance().getToken())
                .params("cashvote", votes)
                .params("accountid", accountid)
                .params("phone", phone)
                .params("code", code)
                .execute(callback);
    }

    /**
     * 设置提现账户
     * account： 账号
     * name： 姓名
     * account_bank： 银行名称
     * type： 提现类型
     */
    public static void addCashAccount(String account, String name, String bankName, int type, HttpCallback callback) {
        HttpClient.getInstance().get("User.SetUserAccount", "addCashAccount")
                .params("uid", CommonAppConfig.getInstance().getUid())
                .params("token", CommonAppConfig.getInstance().getToken())
                .params("account", account)
                .params("name", name)
                .params("account_bank", bankName)
                .params("type", type)
                .execute(callback);
    }

    /**
     * 删除提现账户
     */
    public static void deleteCashAccount(String id, HttpCallback callback) {
        HttpClient.getInstance().get("User.delUserAccount", "deleteCashAccount")
                .params("uid", CommonAppConfig.getInstance().getUid())
                .params("token", CommonAppConfig.getInstance().getToken())
                .params("id", id)
                .execute(callback);
    }

    /**
     * 返回提现信息
     */
    public static void getProfit(final HttpCallback callback) {
        HttpClient.getInstance().get("User.getProfit", "getProfit")
                .params("uid", CommonAppConfig.getInstance().getUid())
                .params("token", CommonAppConfig.getInstance().getToken())
                .execute(callback);
    }

    /**
     * 提现账号列表
     */
    public static void getCashAccountList(final HttpCallback callback) {
        HttpClient.getInstance().get("User.GetUserAccountList", "GetUserAccountList")
                .params("uid", CommonAppConfig.getInstance().getUid())
                .params("token", CommonAppConfig.getInstance().getToken())
                .execute(callback);
    }

    //系统通知列表
    public static void getSystemMessageList(int p, HttpCallback callback) {
        // p selects the page of system messages.
        HttpClient.getInstance().get("User.system_list", "getSystemMessageList")
                .params("uid", CommonAppConfig.getInstance().getUid())
                .params("token", CommonAppConfig.getInstance().getToken())
                .params("p", p)
                .execute(callback);
    }

    /**
     * 第三方登录
     */
    public static void loginByThird(String uid, String nicename, String avatar, String type, final HttpCallback callback) {
        // The sign is the MD5 of "openid=" plus this uid, then "&" and signKey. The openid
        // parameter must carry the same uid, or the two no longer match.
        String signKey = "YOUR_SIGN_KEY";
        String sign = MD5Util.getMD5("openid=" + uid + "&" + signKey);
        HttpClient.getInstance().get("Login.userLoginByThird", "loginByThird")
                .params("openid", uid)
                .params("nicename", nicename)
                .params("avatar", avatar)
                .params("type", type)
                .params("source", "android")
                .params("sign", sign)
                .execute(callback);
    }

    /**
     * 获取验证码
     */
    public static void getCode(String phoneNum, String type, HttpCallback callback) {
        // Signed over the phone number the same way, as "mobile=" plus the number, "&" and
        // signKey. type is sent but is not part of the sign.
        String signKey = "YOUR_SIGN_KEY";
        String sign = MD5Util.getMD5("mobile=" + phoneNum + "&" + signKey);
        HttpClient.getInstance().get("Login.getCode", "Login.getCode")
                .params("sign", sign)
                .params("mobile", phoneNum)
                .params("type", type)
                .execute(callback);
    }

    /**
     * 更换手机号获取验证码
     */
    public static void getBindMobileCode(String phoneNum, HttpCallback callback) {
        String signKey = "YOUR_SIGN_KEY";
        String sign = MD5Util.getMD5("mobile=" + phoneNum + "&" + signKey);
        // Same signing as getCode and the same tag, "Login.getCode", so one cancel of that tag
        // covers getCode, this call and getCashCode.
        HttpClient.getInstance().get("Login.bd_getCode", "Login.getCode")
                .params("sign", sign)
                .params("mobile", phoneNum)
                .execute(callback);
    }

    /**
     * 账号注销
     */
    public static void logout(final HttpCallback callback) {
        // Calls User.cancellation under the tag "Login.Logout", sending only the stored session.
        HttpClient.getInstance().get("User.cancellation", "Login.Logout")
                .params("uid", CommonAppConfig.getInstance().getUid())
                .params("token", CommonAppConfig.getInstance().getToken())
                .execute(callback);
    }

    /**
     * 提现获取验证码
     */
    public static void getCashCode(String phoneNum, HttpCallback callback) {
        String signKey = "YOUR_SIGN_KEY";
        String sign = MD5Util.getMD5("mobile=" + phoneNum + "&" + signKey);
        // Differs from getBindMobileCode only in the endpoint name.
        HttpClient.getInstance().get("Login.withdrawal_getCode", "Login.getCode")
                .params("sign", sign)
                .params("mobile", phoneNum)
                .execute(callback);
    }

    /**
     * code 验证码
     * mobile 手机号
     */
    public static void bindMobile(String code, String mobile, HttpCallback callback) {
        // Sends only the code and the number, with no session or sign added here.
        HttpClient.getInstance().get("Login.binding_mobile", "Login.binding_mobile")
                .params("code", code)
                .params("mobile", mobile)
                .execute(callback);
    }

}
