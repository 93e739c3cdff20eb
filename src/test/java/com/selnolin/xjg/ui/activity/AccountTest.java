/*
 * Drives the app's account screens end to end under Robolectric. Each test reaches the main screen
 * through openMain and the login screen through openLogin, then walks on with next, which takes
 * the intent the previous activity started and builds that activity itself. Every tap goes through
 * click, which idles the main looper afterwards. Backend replies arrive on other threads, so their
 * results are awaited with Drive.until instead of being asserted at once. Login state is read back
 * from GoXml and CommonAppConfig, which hold it across the screens of one test.
 */
package com.selnolin.xjg.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnolin.video.CommonAppConfig;
import com.selnolin.video.utils.ClickUtil;
import com.selnolin.xjg.Drive;
import com.selnolin.xjg.MainActivity;
import com.selnolin.xjg.R;
import com.selnolin.xjg.bean.MainUserAction;
import com.selnolin.xjg.adapter.MainUserContentAdapter;
import com.selnolin.xjg.util.GoXml;

import java.time.Duration;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The account jobs from the program's start against the stand-in backend: the launcher opens the main
 * screen, whose login-gated record button opens the login screen, and the user page's settings open the menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AccountTest {

    /**
     * Created fresh in setUp and stopped in tearDown, so each test gets its own backend.
     */
    private Drive drive;
    /**
     * Set only by openMain; openMenu, openLogin and the next(main, ...) calls read it, so one of
     * these must have run openMain first.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        drive = new Drive();
    }

    @After
    public void tearDown() {
        // Removes scheduler hooks such as the trampoline set in
        // forgottenPasswordIsResetWithTheSmsCode, so later tests run their IO work on their own
        // threads again.
        RxJavaPlugins.reset();
        drive.stop();
    }

    @Test
    public void phoneLoginNeedsTheFieldsAndTheAgreementAndRefusesAWrongPassword() throws Exception {
        LoginActivity login = openLogin();
        // With both fields empty, the screen refuses before sending any request, so the toast
        // already exists when click returns.
        click(login.loginBtn);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        login.accountEt.setText("13800000001");
        login.pwdEt.setText("wrong");
        // The fields are filled but the box is unticked, so the agreement check refuses next,
        // again without a request.
        click(login.loginBtn);
        assertEquals("需要您同意服务与隐私协议", ShadowToast.getTextOfLatestToast());

        login.checkBox.setChecked(true);
        click(login.loginBtn);
        // The backend itself refuses this password, so its toast arrives asynchronously and has to
        // be polled for; the stored login must stay empty.
        Drive.until(() -> ShadowToast.showedToast("账号或密码错误"));
        assertFalse(GoXml.isLogin());
        assertNull(GoXml.getUser());

        login.pwdEt.setText("123456");
        click(login.loginBtn);
        // The login screen finishes only once the backend accepts, so waiting for isFinishing is
        // waiting for a successful login.
        Drive.until(login::isFinishing);
        assertEquals("1", CommonAppConfig.getInstance().getUid());
        assertEquals("13800000001", GoXml.getUser().getMobile());
        assertFalse(GoXml.isBuyThird());
    }

    @Test
    public void thirdPartyLoginLogsInTheAuthorisedAccountWithoutThePasswordRow() throws Exception {
        LoginActivity login = openLogin();
        // config.loginType is ["qq","wx"]: the second icon is WeChat.
        click(login.otherLoginWayView.getChildAt(1));
        Drive.until(login::isFinishing);
        assertEquals("Wechat stand-in user", GoXml.getUser().getUser_nicename());
        assertTrue(GoXml.isLogin());

        // The menu rows depend on the logged-in account; this loop checks that no row carries the
        // password-change text.
        UserMenuActivity menu = openMenu();
        for (MainUserAction action : ((MainUserContentAdapter) menu.menuView.getAdapter()).getData()) {
            assertFalse("修改密码".equals(action.getText()));
        }
    }

    @Test
    public void registerChecksTheFormThenLogsInAndClosesLoginAndRegister() throws Exception {
        LoginActivity login = openLogin();
        click(login.registerToView);
        RegisterActivity register = next(login, RegisterActivity.class);
        // The first tap has no number yet, so it is refused locally with a toast.
        click(register.countDownTextView);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        register.accountEt.setText("13900000009");
        // The code request is signed with MD5; the backend answers a wrong sign with an error.
        click(register.countDownTextView);
        // The reply's toast contains the code, and only a successful reply starts the countdown
        // checked on the next line.
        Drive.until(() -> ShadowToast.getTextOfLatestToast().contains("123456"));
        assertEquals("60s", register.countDownTextView.getText().toString());

        // A five-digit code fails the local length check before the agreement check, so no request
        // is sent yet.
        register.codeEt.setText("12345");
        register.pwdEt.setText("pw1234");
        click(register.registerBtn);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        register.codeEt.setText("123456");
        click(register.registerBtn);
        assertEquals("请同意用户使用协议及隐私协议", ShadowToast.getTextOfLatestToast());

        register.checkBox.setChecked(true);
        click(register.registerBtn);
        Drive.until(register::isFinishing);
        // A successful registration closes the login screen underneath as well as the register
        // screen itself.
        assertTrue(login.isFinishing());
        assertTrue(GoXml.isLogin());
        assertEquals("13900000009", GoXml.getUser().getMobile());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        LoginActivity login = openLogin();
        click(login.forgetPwdView);
        UpdatePwdActivity update = next(login, UpdatePwdActivity.class);
        // The screen shows nothing when the code has been sent: the app's requests run in turn here, so the
        // code is sent before it is used.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        update.accountEt.setText("13800000003");
        click(update.countDownTextView);
        update.codeEt.setText("123456");
        update.pwdEt.setText("newpw1");
        click(update.findViewById(R.id.submit_update_pwd));
        Drive.until(update::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // Logging in with the new password proves that the backend stored the reset, not just that
        // the screen closed.
        logIn(login, "13800000003", "newpw1");
        assertEquals("13800000003", GoXml.getUser().getMobile());
    }

    @Test
    public void agreementDialogTicksTheLoginBoxAndTheMenuShowsThePolicyPage() throws Exception {
        LoginActivity login = openLogin();
        click(login.findViewById(R.id.login_service_btn_tip));
        PolicyDialog dialog = next(login, PolicyDialog.class);
        assertEquals("服务协议", dialog.titleView.getText().toString());
        // The policy text comes back asynchronously and is loaded with loadDataWithBaseURL; the
        // WebView's shadow keeps the last such call.
        Drive.until(() -> shadowOf(dialog.webView).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(dialog.webView).getLastLoadDataWithBaseURL().data.contains("用户协议"));
        // Without the dialog's box ticked, submitting is refused with a toast and the dialog stays
        // open.
        click(dialog.submitView);
        assertEquals("请勾选同意并阅读以上协议", ShadowToast.getTextOfLatestToast());
        dialog.box.setChecked(true);
        click(dialog.submitView);
        assertTrue(dialog.isFinishing());
        // Submitting with the box ticked carries the agreement over to the login screen's own
        // checkbox.
        assertTrue(login.checkBox.isChecked());

        UserMenuActivity menu = openMenu();
        // row finds the menu entry by its label text, so this opens the privacy-policy page.
        click(row(menu.menuView, "隐私保护政策"));
        PolicyActivity page = next(menu, PolicyActivity.class);
        Drive.until(() -> shadowOf(page.policyText).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page.policyText).getLastLoadDataWithBaseURL().data.contains("隐私政策"));
    }

    @Test
    public void thePolicyPageLeftBeforeItsTextComesTakesItQuietly() throws Exception {
        openMain();
        UserMenuActivity menu = openMenu();
        click(row(menu.menuView, "隐私保护政策"));
        // Drive.until returns the started intent once the menu has issued it.
        Intent left = Drive.until(() -> shadowOf(menu).getNextStartedActivity());
        // Closed at once: its text comes only after the page is gone.
        Robolectric.buildActivity(PolicyActivity.class, left).create().destroy();
        // A second opening must still receive and show its text after the first page was destroyed
        // while its request was in flight.
        click(row(menu.menuView, "隐私保护政策"));
        PolicyActivity page = next(menu, PolicyActivity.class);
        Drive.until(() -> shadowOf(page.policyText).getLastLoadDataWithBaseURL() != null);
    }

    @Test
    public void signOutClearsTheLoginAndOpensTheLoginScreen() throws Exception {
        logIn(openLogin(), "13800000001", "123456");
        UserMenuActivity menu = openMenu();
        assertEquals("退出登录", menu.exitBtn.getText().toString());
        click(menu.exitBtn);
        assertTrue(menu.isFinishing());
        // Signing out finishes the menu and starts the login screen with the action extra set to
        // LOGIN_OPERATE_ACTION.
        assertEquals("LOGIN_OPERATE_ACTION", next(menu, LoginActivity.class).getIntent().getStringExtra("action"));
        assertFalse(GoXml.isLogin());
        assertNull(GoXml.getUser());
    }

    @Test
    public void deletedAccountIsSignedOutAndGone() throws Exception {
        logIn(openLogin(), "13800000002", "123456");
        LogoutActivity logout = openLogout();
        // openLogout leaves the confirmation alert showing; its positive button confirms the
        // deletion.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Drive.until(logout::isFinishing);
        assertEquals("账号已注销", ShadowToast.getTextOfLatestToast());
        assertFalse(GoXml.isLogin());
        // Logging in directly against the backend now fails with the wrong-credentials text, which
        // shows the account is gone rather than merely signed out.
        assertTrue(drive.call("Login.userLogin&user_login=13800000002&user_pass=123456").toJSONString().contains("账号或密码错误"));
    }

    @Test
    public void expiredLoginAtStartOpensTheNoticeWhichClearsItAndOpensLogin() throws Exception {
        // A session saved by an earlier run whose token the backend no longer knows.
        GoXml.putUid("1");
        GoXml.putToken("expired");
        // The start-up path itself notices that the token is refused and starts the notice from
        // the main screen.
        openMain();
        LoginInvalidActivity notice = next(main, LoginInvalidActivity.class);
        assertEquals("登录过期，请重新登录", ((TextView) notice.findViewById(R.id.login_invalid_content)).getText().toString());
        // Back is swallowed, so the notice can be left only through its confirm button.
        notice.onBackPressed();
        assertFalse(notice.isFinishing());
        click(notice.findViewById(R.id.login_invalid_btn_confirm));
        assertFalse(GoXml.isLogin());
        // Confirming clears the login and starts the login screen; next checks the started class.
        next(notice, LoginActivity.class);
    }

    @Test
    public void loginTakenOverElsewhereStopsAnOkGoRequestWithTheNotice() throws Exception {
        logIn(openLogin(), "13800000004", "123456");
        openLogout();
        // A new session for the same mobile, as from another device; the app's old token is then
        // refused on the delete request, and the notice opens from the main screen.
        drive.session("13800000004");
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        LoginInvalidActivity notice = next(main, LoginInvalidActivity.class);
        assertEquals("登录失效，请重新登录。", ((TextView) notice.findViewById(R.id.login_invalid_content)).getText().toString());
    }

    private void openMain() throws Exception {
        LauncherActivity launcher = start(LauncherActivity.class, null);
        // The launcher starts the main screen itself; its intent is awaited and then built here.
        main = start(MainActivity.class, Drive.until(() -> shadowOf(launcher).getNextStartedActivity()));
    }

    /** The record button is login-gated: logged out, it asks the main screen to open the login screen. */
    private LoginActivity openLogin() throws Exception {
        openMain();
        // Logged out, this tap does not record; it makes the main screen start the login screen.
        click(main.findViewById(R.id.main_pai_start));
        return next(main, LoginActivity.class);
    }

    private void logIn(LoginActivity login, String mobile, String password) throws Exception {
        login.accountEt.setText(mobile);
        login.pwdEt.setText(password);
        // Ticking the box here means the outcome depends only on the backend's answer.
        login.checkBox.setChecked(true);
        click(login.loginBtn);
        Drive.until(login::isFinishing);
    }

    /** Settings, from the user page (the fourth tab). */
    private UserMenuActivity openMenu() throws Exception {
        // The fourth child of the tab group is the user page, whose header holds the settings
        // entry.
        click(((ViewGroup) main.findViewById(R.id.main_tab_group)).getChildAt(3));
        // Logged in, the page asks for the user again: its reply, stored, comes before any sign-out.
        TextView name = main.findViewById(R.id.user_home_name_view);
        // While logged out, no reload happens, so the wait ends at once.
        Drive.until(() -> !GoXml.isLogin() || name.getText().length() > 0);
        click(main.findViewById(R.id.main_my_home_setting_layout));
        return next(main, UserMenuActivity.class);
    }

    /** Delete account, up to its confirmation. */
    private LogoutActivity openLogout() throws Exception {
        UserMenuActivity menu = openMenu();
        click(menu.logoutBtn);
        LogoutActivity logout = next(menu, LogoutActivity.class);
        // ClickUtil keeps the last tap's time across tests, whose clock restarts: wait its 500 ms out.
        ClickUtil.canClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        click(logout.findViewById(R.id.logout_submit_btn));
        return logout;
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start and resume and makes the window visible, so views can be
        // clicked straight away.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen that from has just started, started as the system would. */
    private <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // The started intent is consumed here, so two next calls on the same activity see two
        // separate starts.
        Intent intent = Drive.until(() -> shadowOf(from).getNextStartedActivity());
        // A different started screen fails here instead of being built as the wrong class.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    private static View row(RecyclerView list, String text) {
        // Only rows attached to the RecyclerView are searched, so the wanted row must be laid out
        // on screen; otherwise the AssertionError below is thrown.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.main_user_content_item_text);
            if (text.contentEquals(label.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** ButterKnife ignores a click until the main looper has run once after the last one. */
    private static void click(View view) {
        // performClick returns false when the view has no click listener, so the assertion also
        // catches tapping a view that ignores clicks.
        assertTrue(view.performClick());
        // Running the queued main-looper tasks also delivers anything the click posted, such as
        // toasts and activity starts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
