package com.selnolin.video.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tofu.mvp.util.Tu;
import com.selnolin.video.event.CoinChangeEvent;
import com.selnolin.video.http.CommonHttpUtil;
import com.selnolin.video.http.HttpBeanCallback;
import com.selnolin.video.http.HttpCallback;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

import org.greenrobot.eventbus.EventBus;

import payapp.PayApp;

/**
 * Recharge by Alipay or WeChat Pay for one screen. The backend makes the order (through the
 * service names the screen sets, e.g. Charge.getAliOrder), the pay app takes it, and its answer
 * goes to the PayCallback. The pay apps are outside the app (PayApp stands in for them here).
 */
public class PayPresenter {
    /** Pay channel ids, as the backend's paylist gives them. */
    private static final String PAY_ALI = "ali";
    private static final String PAY_WX = "wx";

    private Activity mActivity;
    private PayCallback mPayCallback;
    private String mServiceNameAli;
    private String mServiceNameWx;
    private String mAliCallbackUrl;
    private String mAliPartner;
    private String mAliSellerId;
    private String mAliPrivateKey;
    private String mWxAppID;
    private double mBalanceValue;

    public PayPresenter(Activity activity) {
        mActivity = activity;
    }

    public void setServiceNameAli(String serviceNameAli) {
        mServiceNameAli = serviceNameAli;
    }

    public void setServiceNameWx(String serviceNameWx) {
        mServiceNameWx = serviceNameWx;
    }

    /**
     * The backend's address that Alipay tells of the payment.
     */
    public void setAliCallbackUrl(String aliCallbackUrl) {
        mAliCallbackUrl = aliCallbackUrl;
    }

    public void setAliPartner(String aliPartner) {
        mAliPartner = aliPartner;
    }

    public void setAliSellerId(String aliSellerId) {
        mAliSellerId = aliSellerId;
    }

    /**
     * The key the Alipay order is signed with: PKCS#8, in Base64.
     */
    public void setAliPrivateKey(String aliPrivateKey) {
        mAliPrivateKey = aliPrivateKey;
    }

    public void setWxAppID(String wxAppID) {
        mWxAppID = wxAppID;
    }

    /**
     * The coin balance before paying, which checkPayResult compares against.
     */
    public void setBalanceValue(double balanceValue) {
        mBalanceValue = balanceValue;
    }

    public void setPayCallback(PayCallback payCallback) {
        mPayCallback = payCallback;
    }

    /**
     * @param payType     the pay channel's id
     * @param money       the price, in yuan
     * @param goodsName   what is bought, as the pay app shows it
     * @param orderParams the order's query parameters ("&uid=...&money=..."), put after the service name
     */
    public void pay(String payType, String money, String goodsName, String orderParams) {
        if (PAY_ALI.equals(payType)) {
            aliPay(money, goodsName, orderParams);
        } else if (PAY_WX.equals(payType)) {
            wxPay(orderParams);
        } else {
            onPaid(false);
        }
    }

    /**
     * The backend gives the new order (info: [{"orderid": ...}]); the order that Alipay takes is
     * made of its number and signed here with the app's key.
     */
    private void aliPay(final String money, final String goodsName, String orderParams) {
        CommonHttpUtil.getAliOrder(mServiceNameAli + orderParams, new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String msg, String info) {
                if (code != 0 || TextUtils.isEmpty(info)) {
                    Tu.get().tu(msg);
                    onPaid(false);
                    return;
                }
                String orderId = JSON.parseArray(info).getJSONObject(0).getString("orderid");
                String order = "partner=\"" + mAliPartner + "\"&seller_id=\"" + mAliSellerId
                        + "\"&out_trade_no=\"" + orderId + "\"&subject=\"" + goodsName + "\"&body=\"" + goodsName
                        + "\"&total_fee=\"" + money + "\"&notify_url=\"" + mAliCallbackUrl + "\"";
                try {
                    Signature signature = Signature.getInstance("SHA1withRSA");
                    signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(
                            new PKCS8EncodedKeySpec(Base64.decode(mAliPrivateKey, Base64.DEFAULT))));
                    signature.update(order.getBytes("UTF-8"));
                    String sign = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
                    toPayApp(order + "&sign=\"" + URLEncoder.encode(sign, "UTF-8") + "\"&sign_type=\"RSA\"");
                } catch (Exception e) {
                    // No key, or one that is not a private RSA key: no order can be signed.
                    onPaid(false);
                }
            }

            @Override
            public void onError() {
                onPaid(false);
            }
        });
    }

    /**
     * The backend gives the order for WeChat (info[0], JSON), which WeChat takes only under the
     * app's own WeChat id.
     */
    private void wxPay(String orderParams) {
        CommonHttpUtil.getWxOrder(mServiceNameWx + orderParams, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code != 0 || info.length == 0) {
                    Tu.get().tu(msg);
                    onPaid(false);
                    return;
                }
                JSONObject order = JSON.parseObject(info[0]);
                order.put("appid", mWxAppID);
                toPayApp(order.toJSONString());
            }

            @Override
            public void onError() {
                onPaid(false);
            }
        });
    }

    private void toPayApp(String order) {
        if (mActivity == null) {
            return;
        }
        PayApp.pay(mActivity, order, new PayApp.Callback() {
            @Override
            public void onResult(boolean paid) {
                onPaid(paid);
            }
        });
    }

    private void onPaid(boolean paid) {
        if (mPayCallback == null) {
            return;
        }
        if (paid) {
            mPayCallback.onSuccess();
        } else {
            mPayCallback.onFailed();
        }
    }

    /**
     * Reads the balance again after a payment, and posts a CoinChangeEvent when it has changed.
     */
    public void checkPayResult() {
        CommonHttpUtil.getBalance(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    double coin = JSON.parseObject(info[0]).getDoubleValue("coin");
                    if (coin != mBalanceValue) {
                        mBalanceValue = coin;
                        EventBus.getDefault().post(new CoinChangeEvent());
                    }
                }
            }
        });
    }

    /**
     * Drops the screen, so that answers coming after it has gone reach nobody.
     */
    public void release() {
        mActivity = null;
        mPayCallback = null;
    }
}
