/*
 * Runs the coin wallet screen: a three-column grid of recharge options and a list of payment
 * channels, both filled from one balance request. init wires the views and adapters, sets up a
 * PayPresenter with order service names and a result callback, registers on EventBus and then
 * calls loadData. loadData reads the first info entry into the balance text, the channel list, the
 * recharge rules and the payment settings handed to the presenter. Tapping a recharge option
 * either starts an in-app payment through the selected channel or opens that channel's link. A
 * CoinChangeEvent reloads everything, and onDestroy unregisters, cancels requests and releases the
 * presenter.
 */
package com.selnolin.video.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tofu.mvp.util.Tu;
import com.selnolin.video.CommonAppConfig;
import com.selnolin.video.R;
import com.selnolin.video.adapter.CoinAdapter;
import com.selnolin.video.adapter.CoinPayAdapter;
import com.selnolin.video.bean.CoinBean;
import com.selnolin.video.bean.CoinPayBean;
import com.selnolin.video.event.CoinChangeEvent;
import com.selnolin.video.event.OpenWebUrlEvent;
import com.selnolin.video.http.CommonHttpUtil;
import com.selnolin.video.http.HttpCallback;
import com.selnolin.video.interfaces.OnItemClickListener;
import com.selnolin.video.pay.PayCallback;
import com.selnolin.video.pay.PayPresenter;
import com.selnolin.video.utils.StringUtil;
import com.selnolin.video.view.ItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的金币界面
 */

public class MyCoinViewHolder extends AbsViewHolder implements OnItemClickListener<CoinBean>, View.OnClickListener {

    private TextView cash_rate;//汇率
    private String mCoinName;//金币名称
    private RecyclerView mRecyclerView;
    private RecyclerView mPayRecyclerView;
    private CoinAdapter mAdapter;
    private CoinPayAdapter mPayAdapter;
    /**
     * Created in init and set to null in onDestroy; the click handler and pay callback check for
     * null, so events arriving after destroy do nothing.
     */
    private PayPresenter mPayPresenter;
    /**
     * Coin balance parsed from the last successful response; it is handed to the presenter through
     * setBalanceValue.
     */
    private double mBalanceValue;

    public MyCoinViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_my_coin;
    }

    @Override
    public void init() {
        mCoinName = CommonAppConfig.getInstance().getCoinName();
        cash_rate = findViewById(R.id.cash_rate);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        // Three equal columns scrolling vertically, so the recharge options fill rows of three.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        ItemDecoration itemDecoration = new ItemDecoration(mContext, 0, 5.0F, 20);
        // The decoration only adds spacing around items and draws nothing.
        itemDecoration.setOnlySetItemOffsetsButNoDraw(true);
        mRecyclerView.addItemDecoration(itemDecoration);

        cash_rate.setText("1元 = 100金币");
        // The rate label gets text but stays GONE, so it takes no space in the layout.
        cash_rate.setVisibility(View.GONE);

        mAdapter = new CoinAdapter(mContext, mCoinName);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        findViewById(R.id.btn_tip).setOnClickListener(this);
        mPayRecyclerView = findViewById(R.id.pay_recyclerView);
        ItemDecoration itemDecoration2 = new ItemDecoration(mContext, 0, 14.0F, 10);
        itemDecoration2.setOnlySetItemOffsetsButNoDraw(true);
        mPayRecyclerView.addItemDecoration(itemDecoration2);
        mPayRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mPayAdapter = new CoinPayAdapter(mContext);
        mPayRecyclerView.setAdapter(mPayAdapter);
        // The cast requires the holder's context to be an Activity; any other Context throws
        // ClassCastException here.
        mPayPresenter = new PayPresenter((Activity) mContext);
        mPayPresenter.setServiceNameAli("Charge.getAliOrder");
        mPayPresenter.setServiceNameWx("Charge.getWxOrder");
        mPayPresenter.setAliCallbackUrl("http://video-host.example/index.php/Appapi/Pay/notify_ali");
        // A client-side success is not taken as final: the presenter is asked to check the result,
        // but only while it still exists.
        mPayPresenter.setPayCallback(new PayCallback() {
            @Override
            public void onSuccess() {
                if (mPayPresenter != null) {
                    mPayPresenter.checkPayResult();
                }
            }

            @Override
            public void onFailed() {
                Tu.get().tu("充值失败");
            }
        });
        // Registered here and unregistered in onDestroy; onCoinChangeEvent only fires while this
        // registration holds.
        EventBus.getDefault().register(this);
        subscribeActivityLifeCycle();
        // loadData runs last, so the adapters and the presenter exist before its callback fills
        // them.
        loadData();
    }

    private void loadData() {
        // The response is ignored unless code is 0 and info has at least one entry, and then only
        // info[0] is read.
        CommonHttpUtil.getBalance(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    if (info.length > 0) {
                        addToParent();//数据无误时才添加到父布局
                        JSONObject obj = JSON.parseObject(info[0]);

                        String mCoinNumStr = obj.getString("coin");
                        // A missing or non-numeric coin field makes parseDouble throw, which stops
                        // this callback before the lists and payment settings are set. The raw
                        // string is shown unchanged in the host activity's all view, while the
                        // parsed double goes to the presenter.
                        mBalanceValue = Double.parseDouble(mCoinNumStr);
                        ((TextView) ((Activity) mContext).findViewById(R.id.all)).setText(mCoinNumStr);//钱包的银币数
                        List<CoinPayBean> payList = JSON.parseArray(obj.getString("paylist"), CoinPayBean.class);
                        if (mPayAdapter != null) {
                            mPayAdapter.setList(payList);
                        }
                        List<CoinBean> list = JSON.parseArray(obj.getString("rules"), CoinBean.class);
                        if (mAdapter != null) {
                            mAdapter.setList(list);
                        }
                        // These setters are reached only after a successful load, so the presenter
                        // gets its balance and Alipay/WeChat settings from this response.
                        mPayPresenter.setBalanceValue(mBalanceValue);
                        mPayPresenter.setAliPartner(obj.getString("aliapp_partner"));
                        mPayPresenter.setAliSellerId(obj.getString("aliapp_seller_id"));
                        mPayPresenter.setAliPrivateKey(obj.getString("aliapp_key_android"));
                        mPayPresenter.setWxAppID(obj.getString("wx_appid"));
                    }
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * CoinAdapter.onItemClick
     */
    @Override
    public void onItemClick(CoinBean bean, int position) {
        // Without a presenter, for example after onDestroy, the tap is ignored silently.
        if (mPayPresenter == null) {
            return;
        }
        if (mPayAdapter == null) {
            Tu.get().tu(R.string.wallet_tip_5);
            return;
        }
        // A null channel stops the purchase with the wallet_tip_5 message.
        CoinPayBean payCoinPayBean = mPayAdapter.getPayCoinPayBean();
        if (payCoinPayBean == null) {
            Tu.get().tu(R.string.wallet_tip_5);
            return;
        }
        String href = payCoinPayBean.getHref();
        // An empty href leads to an in-app payment; a non-empty one is opened as an external page
        // with ACTION_VIEW.
        if (TextUtils.isEmpty(href)) {
            String money = bean.getMoney();//价格
            String subject = StringUtil.contact(bean.getCoin(), mCoinName);//充值项目名称如"100金币"
            // Builds a query-string fragment; for example uid 7, money 6, id 2 and coin 600 give
            // &uid=7&money=6&changeid=2&coin=600&pay_type=0.
            String body = StringUtil.contact(
                    "&uid=", CommonAppConfig.getInstance().getUid(),
                    "&money=", money,
                    "&changeid=", bean.getId(),//充值项的id
                    "&coin=", bean.getCoin(),//金币数量
                    "&pay_type=", "0");
            // pay receives the channel id with the price, subject and body built above.
            mPayPresenter.pay(payCoinPayBean.getId(), money, subject, body);
        } else {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(href);
            intent.setData(content_url);
            // If no installed app handles the URI, startActivity throws ActivityNotFoundException.
            mContext.startActivity(intent);
        }
    }

    /**
     * 点击打开网址
     */
    @Override
    public void onClick(View v) {
        // btn_tip is the only view given this listener in init; the posted event leaves opening
        // the page to OpenWebUrlEvent subscribers.
        int i = v.getId();
        if (i == R.id.btn_tip) {
            OpenWebUrlEvent event = new OpenWebUrlEvent();
            event.setUrl("http://video-host.example/index.php?g=portal&m=page&a=index&id=6");
            EventBus.getDefault().post(event);
        }
    }

    /**
     * EventBus收到金币变化的通知时触发
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCoinChangeEvent(CoinChangeEvent e) {
        // Any coin change reloads the balance, channels and rules; MAIN thread mode lets the
        // callback touch views.
        loadData();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Pending balance and order requests are cancelled by their tags before the presenter is
        // released.
        CommonHttpUtil.cancel("getBalance");
        CommonHttpUtil.cancel("getAliOrder");
        CommonHttpUtil.cancel("getWxOrder");
        if (mPayPresenter != null) {
            mPayPresenter.release();
        }
        // Nulling after release turns the null checks in onItemClick and the pay callback into
        // no-ops.
        mPayPresenter = null;
        super.onDestroy();
    }
}
