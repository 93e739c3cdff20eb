package com.selnolin.xjg;

import static com.selnolin.xjg.Start.loopUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.selnolin.video.bean.VideoBean;
import com.selnolin.xjg.ui.activity.LauncherActivity;
import com.selnolin.xjg.util.GoXml;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The program's start against the stand-in backend: LauncherActivity to MainActivity and its pages.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Drive drive;
    private ActivityController<? extends Activity> shown;

    @Before
    public void setUp() throws Exception {
        drive = new Drive();
    }

    @After
    public void tearDown() {
        // Destroying MainActivity logs the IM out, so the next start logs in again.
        System.clearProperty("xjg.location");
        drive.stop();
    }

    @Test
    public void startShowsTheBackendsFirstVideosInTheFeedOverTheBlackTabBar() {
        shown = Start.launch();
        MainActivity main = (MainActivity) shown.get();
        List<VideoBean> videos = (List<VideoBean>) main.getIntent().getSerializableExtra("videos");
        // The seed's newest video opens the feed.
        assertEquals("早茶点什么", videos.get(0).getTitle());
        List<String> texts = Start.texts(main.getWindow().getDecorView());
        assertTrue(texts.contains("早茶点什么"));
        // The shoot button and the feed's follow and like icons carry their words.
        assertTrue(texts.containsAll(Arrays.asList("拍", "关注", "赞")));
        assertTrue(main.findViewById(R.id.main_tab_black_group).isShown());
        assertFalse(main.findViewById(R.id.main_tab_group).isShown());
    }

    @Test
    public void aBackendErrorKeepsTheLauncherAndToasts() throws IOException {
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every service answers with a refusal in the backend's envelope.
        byte[] refusal = "{\"ret\":200,\"data\":{\"code\":1001,\"msg\":\"服务维护中\"}}".getBytes(StandardCharsets.UTF_8);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, refusal.length);
            exchange.getResponseBody().write(refusal);
            exchange.close();
        });
        failing.start();
        System.setProperty("xjg.backend", "http://127.0.0.1:" + failing.getAddress().getPort());
        try {
            ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
            assertTrue(loopUntil(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast())));
            // Longer than the second the launcher waits before opening MainActivity.
            long end = System.currentTimeMillis() + 1500;
            loopUntil(() -> System.currentTimeMillis() > end);
            assertNull(shadowOf(launcher.get()).getNextStartedActivity());
            assertFalse(launcher.get().isFinishing());
        } finally {
            failing.stop(0);
        }
    }

    @Test
    public void tabsShowTheirPagesAndTheBlackBarOnlyOnTheFeed() {
        System.setProperty("xjg.location", "广东省,深圳市,南山区,22.53,113.93");
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shown = Start.launch();
        MainActivity main = (MainActivity) shown.get();
        ViewPager pages = main.findViewById(R.id.main_view_pager);
        View white = main.findViewById(R.id.main_tab_group);
        View black = main.findViewById(R.id.main_tab_black_group);
        // The nearby page, made beside the feed, first lists the videos of no place; a fix that came before
        // that reply would see the two lists merged (NearbyFragment keeps one page count for both).
        RecyclerView videos = main.findViewById(R.id.nearby_fragment_data_view);
        assertTrue(loopUntil(() -> videos.getAdapter() != null));

        tap(main, 1);
        assertEquals(1, pages.getCurrentItem());
        assertTrue(loopUntil(() -> white.isShown() && !black.isShown()));
        // The nearby page locates through Loc, then lists the district's two videos and its game zone.
        TextView city = main.findViewById(R.id.nearby_fragment_city_text);
        assertTrue(loopUntil(() -> "南山区".equals(city.getText().toString())));
        assertTrue(loopUntil(() -> videos.getAdapter().getItemCount() == 2));
        RecyclerView zones = main.findViewById(R.id.main_nearby_game_area_list);
        assertTrue(loopUntil(() -> zones.getAdapter() != null && zones.getAdapter().getItemCount() == 1));

        tap(main, 3);
        assertEquals(3, pages.getCurrentItem());
        tap(main, 0);
        assertTrue(loopUntil(() -> black.isShown() && !white.isShown()));
        // The game page beside the feed takes the white bar.
        ((TabLayout) main.findViewById(R.id.main_home_tab_layout)).getTabAt(1).select();
        assertTrue(loopUntil(() -> white.isShown() && !black.isShown()));
    }

    @Test
    public void aSystemPushRaisesTheBadgeAndRefreshesTheMessageRows() throws IOException {
        JSONObject me = drive.session("13800000001");
        GoXml.putUid(me.getString("id"));
        GoXml.putToken(me.getString("token"));
        shown = Start.launch();
        MainActivity main = (MainActivity) shown.get();
        View badge = main.findViewById(R.id.message_unread_view);
        RecyclerView rows = main.findViewById(R.id.main_message_chat_list_view);
        assertFalse(badge.isShown());

        // Another user's friend request makes the backend push "system" to this user.
        JSONObject friend = drive.session("13800000004");
        drive.call("User.hxfriends&uid=" + friend.getString("id") + "&token=" + friend.getString("token")
                + "&member_id=" + me.getString("id"));
        assertTrue(loopUntil(badge::isShown));
        View newFriendsDot = rows.getChildAt(1).findViewById(R.id.chat_system_msg_item_text_conversation_unread);
        assertTrue(loopUntil(() -> newFriendsDot.getVisibility() == View.VISIBLE));
    }

    /** Taps page i's tab in whichever bar shows. */
    private static void tap(MainActivity main, int page) {
        ViewGroup white = main.findViewById(R.id.main_tab_group);
        ViewGroup bar = white.isShown() ? white : main.findViewById(R.id.main_tab_black_group);
        bar.getChildAt(page).performClick();
    }
}
