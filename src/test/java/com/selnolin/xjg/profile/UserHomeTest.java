/*
 * Tests another user's home page, opened from the avatar on the feed's first video through
 * author() or from a row of my fans list. On that page the tests follow a user and ask for
 * friendship, then read the result back from the backend. A friend's chat is tested by trading
 * messages with a second client that talks to the IM relay over HTTP. Further tests page through
 * works after a tab switch and check the refusal to follow oneself, and one starts the user video
 * grid screen directly. Each test logs in by itself. requests() and im() act as another user
 * through their own credentials.
 */
package com.selnolin.xjg.profile;

import static com.selnolin.xjg.profile.MyPageTest.ids;
import static com.selnolin.xjg.profile.MyPageTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selnolin.video.activity.VideoActivity;
import com.selnolin.video.utils.ClickUtil;
import com.selnolin.video.utils.VideoStorge;
import com.selnolin.xjg.Drive;
import com.selnolin.xjg.MainActivity;
import com.selnolin.xjg.R;
import com.selnolin.xjg.ui.activity.ChatActivity;
import com.selnolin.xjg.ui.activity.FansActivity;
import com.selnolin.xjg.ui.activity.UserHomeActivity;
import com.selnolin.xjg.ui.activity.VideoMoreActivity;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Another user's page, reached from the feed's author avatar or from my fans.
 */
@RunWith(RobolectricTestRunner.class)
public class UserHomeTest {

    private Drive drive;

    @Before
    public void setUp() throws Exception {
        drive = new Drive();
    }

    @After
    public void tearDown() {
        drive.stop();
    }

    /** The feed opens on Lily's video; 小明 follows her and asks her to be friends. */
    @Test
    public void anAuthorsPageFollowsAsksForFriendshipAndPlaysTheWorks() throws Exception {
        drive.login("13800000001");
        MainActivity main = drive.main();
        UserHomeActivity home = author(main);
        RecyclerView grid = home.findViewById(R.id.user_home_list_view);
        // ids() casts the adapter, so the test waits until it exists.
        Drive.until(() -> grid.getAdapter() != null);
        assertEquals("Lily", text(home, R.id.user_home_name_view));
        // The owner of the feed's first video, uid 4, has one work, video 15.
        assertEquals(Collections.singletonList("15"), ids(grid));

        // The page's own count of fans has come, so the follow adds to it and no late reply undoes that.
        Field data = UserHomeActivity.class.getDeclaredField("data");
        data.setAccessible(true);
        Drive.until(() -> {
            try {
                return data.get(home) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        home.findViewById(R.id.main_user_home_attach_layout).performClick();
        // The follow label changes once the backend answers, and the fan count goes from 0 to 1.
        Drive.until(() -> "已关注".equals(text(home, R.id.user_home_follow_view)));
        assertEquals("1", text(home, R.id.user_home_fans_num_view));

        // Reads uid 4's token from that user's own session, to read requests as the receiver.
        String lily = "&uid=4&token=" + drive.session("13800000004").getString("token");
        home.findViewById(R.id.main_user_home_add_buddy_btn).performClick();
        // Waits for exactly one pending request for uid 4, then checks that it comes from uid 1.
        Drive.until(() -> requests(lily).size() == 1);
        assertEquals("1", requests(lily).getJSONObject(0).getString("uid"));
        home.findViewById(R.id.main_user_home_chat_layout).performClick();
        // The request is still pending, so the users are not friends yet and chat is refused with
        // a toast.
        assertEquals("不是好友，不能聊天哦~", ShadowToast.getTextOfLatestToast());

        ((ViewGroup) home.findViewById(R.id.user_home_act_tab_group)).getChildAt(1).performClick();
        // The second tab shows its empty view, because this user has no videos of that kind.
        Drive.until(() -> home.findViewById(R.id.user_home_video_empty_view).getVisibility() == View.VISIBLE);
        ((ViewGroup) home.findViewById(R.id.user_home_act_tab_group)).getChildAt(0).performClick();
        Drive.until(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        // The key handed to the player is "4", the page owner's uid.
        assertEquals("4", play.getStringExtra("videoKey"));
    }

    /** 阿花 follows 小明 and they are friends: her page from my fans list opens a chat. */
    @Test
    public void aFriendFromMyFansChatsOverTheIm() throws Exception {
        drive.login("13800000001");
        MainActivity main = drive.main();
        ((ViewGroup) main.findViewById(R.id.main_tab_group)).getChildAt(3).performClick();
        main.findViewById(R.id.user_home_fans_num_layout).performClick();
        FansActivity fans = drive.open(main, FansActivity.class);
        RecyclerView rows = fans.findViewById(R.id.new_buddy_list_view);
        // Waits for both fan rows; row 0 is uid 2's row.
        Drive.until(() -> rows.getChildCount() == 2);
        rows.getChildAt(0).performClick();
        UserHomeActivity home = drive.open(fans, UserHomeActivity.class);
        assertEquals("阿花", text(home, R.id.user_home_name_view));
        // Chat opens once the page knows they are friends.
        Intent[] next = new Intent[1];
        Drive.until(() -> {
            home.findViewById(R.id.main_user_home_chat_layout).performClick();
            // Each round taps chat again and takes any started intent into next[0]; the
            // one-element array lets the condition pass the intent out.
            return (next[0] = shadowOf(home).getNextStartedActivity()) != null;
        });
        assertEquals("1", text(home, R.id.user_home_fans_num_view));
        // drive.show starts ChatActivity from the intent the tap produced.
        ChatActivity chat = drive.show(ChatActivity.class, next[0]);
        assertEquals("阿花", text(chat, R.id.chat_title_view));

        // uid 2's credentials, taken from its own session, for the relay calls that act as the
        // other client.
        String hua = "uid=2&token=" + drive.session("13800000002").getString("token");
        ((EditText) chat.findViewById(R.id.chat_input_et)).setText("你好");
        chat.findViewById(R.id.chat_send_btn).performClick();
        RecyclerView list = chat.findViewById(R.id.chat_list_view);
        // The sent message shows as one item in the list right after sending.
        Drive.until(() -> list.getAdapter().getItemCount() == 1);
        // Polls the relay as uid 2 and expects the first message text to be the one just sent.
        JSONArray got = JSONObject.parseObject(im("poll?wait=5&" + hua, null)).getJSONArray("msgs");
        assertEquals("你好", got.getJSONObject(0).getString("text"));
        // A reply from uid 2 to uid 1 sent through the relay; it has to arrive as the second row
        // of the list.
        im("send?" + hua, "{\"type\":\"text\",\"to\":\"1\",\"text\":\"在呢\"}");
        Drive.until(() -> list.getChildCount() == 2);
        assertEquals("在呢", text(list.getChildAt(1), R.id.chat_msg_item_text));
    }

    /** A user's videos of one kind (1: works) in a grid; nothing in the app opens this screen yet. */
    @Test
    public void aUsersVideoGridPlays() throws Exception {
        drive.login("13800000001");
        MainActivity main = drive.main();
        // Started directly with the type and the uid as extras, here type 1 for uid "2".
        main.startActivity(new Intent(main, VideoMoreActivity.class).putExtra("type", 1).putExtra("uid", "2"));
        VideoMoreActivity more = drive.open(main, VideoMoreActivity.class);
        assertEquals("作品", text(more, R.id.more_video_title_text));
        // uid 2 has two works.
        RecyclerView grid = FansTest.rows(more, R.id.more_video_list_view, 2);
        grid.getChildAt(1).performClick();
        Intent play = shadowOf(more).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("videoPosition", -1));
        // The player receives the full grid list: 14 then 12, and position 1 is video 12.
        assertEquals(Arrays.asList("14", "12"), ids(VideoStorge.getInstance().get(play.getStringExtra("videoKey"))));
    }

    /** Lily has a second page of works: after a visit to the liked tab, loading more adds it once. */
    @Test
    public void aWorksPageLoadedAfterATabSwitchShowsOnce() throws Exception {
        JSONObject lily = drive.session("13800000004");
        for (int i = 0; i < 10; i++) {
            // Ten more works for uid 4; with the seed's one that makes 11, a first page of 10 and
            // a second page of 1.
            drive.call(lily, "Video.setVideo&title=v" + i + "&thumb=seed/q35.png&href=seed/v.mp4");
        }
        drive.login("13800000001");
        UserHomeActivity home = author(drive.main());
        RecyclerView grid = home.findViewById(R.id.user_home_list_view);
        Drive.until(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 10);
        ViewGroup tabs = home.findViewById(R.id.user_home_act_tab_group);
        tabs.getChildAt(1).performClick();
        // The liked tab shows its empty view before the test goes back.
        Drive.until(() -> home.findViewById(R.id.user_home_video_empty_view).getVisibility() == View.VISIBLE);
        tabs.getChildAt(0).performClick();
        ((SmartRefreshLayout) home.findViewById(R.id.user_home_smart_view)).autoLoadMore();
        Drive.until(() -> grid.getAdapter().getItemCount() > 10);
        // Runs the looper once more so that a second, late answer would show up before the count
        // is checked.
        ShadowLooper.idleMainLooper();
        // 10 + 1 = 11; a page added twice would make 12.
        assertEquals(11, grid.getAdapter().getItemCount());
    }

    /** Lily opens her own page from her video and taps follow. */
    @Test
    public void followingOneselfIsRefused() throws Exception {
        // Logs in as uid 4, whose video leads the feed, so author() opens that user's own page.
        drive.login("13800000004");
        UserHomeActivity home = author(drive.main());
        home.findViewById(R.id.main_user_home_attach_layout).performClick();
        Drive.until(() -> "不能关注自己".equals(ShadowToast.getTextOfLatestToast()));
        // The follow label is unchanged after the refusal.
        assertEquals("关注", text(home, R.id.user_home_follow_view));
    }

    /** The author of the feed's first video, from its avatar. */
    private UserHomeActivity author(MainActivity main) {
        // One-element array so that the condition lambda can return the avatar it found.
        View[] avatar = new View[1];
        Drive.until(() -> (avatar[0] = main.findViewById(R.id.video_scroll_item_avatar)) != null);
        // The feed takes no tap within half a second of the last one, whose time outlives a test.
        Drive.until(ClickUtil::canClick);
        // 600 ms of looper time, which is more than the half-second gap.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        avatar[0].performClick();
        return drive.open(main, UserHomeActivity.class);
    }

    /**
     * Friend requests visible to the user that these credentials belong to; any failure becomes an
     * AssertionError so the method can be used in wait conditions.
     */
    private JSONArray requests(String as) {
        try {
            return drive.call("User.hxfriends_list&p=0" + as).getJSONArray("info");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A call to the IM relay as another user's client makes it; a body makes it a POST. */
    private String im(String path, String body) throws Exception {
        // Paths are relative to /im/ on the test server.
        HttpURLConnection http = (HttpURLConnection) new URL(drive.server.base() + "/im/" + path).openConnection();
        if (body != null) {
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Reads the whole response as UTF-8; an error status makes getInputStream throw and the
        // test fails.
        return new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
