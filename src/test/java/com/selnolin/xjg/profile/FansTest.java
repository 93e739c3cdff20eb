/*
 * Checks my fans list, my following list and the rank screen through the UI, then confirms changes
 * with direct backend queries. setUp logs in as uid 1, builds MainActivity and taps its fourth
 * tab, so both counters on my page are ready to click. Each test opens a list, waits for its rows
 * with rows(), taps a row's button and waits for the label or the item count to change. Other test
 * classes in the package also use the static rows().
 */
package com.selnolin.xjg.profile;

import static com.selnolin.xjg.profile.MyPageTest.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selnolin.xjg.Drive;
import com.selnolin.xjg.MainActivity;
import com.selnolin.xjg.R;
import com.selnolin.xjg.ui.activity.FansActivity;
import com.selnolin.xjg.ui.activity.RankQueueActivity;
import com.selnolin.xjg.util.GoXml;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * My fans and the users I follow, from the counts on my page, and the contribution leaderboard;
 * logged in as 小明, whom 阿花 and 老王 follow and who follows 阿花.
 */
@RunWith(RobolectricTestRunner.class)
public class FansTest {

    private Drive drive;
    /**
     * Left on my page by setUp; both counter layouts are clicked on it, and drive.open takes it as
     * the screen that started each list.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        drive = new Drive();
        // This mobile logs in as uid 1, which is the uid the backend checks below send with
        // GoXml's token.
        drive.login("13800000001");
        main = drive.main();
        ((ViewGroup) main.findViewById(R.id.main_tab_group)).getChildAt(3).performClick();
    }

    @After
    public void tearDown() {
        drive.stop();
    }

    @Test
    public void aFanIsFollowedBackAndAFollowedUserUnfollowed() throws Exception {
        main.findViewById(R.id.user_home_fans_num_layout).performClick();
        FansActivity fans = drive.open(main, FansActivity.class);
        assertEquals("我的粉丝", text(fans, R.id.new_buddy_title_view));
        // Expects two fans. Row 0 already shows the mutual label because uid 1 follows that fan,
        // and row 1 does not yet.
        RecyclerView rows = rows(fans, R.id.new_buddy_list_view, 2);
        assertEquals("互相关注", text(rows.getChildAt(0), R.id.fans_item_action_btn));
        assertEquals("老王", text(rows.getChildAt(1), R.id.fans_item_name));
        rows.getChildAt(1).findViewById(R.id.fans_item_action_btn).performClick();
        // The condition reads row 1 again on every check, so it passes once the button shows the
        // mutual label after the backend has answered.
        Drive.until(() -> "互相关注".equals(text(rows.getChildAt(1), R.id.fans_item_action_btn)));

        main.findViewById(R.id.user_home_follow_num_layout).performClick();
        FansActivity following = drive.open(main, FansActivity.class);
        assertEquals("我的关注", text(following, R.id.new_buddy_title_view));
        // Two followed users: the one from the seed plus the fan who was just followed back.
        RecyclerView followed = rows(following, R.id.new_buddy_list_view, 2);
        assertEquals("阿花", text(followed.getChildAt(0), R.id.fans_item_name));
        followed.getChildAt(0).findViewById(R.id.fans_item_cancel_btn).performClick();
        Drive.until(() -> followed.getAdapter().getItemCount() == 1);
        // Asks the backend directly: 2 followed minus 1 cancelled leaves 1, so the cancel was
        // stored and not only removed from the list.
        assertEquals(1, drive.call("User.getAttent_list_main&p=1&uid=1&token=" + GoXml.getToken()).getJSONArray("info").size());
    }

    /** Cancels tapped on two rows before either answers take each its own row off. */
    @Test
    public void twoFollowedUsersCancelledAtOnceBothLeaveTheList() throws Exception {
        // Makes uid 1 follow uid 3 through the backend first, so the list opens with two rows: the
        // seed's followed user and this one.
        drive.call("User.setAttent&touid=3&uid=1&token=" + GoXml.getToken());
        main.findViewById(R.id.user_home_follow_num_layout).performClick();
        FansActivity following = drive.open(main, FansActivity.class);
        RecyclerView followed = rows(following, R.id.new_buddy_list_view, 2);
        followed.getChildAt(0).findViewById(R.id.fans_item_cancel_btn).performClick();
        // The second tap targets row 1 as it was laid out before the first cancel took effect, so
        // each reply has to remove the user it was sent for.
        followed.getChildAt(1).findViewById(R.id.fans_item_cancel_btn).performClick();
        Drive.until(() -> followed.getAdapter().getItemCount() == 0);
        assertEquals(0, drive.call("User.getAttent_list_main&p=1&uid=1&token=" + GoXml.getToken()).getJSONArray("info").size());
    }

    /** The leaderboard's first three stand above its list; a row asks a stranger for friendship. */
    @Test
    public void theLeaderboardSendsAFriendRequest() throws Exception {
        // Its tile is on MainGameFragment, a game page no screen shows; the tile only calls this.
        RankQueueActivity.forword(main);
        RankQueueActivity rank = drive.open(main, RankQueueActivity.class);
        // Expects one list row, because the first ranks sit above the list and the list starts at
        // rank 4.
        RecyclerView rows = rows(rank, R.id.rank_queue_list_view, 1);
        assertEquals("阿花", text(rank, R.id.rank_queue_top_name_0));
        assertEquals("小明", text(rank, R.id.rank_queue_top_name_1));
        assertEquals("NO.4", text(rows.getChildAt(0), R.id.rank_queue_item_no_text));
        assertEquals("Lily", text(rows.getChildAt(0), R.id.rank_queue_item_name));
        assertEquals("+好友", text(rows.getChildAt(0), R.id.rank_queue_item_add));
        rows.getChildAt(0).findViewById(R.id.rank_queue_item_add).performClick();
        Drive.until(() -> "申请中".equals(text(rows.getChildAt(0), R.id.rank_queue_item_add)));
        // The request is read back as uid 4, the user who receives it, using a token from that
        // user's own session.
        String lily = "&uid=4&token=" + drive.session("13800000004").getString("token");
        assertEquals("1", drive.call("User.hxfriends_list&p=0" + lily).getJSONArray("info").getJSONObject(0).getString("uid"));
    }

    /**
     * Waits until the list has laid out exactly count child views, so callers can use getChildAt
     * at once; it counts attached views, not adapter items.
     */
    static RecyclerView rows(Activity screen, int list, int count) {
        RecyclerView rows = screen.findViewById(list);
        Drive.until(() -> rows.getChildCount() == count);
        return rows;
    }
}
