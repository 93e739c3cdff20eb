/*
 * Tests the settings list reached from my page: where each of its eleven rows leads, the about and
 * privacy pages, the update check, clearing the caches, the wallet's tip page, collected videos,
 * and what happens with nobody logged in. settings() waits for exactly eleven laid-out rows and
 * tests address rows by position, so the screen qualifier has to let all of them lay out at once.
 * settings() also sets main, which the wallet test uses as the parent of the web page. Each test
 * has its own Drive and logs in only through settings().
 */
package com.selnolin.xjg.profile;

import static com.selnolin.xjg.profile.MyPageTest.ids;
import static com.selnolin.xjg.profile.MyPageTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnolin.video.activity.MyProfitActivity;
import com.selnolin.video.activity.VideoActivity;
import com.selnolin.video.utils.VideoStorge;
import com.selnolin.xjg.Drive;
import com.selnolin.xjg.MainActivity;
import com.selnolin.xjg.R;
import com.selnolin.xjg.ui.activity.AboutActivity;
import com.selnolin.xjg.ui.activity.EditorProfileActivity;
import com.selnolin.xjg.ui.activity.LoginActivity;
import com.selnolin.xjg.ui.activity.MyCollectVideoActivity;
import com.selnolin.xjg.ui.activity.PolicyActivity;
import com.selnolin.xjg.ui.activity.TopicListActivity;
import com.selnolin.xjg.ui.activity.UpdatePwdActivity;
import com.selnolin.xjg.ui.activity.UserMenuActivity;
import com.selnolin.xjg.ui.activity.WebActivity;
import com.selnolin.xjg.util.GoXml;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings screen, opened from my page, on a screen tall enough for all its rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class SettingsTest {

    private Drive drive;
    /**
     * Set by settings(). The wallet test opens WebActivity with it as the parent because the tip
     * is handled there.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // There is no login here: settings() logs in only when it is given a mobile, which the
        // logged-out test relies on.
        drive = new Drive();
    }

    @After
    public void tearDown() {
        drive.stop();
    }

    @Test
    public void rowsOpenTheirScreensAboutShowsTheVersionAndUpdateIsChecked() throws Exception {
        RecyclerView rows = settings("13800000001");
        // Indexed by row. null skips rows 4 and 8 in the loop (row 8 is the cache row, tested
        // separately). Rows 5 and 6 both start PolicyActivity, and row 10 is checked after the
        // loop.
        Class<?>[] screens = {EditorProfileActivity.class, MyProfitActivity.class, TopicListActivity.class,
                MyCollectVideoActivity.class, null, PolicyActivity.class, PolicyActivity.class, AboutActivity.class,
                null, UpdatePwdActivity.class};
        UserMenuActivity menu = (UserMenuActivity) rows.getContext();
        for (int i = 0; i < screens.length; i++) {
            if (screens[i] != null) {
                rows.getChildAt(i).performClick();
                // getNextStartedActivity removes the intent it returns, so each check sees only
                // the intent started by the row just tapped.
                assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
            }
        }
        rows.getChildAt(7).performClick();
        assertEquals("版本 1.0.0", text(drive.open(menu, AboutActivity.class), R.id.about_version_view));
        rows.getChildAt(5).performClick();
        WebView privacy = drive.open(menu, PolicyActivity.class).findViewById(R.id.policy_content_view);
        // The privacy page is given to the WebView through loadDataWithBaseURL, so the wait polls
        // the shadow until that data is set.
        Drive.until(() -> shadowOf(privacy).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(privacy).getLastLoadDataWithBaseURL().data.contains("隐私政策"));

        // The last row, 检查更新, shows the version; the server's is no newer.
        assertEquals("1.0.0", text(rows.getChildAt(10), R.id.main_user_content_item_more_text));
        // Tapping compares the app's version with the server's and gives a toast, not a new
        // screen.
        rows.getChildAt(10).performClick();
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearingTheCacheEmptiesTheImageAndExternalCachesOnConfirm() throws Exception {
        RecyclerView rows = settings("13800000001");
        // Marks external storage as mounted before the external cache directory is requested.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File external = new File(rows.getContext().getExternalCacheDir(), "old.tmp");
        // A file inside the image cache folder under the internal cache directory, with its parent
        // created first.
        File images = new File(rows.getContext().getCacheDir(), "image_manager_disk_cache/old.0");
        images.getParentFile().mkdirs();
        // Writes one byte to each file, so each exists before the clear.
        Files.write(external.toPath(), new byte[1]);
        Files.write(images.toPath(), new byte[1]);
        rows.getChildAt(8).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否清除缓存？", shadowOf(confirm).getMessage().toString());
        // Only confirming clears; the wait passes once both files are gone.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Drive.until(() -> !external.exists() && !images.exists());
    }

    /** The wallet's recharge tips go to MainActivity as an OpenWebUrlEvent, which opens a web page. */
    @Test
    public void theWalletsTipsOpenAWebPageFromTheServer() throws Exception {
        RecyclerView rows = settings("13800000001");
        // Row 1 opens the wallet.
        rows.getChildAt(1).performClick();
        MyProfitActivity wallet = drive.open((UserMenuActivity) rows.getContext(), MyProfitActivity.class);
        // The tip is on the coin tab's page, which the pager makes at its first layout.
        Drive.until(() -> wallet.findViewById(R.id.btn_tip) != null);
        wallet.findViewById(R.id.btn_tip).performClick();
        // main is passed as the parent because the web screen is started from MainActivity and not
        // from the wallet.
        WebView page = drive.open(main, WebActivity.class).findViewById(R.id.web_view);
        String url = shadowOf(page).getLastLoadedUrl();
        // The URL must point at the test server's index.php and end with uid 1 and the current
        // token. The URL is also the failure message, so a failure shows it.
        assertTrue(url, url.startsWith(drive.server.base() + "/index.php?") && url.endsWith("&uid=1&token=" + GoXml.getToken()));
        // Fetches the page over HTTP to check its content.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("充值说明"));
        }
    }

    @Test
    public void myCollectedVideosPlay() {
        RecyclerView rows = settings("13800000001");
        rows.getChildAt(3).performClick();
        // Row 3 opens my collected videos.
        MyCollectVideoActivity collect = drive.open((UserMenuActivity) rows.getContext(), MyCollectVideoActivity.class);
        RecyclerView grid = FansTest.rows(collect, R.id.collect_video_list_view, 1);
        assertEquals("长城日出", text(grid.getChildAt(0), R.id.nearby_video_item_sub_view));
        grid.getChildAt(0).performClick();
        Intent play = shadowOf(collect).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        // The player receives a list that holds only the collected video 13.
        assertEquals(Collections.singletonList("13"), ids(VideoStorge.getInstance().get(play.getStringExtra("videoKey"))));
    }

    @Test
    public void rowsOfMyThingsNeedALogin() {
        RecyclerView rows = settings(null);
        // With nobody logged in, the exit button reads as the login button.
        assertEquals("登录", text((UserMenuActivity) rows.getContext(), R.id.user_menu_exit_btn));
        rows.getChildAt(3).performClick();
        // Row 3 needs a user, so tapping it starts LoginActivity instead of the collect screen.
        assertEquals(LoginActivity.class.getName(),
                shadowOf((UserMenuActivity) rows.getContext()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Settings' rows, from my page as the user with this mobile (null: nobody logged in). */
    private RecyclerView settings(String mobile) {
        // login throws checked exceptions. They are wrapped here so that tests without a throws
        // clause can call settings().
        try {
            if (mobile != null) {
                drive.login(mobile);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        main = drive.main();
        ((ViewGroup) main.findViewById(R.id.main_tab_group)).getChildAt(3).performClick();
        main.findViewById(R.id.main_my_home_setting_layout).performClick();
        RecyclerView rows = drive.open(main, UserMenuActivity.class).findViewById(R.id.user_menu_content_view);
        // All 11 rows must be laid out before rows are reached by index.
        Drive.until(() -> rows.getChildCount() == 11);
        return rows;
    }
}
