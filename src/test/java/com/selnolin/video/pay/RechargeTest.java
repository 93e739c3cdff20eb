/*
 * Robolectric tests of coin and VIP recharge in the wallet, MyProfitActivity. They cover the
 * checks on package, plan, agreement and pay channel, the orders the backend records and the
 * balances it reports. PayAppAnswer decides whether a payment comes back paid; tearDown sets it
 * back to unpaid. The tests run at a fixed 360x640dp xhdpi screen. Drive's find and row locate
 * views by their visible text, and until polls until a condition holds.
 */
package com.selnolin.video.pay;

import static com.selnolin.xjg.Drive.find;
import static com.selnolin.xjg.Drive.row;
import static com.selnolin.xjg.Drive.tap;
import static com.selnolin.xjg.Drive.until;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.selnolin.video.R;
import com.selnolin.video.activity.MyProfitActivity;
import com.selnolin.xjg.Drive;
import com.selnolin.xjg.bean.GameZoneItem;
import com.selnolin.xjg.ui.activity.PrizeGameZoneGiftActivity;
import com.selnolin.xjg.ui.activity.UserMenuActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import payapp.PayAppAnswer;

/**
 * Coin and VIP recharge from the wallet through PayPresenter to the backend's orders and the pay
 * app stand-in, which answers unpaid unless a test sets it paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RechargeTest {
    /**
     * A new Drive is built for each test and stopped in tearDown.
     */
    private Drive drive;

    @Before
    public void setUp() throws Exception {
        drive = new Drive();
    }

    @After
    public void tearDown() {
        // This resets the paid flag so that the next test starts unpaid.
        PayAppAnswer.setPaid(false);
        drive.stop();
    }

    @Test
    public void aCoinPackageNeedsAPayChannelAndItsUnpaidOrderFailsWhileAPaidOneShowsTheNewBalance() throws Exception {
        drive.login("13800000001");
        // The wallet is reached from the user menu through its "我的钱包" row.
        UserMenuActivity menu = Robolectric.buildActivity(UserMenuActivity.class).setup().get();
        tap(row(menu.getWindow().getDecorView(), "我的钱包"));
        MyProfitActivity wallet = drive.open(menu, MyProfitActivity.class);
        // The packages' page joins the wallet with the reply that lists them and the channels.
        until(() -> find(wallet.findViewById(R.id.pay_recyclerView), "微信支付") != null && find(wallet.findViewById(R.id.recyclerView), "60银币") != null);
        View coins = wallet.findViewById(R.id.recyclerView);
        tap(row(coins, "60银币"));
        // Picking a package with no pay channel chosen only shows a toast.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        tap(row(wallet.findViewById(R.id.pay_recyclerView), "微信支付"));
        tap(row(coins, "60银币"));
        // With WeChat chosen and an unpaid answer the recharge fails, yet the backend keeps the
        // order: today's first coin bill shows 60 coins with status "0", and the balance stays
        // "200".
        until(() -> "充值失败".equals(ShadowToast.getTextOfLatestToast()));
        // The bill query is filtered by today's date in yyyy-MM-dd form.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        JSONObject[] bills = new JSONObject[1];
        // The assignment inside the lambda keeps the last reply, so it can be read once the list
        // is no longer empty.
        until(() -> !(bills[0] = drive.me("User.coin_bill&p=1&date=" + today)).getJSONArray("list").isEmpty());
        JSONObject order = bills[0].getJSONArray("list").getJSONObject(0);
        assertEquals("60", order.getString("coin"));
        assertEquals("0", order.getString("status"));
        assertEquals("200", drive.me("User.getProfit").getString("coin"));

        // Paid: the pay service's notice that credits the coins has no stand-in, so a quiz reward
        // moves the balance meanwhile; the wallet's 银币 figure follows it.
        PayAppAnswer.setPaid(true);
        // Answering question 11 earns the quiz reward, which makes the balance 210; after the paid
        // recharge, the wallet's 银币 figure must show it.
        drive.me("Video.submit_answers&question_id=11");
        tap(row(coins, "60银币"));
        until(() -> "210".equals(((TextView) wallet.findViewById(R.id.all)).getText().toString()));
    }

    @Test
    public void vipFromTheLowBalancePromptChecksPlanAgreementAndChannelAndNoPaymentPasses() throws Exception {
        drive.login("13800000004");
        drive.main();
        // The prize zone as PrizeGameZoneActivity hands it on.
        GameZoneItem.Item zone = new GameZoneItem.Item();
        zone.setId("61");
        zone.setName("十人抢答");
        zone.setPrice("10");
        PrizeGameZoneGiftActivity gifts = Robolectric.buildActivity(PrizeGameZoneGiftActivity.class,
                new Intent().putExtra("item", zone)).setup().get();
        tap(gifts.findViewById(com.selnolin.xjg.R.id.prize_game_zone_join_layout));
        AlertDialog[] prompt = new AlertDialog[1];
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && find((prompt[0] = (AlertDialog) ShadowDialog.getLatestDialog()).getWindow().getDecorView(), "余额不足，请充值！") != null);
        tap(prompt[0].getButton(DialogInterface.BUTTON_POSITIVE));
        MyProfitActivity wallet = drive.open(gifts, MyProfitActivity.class);
        ((TabLayout) wallet.findViewById(R.id.tab_layout)).getTabAt(2).select();
        View channels = wallet.findViewById(R.id.vip_pay_recyclerView);
        until(() -> find(channels, "支付宝") != null && find(wallet.findViewById(R.id.vip_recyclerView), "月度会员") != null);
        View plans = wallet.findViewById(R.id.vip_recyclerView);
        View pay = wallet.findViewById(R.id.vip_submit_btn);

        // Submit checks in order: plan, then the agreement box, then the channel. Each missing one
        // gets its own toast.
        tap(pay);
        assertEquals("未选择充值类型", ShadowToast.getTextOfLatestToast());
        assertEquals("(30天)", ((TextView) row(plans, "月度会员").findViewById(R.id.coin_limit)).getText().toString());
        tap(row(plans, "月度会员"));
        tap(pay);
        assertEquals("请同意并勾选充值协议", ShadowToast.getTextOfLatestToast());
        tap(wallet.findViewById(R.id.vip_box));
        tap(pay);
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        // The backend gives no Alipay key, so the order cannot be signed; WeChat's answer is unpaid.
        for (String channel : new String[]{"支付宝", "微信支付"}) {
            // Clearing toasts first makes the wait match this channel's failure rather than an
            // earlier one.
            ShadowToast.reset();
            tap(row(channels, channel));
            tap(pay);
            until(() -> "充值失败".equals(ShadowToast.getTextOfLatestToast()));
        }
        // Neither channel credits anything, so the balance stays "0".
        assertEquals("0", drive.me("User.getProfit").getString("coin"));
    }
}
