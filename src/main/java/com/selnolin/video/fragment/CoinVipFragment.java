/*
 * Lets the user buy a membership plan. Plans appear in a three-column grid and payment channels in
 * a vertical list, both filled by loadData from two requests. getBalance supplies the channels and
 * the Alipay and WeChat settings for the PayPresenter; getCoinVip supplies the plans. Tapping a
 * plan stores it in coinVipBean. The pay button only works once the agreement box is checked, and
 * toPay then checks, in order, the presenter, the plan, the adapter, the box and the chosen
 * channel. payCoinVipEvent either opens the channel's href in a viewer or places an order through
 * PayPresenter.
 */
package com.selnolin.video.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tofu.mvp.util.Tu;
import com.selnolin.video.CommonAppConfig;
import com.selnolin.video.R;
import com.selnolin.video.adapter.CoinPayAdapter;
import com.selnolin.video.adapter.CoinVipAdapter;
import com.selnolin.video.bean.CoinPayBean;
import com.selnolin.video.bean.CoinVipBean;
import com.selnolin.video.event.OpenWebUrlEvent;
import com.selnolin.video.http.CommonHttpUtil;
import com.selnolin.video.http.HttpBeanCallback;
import com.selnolin.video.http.HttpCallback;
import com.selnolin.video.interfaces.OnItemClickListener;
import com.selnolin.video.pay.PayCallback;
import com.selnolin.video.pay.PayPresenter;
import com.selnolin.video.utils.StringUtil;
import com.selnolin.video.view.ItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CoinVipFragment extends BaseMvpFragment implements View.OnClickListener, OnItemClickListener<CoinVipBean> {


    public static CoinVipFragment newInstance() {
        return new CoinVipFragment();
    }

    RecyclerView           vipTypeView, payChannelView;
    Button                 payBtn;
    CheckBox               box;
    private CoinVipAdapter mCoinVipAdapter;
    private CoinPayAdapter mPayAdapter;
    private PayPresenter   mPayPresenter;
    /**
     * The plan last tapped in the grid. It stays null until a tap, and toPay refuses to pay while
     * it is null.
     */
    private CoinVipBean    coinVipBean;

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState, View rootView) {
        vipTypeView = rootView.findViewById(R.id.vip_recyclerView);
        payChannelView = rootView.findViewById(R.id.vip_pay_recyclerView);
        rootView.findViewById(R.id.vip_btn_tip).setOnClickListener(this);
        payBtn = rootView.findViewById(R.id.vip_submit_btn);
        payBtn.setOnClickListener(this::onClick);
        box=rootView.findViewById(R.id.vip_box);

        vipTypeView.setHasFixedSize(true);
        // Three spans; orientation 1 is vertical, not reversed.
        GridLayoutManager manager = new GridLayoutManager(rootView.getContext(), 3, 1, false);
        vipTypeView.setLayoutManager(manager);
        ItemDecoration itemDecoration = new ItemDecoration(rootView.getContext(), 0, 5, 20);
        itemDecoration.setOnlySetItemOffsetsButNoDraw(true);
        vipTypeView.addItemDecoration(itemDecoration);
        vipTypeView.setAdapter(mCoinVipAdapter = new CoinVipAdapter(rootView.getContext()));
        mCoinVipAdapter.setOnItemClickListener(this);
        ItemDecoration payItemDecoration = new ItemDecoration(rootView.getContext(), 0, 14, 10);
        payItemDecoration.setOnlySetItemOffsetsButNoDraw(true);
        payChannelView.addItemDecoration(payItemDecoration);
        payChannelView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        mPayAdapter = new CoinPayAdapter(rootView.getContext());
        payChannelView.setAdapter(mPayAdapter);

        // The cast needs the root view's context to be an Activity, otherwise a ClassCastException
        // is thrown here.
        mPayPresenter = new PayPresenter((Activity) rootView.getContext());
        mPayPresenter.setServiceNameAli("Charge.getAliOrder");
        mPayPresenter.setServiceNameWx("Charge.getWxOrder");
        mPayPresenter.setAliCallbackUrl("http://pay.example/index.php/Appapi/Pay/notify_ali");
        // The result shows only a toast, either success or failure; nothing on the screen is
        // reloaded.
        mPayPresenter.setPayCallback(new PayCallback() {
            @Override
            public void onSuccess() {
                Tu.get().tu("充值成功");
            }

            @Override
            public void onFailed() {
                Tu.get().tu("充值失败");
            }
        });
        /*选中协议*/
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The button follows the box, but toPay checks the box again, so a click while it
                // is unchecked still cannot pay.
                payBtn.setEnabled(isChecked);
            }
        });
        // Runs after the presenter exists, because the balance callback writes the payment
        // settings into it.
        loadData();
    }

    /**
     * Starts two independent requests, so channels and plans can arrive in either order.
     */
    private void loadData() {
        CommonHttpUtil.getBalance(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Proceeds only for code 0 with at least one element, and only info[0] is read.
                // Its "paylist" fills the channel list.
                if(code == 0 && info.length > 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    List<CoinPayBean> payBeanList = JSON.parseArray(obj.getString("paylist"), CoinPayBean.class);
                    if(mPayAdapter != null) {
                        mPayAdapter.setList(payBeanList);
                    }
                    /*支付宝*/
                    mPayPresenter.setAliPartner(obj.getString("aliapp_partner"));
                    // Until this callback has run, the presenter has none of these settings from
                    // the server.
                    mPayPresenter.setAliSellerId(obj.getString("aliapp_seller_id"));
                    mPayPresenter.setAliPrivateKey(obj.getString("aliapp_key_android"));
                    /*微信*/
                    mPayPresenter.setWxAppID(obj.getString("wx_appid"));
                }
            }

            @Override
            public void onFinish() {
            }
        });
        // Only code 0 with a non-empty body replaces the plan list; coinVipBean is not cleared, so
        // an earlier tap still counts.
        CommonHttpUtil.getCoinVip(new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String msg, String info) {
                if(code == 0 && !TextUtils.isEmpty(info)) {
                    List<CoinVipBean> data = JSON.parseArray(info, CoinVipBean.class);
                    mCoinVipAdapter.setNewData(data);
                }
            }
        });
    }

    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.fragmet_coin_vip_layout;
    }

    @Override
    public String getTitle() {
        return "会员充值";
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.vip_submit_btn) {
            toPay();
        }else if(v.getId()==R.id.vip_btn_tip){
            // Nothing opens here; the event is posted to the default EventBus for a subscriber to
            // show the agreement page.
            OpenWebUrlEvent event = new OpenWebUrlEvent();
            event.setPolicy(true);
            event.setUrl("User.vip_agreement");
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Each failed check returns after one toast, so only the first problem is reported. The
     * missing-channel case uses wallet_tip_5 through Tu instead of Toast.
     */
    private void toPay() {
        if(mPayPresenter == null) {
            return;
        }
        if(coinVipBean == null) {
            Toast.makeText(getContext(), "未选择充值类型", Toast.LENGTH_SHORT).show();
            return;
        }
        if(mPayAdapter == null) {
            Toast.makeText(getContext(), R.string.wallet_tip_5, Toast.LENGTH_SHORT).show();
            return;
        }
        if(!box.isChecked()){
            Toast.makeText(getContext(), "请同意并勾选充值协议", Toast.LENGTH_SHORT).show();
            return;
        }

        if(mPayAdapter.getPayCoinPayBean() == null) {
            Tu.get().tu(R.string.wallet_tip_5);
            return;
        }
        payCoinVipEvent();
    }

    /**
     * Expects a selected plan and a selected channel; toPay ensures both, and a direct call
     * without them fails with a NullPointerException.
     */
    public void payCoinVipEvent() {
        CoinPayBean payBean = mPayAdapter.getPayCoinPayBean();
        String href = payBean.getHref();
        // With no href, the order is placed in the app through PayPresenter. Money and the plan
        // id, coin and pay_type=1 are passed to the server in extraParam.
        if(TextUtils.isEmpty(href)) {
            String money = coinVipBean.getPrice();
            String body = StringUtil.contact(coinVipBean.getName(), "充值");
            String extraParam = StringUtil.contact(
                    "&uid=", CommonAppConfig.getInstance().getUid(),
                    "&money=", money,
                    "&changeid=", coinVipBean.getId(),//充值规则id
                    "&coin=", coinVipBean.getGive_coin(),
                    "&pay_type=1");
            // The channel id tells the presenter which payment service to use.
            mPayPresenter.pay(payBean.getId(), money, body, extraParam);
        } else {
            // With an href, the URL goes to any activity that handles ACTION_VIEW; if none exists,
            // startActivity throws ActivityNotFoundException.
            Intent action = new Intent();
            action.setAction("android.intent.action.VIEW");
            Uri contentUrl = Uri.parse(href);
            action.setData(contentUrl);
            startActivity(action);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CommonHttpUtil.cancel("getBalance");
        CommonHttpUtil.cancel("getBalance");
    }

    @Override
    public void onItemClick(CoinVipBean bean, int position) {
        // Only stores the selection; no payment starts until the pay button is pressed.
        this.coinVipBean=bean;
    }
}
