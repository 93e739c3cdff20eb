/*
 * Runs the wallet screens under Robolectric at a fixed 360 by 640 dp xhdpi screen and checks them
 * against the backend reached through Drive. loginBy stores a login from a request string, and
 * drive.me and drive.call send backend requests directly. The tests use these both to set up data
 * and to check what the screens changed. The cases are: opening the wallet from the settings row;
 * a withdrawal that is capped, needs an account and an SMS code, and then zeroes the votes;
 * binding a mobile for a third-party login; and the bills filtered by month.
 */
package com.selnolin.video.activity;

import static com.selnolin.xjg.Drive.find;
import static com.selnolin.xjg.Drive.row;
import static com.selnolin.xjg.Drive.tap;
import static com.selnolin.xjg.Drive.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.selnolin.video.R;
import com.selnolin.video.utils.MD5Util;
import com.selnolin.xjg.Drive;
import com.selnolin.xjg.MainActivity;
import com.selnolin.xjg.ui.activity.UserMenuActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The wallet (MyProfitActivity) against the stand-in backend: balances, withdrawal with its
 * account screen and SMS code, binding a mobile, and the bills.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WalletTest {
    /** 小明's login, stored with his user as LoginActivity stores it. */
    private static final String LOGIN = "Login.userLogin&user_login=13800000001&user_pass=123456";

    private Drive drive;

    @Before
    public void setUp() throws Exception {
        drive = new Drive();
    }

    @After
    public void tearDown() {
        drive.stop();
    }

    @Test
    public void theSettingsRowOpensTheWalletWithTheBalancesAndItsThreeTabs() throws Exception {
        drive.loginBy(LOGIN);
        MainActivity main = drive.main();
        tap(((ViewGroup) main.findViewById(com.selnolin.xjg.R.id.main_tab_group)).getChildAt(3));
        View settings = main.findViewById(com.selnolin.xjg.R.id.main_my_home_setting_layout);
        // The settings row is on the user home reached through tab 3, and the test waits until it
        // is shown before tapping it.
        until(settings::isShown);
        tap(settings);
        UserMenuActivity menu = drive.open(main, UserMenuActivity.class);
        // Menu rows are found by their text, so the test waits for the row to appear before
        // tapping it.
        until(() -> find(menu.getWindow().getDecorView(), "我的钱包") != null);
        tap(row(menu.getWindow().getDecorView(), "我的钱包"));
        MyProfitActivity wallet = drive.open(menu, MyProfitActivity.class);

        // Waits for a known option in the recycler before reading the balance fields.
        until(() -> find(wallet.findViewById(R.id.recyclerView), "60银币") != null);
        assertEquals("200", text(wallet, R.id.all));
        assertEquals("50", text(wallet, R.id.can));
        TabLayout tabs = wallet.findViewById(R.id.tab_layout);
        assertEquals("金币提现", tabs.getTabAt(1).getText());
        assertEquals("会员充值", tabs.getTabAt(2).getText());
        assertEquals("每100金币可提现1元", text(wallet, R.id.tip));
    }

    @Test
    public void aWithdrawalIsHeldToTheVotesAndNeedsAnAccountAndTheSmsCode() throws Exception {
        drive.loginBy(LOGIN);
        // Built through a controller so the wallet can be paused and resumed after the account
        // screen closes.
        ActivityController<MyProfitActivity> controller = Robolectric.buildActivity(MyProfitActivity.class).setup();
        MyProfitActivity wallet = controller.get();
        until(() -> wallet.findViewById(R.id.edit) != null);
        TextView amount = wallet.findViewById(R.id.edit);
        amount.setText("80");
        // The entered 80 is more than the 50 shown as withdrawable, and the field replaces it with
        // 50.0.
        assertEquals("50.0", amount.getText().toString());
        tap(wallet.findViewById(R.id.btn_cash));
        // With no account chosen, the account check fails first. The code check only shows up in
        // the second attempt below.
        assertEquals("请选择提现账户", ShadowToast.getTextOfLatestToast());

        tap(wallet.findViewById(R.id.account_group));
        CashActivity accounts = drive.open(wallet, CashActivity.class);
        // This user has no saved accounts yet, so the empty view shows first.
        until(() -> accounts.findViewById(R.id.cash_account_empty).isShown());
        tap(accounts.findViewById(R.id.cash_add_btn));
        // An empty account field is refused before anything is added.
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        ((TextView) accounts.findViewById(R.id.cash_account_et)).setText("pay@example.com");
        ((TextView) accounts.findViewById(R.id.cash_name_et)).setText("小明");
        tap(accounts.findViewById(R.id.cash_add_btn));
        ViewGroup list = accounts.findViewById(R.id.cash_account_list);
        until(() -> list.getChildCount() == 1);
        tap(list.getChildAt(0));
        // Picking an account closes the account screen.
        assertTrue(accounts.isFinishing());
        // Pausing and resuming the wallet makes it pick up the chosen account and show it in the
        // account field.
        controller.pause().resume();
        assertEquals("pay@example.com", text(wallet, R.id.account));

        tap(wallet.findViewById(R.id.btn_cash));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        tap(wallet.findViewById(R.id.btn_send_mobile_code));
        // A label ending in s shows that the countdown started after the code request.
        until(() -> text(wallet, R.id.btn_send_mobile_code).endsWith("s"));
        ((TextView) wallet.findViewById(R.id.mobile_code_et)).setText("123456");
        tap(wallet.findViewById(R.id.btn_cash));
        until(wallet::isFinishing);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        // Withdrawing the full 50 leaves 0 votes in the user's profit record.
        assertEquals("0", drive.me("User.getProfit").getString("votes"));
    }

    @Test
    public void aUserWithoutAMobileBindsOneWithTheSmsCodeBeforeWithdrawing() throws Exception {
        // Logs in through the third-party request, whose sign parameter is an MD5 over the openid
        // text. This user has no mobile, so the wallet offers the bind button.
        drive.loginBy("Login.userLoginByThird&openid=qq7&type=qq&nicename=Q&sign=" + MD5Util.getMD5("openid=qq7&YOUR_SIGN_KEY"));
        ActivityController<MyProfitActivity> controller = Robolectric.buildActivity(MyProfitActivity.class).setup();
        MyProfitActivity wallet = controller.get();
        // Waits for the bind button to be both present and shown.
        until(() -> wallet.findViewById(R.id.btn_to_bind_mobile) != null && wallet.findViewById(R.id.btn_to_bind_mobile).isShown());
        tap(wallet.findViewById(R.id.btn_to_bind_mobile));
        BindPayPassActivity bind = drive.open(wallet, BindPayPassActivity.class);
        ((TextView) bind.findViewById(R.id.bind_pay_pass_mobile_et)).setText("13900000009");
        tap(bind.findViewById(R.id.bind_pay_pass_count_down));
        until(() -> text(bind, R.id.bind_pay_pass_count_down).endsWith("s"));
        ((TextView) bind.findViewById(R.id.bind_pay_pass_code_et)).setText("123456");
        tap(bind.findViewById(R.id.bind_pay_pass_submit));
        until(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

        controller.pause().resume();
        // After binding, the resumed wallet shows the code row and the masked number, keeping the
        // first three and last four digits, so 13900000009 becomes 139****0009.
        assertTrue(wallet.findViewById(R.id.btn_get_mobile_code_layout).isShown());
        assertEquals("139****0009", text(wallet, R.id.mobile_view));
        assertEquals("13900000009", drive.me("User.getBaseInfo").getString("mobile"));

        // The number is this user's: after signing out, the next user's wallet shows his own.
        tap(drive.show(UserMenuActivity.class, null).findViewById(com.selnolin.xjg.R.id.user_menu_exit_btn));
        drive.loginBy(LOGIN);
        MyProfitActivity next = drive.show(MyProfitActivity.class, null);
        until(() -> next.findViewById(R.id.mobile_view) != null && next.findViewById(R.id.mobile_view).isShown());
        // Back as the first user, the wallet shows that user's own number masked the same way.
        assertEquals("138****0001", text(next, R.id.mobile_view));
    }

    @Test
    public void theBillsListTheMonthsRechargesAndWithdrawalsAndThePickedMonthsOnly() throws Exception {
        drive.loginBy(LOGIN);
        // Builds the history through backend calls: an unpaid recharge order, an account, an SMS
        // code request, and a withdrawal of 50 votes to that account's id.
        drive.me("Charge.getWxOrder&money=6&coin=60&changeid=1&pay_type=0");
        String account = drive.me("User.SetUserAccount&account=pay@example.com&name=N&type=1").getString("id");
        drive.call("Login.withdrawal_getCode&mobile=13800000001&sign=" + MD5Util.getMD5("mobile=13800000001&YOUR_SIGN_KEY"));
        // At 100 votes per yuan, 50 votes give the 0.5 yuan counted as this month's withdrawals.
        drive.me("User.setCash&cashvote=50&phone=13800000001&code=123456&accountid=" + account);
        MyProfitActivity wallet = Robolectric.buildActivity(MyProfitActivity.class).setup().get();
        tap(wallet.findViewById(R.id.btn_cash_record));
        BillActivity bills = drive.open(wallet, BillActivity.class);
        View screen = bills.getWindow().getDecorView();
        // Waits until both the pending withdrawal and the failed recharge are listed.
        until(() -> find(screen, "审核中") != null && find(screen, "支付失败") != null);
        assertTrue(find(screen, "本月提现0.5元") != null && find(screen, "账户:pay@example.com") != null);

        // The unpaid recharge is listed but not counted.
        View month = ((View) find(screen, "本月充值0.0元").getParent()).findViewById(R.id.coin_bill_time);
        // The month label sits in the same row as the recharge total, and tapping it opens a date
        // picker.
        tap(month);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate counts months from 0, so 0 picks January. Once that month is confirmed, the
        // failed recharge must drop out of the list.
        picker.updateDate(2020, 0, 1);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        until(() -> find(screen, "支付失败") == null);
    }

    /**
     * Reads the text of the TextView with this id.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
