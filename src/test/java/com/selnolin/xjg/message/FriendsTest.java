/*
 * Drives the friend screens of the app against the server Drive runs. Other seeded users act first
 * through drive.call on their own sessions. The app, logged in as user 1 through the LOGIN query,
 * then opens a screen, and the test waits until the rows it shows match. Each test checks the
 * result on screen, as the flattened texts of a view tree, and on the backend through drive.me.
 * open reaches a screen from a row of the message tab, while the wait-room test starts
 * RankWaitActivity with a room it creates.
 */
package com.selnolin.xjg.message;

import static com.selnolin.xjg.Drive.texts;
import static com.selnolin.xjg.Drive.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tofu.mvp.smart.SmartView;
import com.selnolin.xjg.Drive;
import com.selnolin.xjg.MainActivity;
import com.selnolin.xjg.R;
import com.selnolin.xjg.bean.CreateRankRoom;
import com.selnolin.xjg.ui.activity.BuddyListActivity;
import com.selnolin.xjg.ui.activity.NewBuddyActivity;
import com.selnolin.xjg.ui.activity.RankWaitActivity;
import com.selnolin.xjg.ui.activity.SearchBuddyActivity;
import com.selnolin.xjg.util.MD5Util;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Friend requests, the user search and the friend list, as user 1 (小明, a friend of 阿花) reaches them.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
    /** 小明's login, stored with his user as LoginActivity stores it. */
    private static final String LOGIN = "Login.userLogin&user_login=13800000001&user_pass=123456";

    /**
     * Created in setUp for each test and stopped in tearDown.
     */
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
    public void newFriendsAgreedAndRejected() throws Exception {
        // Users 3 and 4 each send user 1 a request before the screen opens, so both rows are there
        // when it first loads.
        drive.call(drive.session("13800000003"), "User.hxfriends&member_id=1");
        drive.call(drive.session("13800000004"), "User.hxfriends&member_id=1");
        Activity screen = open(1, NewBuddyActivity.class);
        RecyclerView list = screen.findViewById(R.id.new_buddy_list_view);
        until(() -> list.getChildCount() == 2);
        // The later request, Lily's, heads the list, and each row offers 拒绝 and 同意.
        assertEquals("[返回, 新朋友, Lily, 拒绝, 同意, 老王, 拒绝, 同意]", texts(screen.findViewById(android.R.id.content)).toString());

        // Row 0 is Lily and row 1 is 老王; agreeing and rejecting each turn that row's buttons into
        // a status text in place.
        list.getChildAt(0).findViewById(R.id.buddy_list_item_agree).performClick();
        list.getChildAt(1).findViewById(R.id.buddy_list_item_reject).performClick();
        until(() -> texts(list).toString().equals("[Lily, 已同意, 老王, 已拒绝]"));
        // Only Lily joins the backend's friend list, since a rejected request adds no friend.
        String friends = drive.me("User.friends", "page", "0", "StandardSequence", "1").toJSONString();
        assertTrue(friends.contains("Lily") && !friends.contains("老王"));
    }

    @Test
    public void searchPagesThroughUsersAndSendsARequest() throws Exception {
        // Eleven users named 答友…, signed up through a third-party login.
        for (int i = 0; i < 11; i++) {
            // Each sign is the MD5 of the openid pair with the sign key appended; names are
            // URL-encoded because they are Chinese.
            drive.call("Login.userLoginByThird&type=qq&source=android&openid=o" + i + "&nicename="
                    + URLEncoder.encode("答友" + i, "UTF-8") + "&sign=" + MD5Util.getMD5("openid=o" + i + "&YOUR_SIGN_KEY"));
        }
        Activity screen = open(3, SearchBuddyActivity.class);
        RecyclerView list = screen.findViewById(R.id.search_buddy_content_view);
        // A word that no user's name contains shows the empty view instead of a list.
        search(screen, "谁也不是");
        until(() -> screen.findViewById(R.id.search_buddy_empty_view).isShown());

        search(screen, "答友");
        // Eleven matches is one more than a page: the first load shows ten, and autoLoadMore adds
        // the eleventh.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        ((SmartView<?>) screen.findViewById(R.id.search_buddy_smart_view)).autoLoadMore();
        until(() -> list.getAdapter().getItemCount() == 11);

        // A new search replaces the earlier results, and 老王 is not yet user 1's friend, so his row
        // offers + 好友.
        search(screen, "老王");
        until(() -> texts(list).toString().equals("[老王, + 好友]"));
        list.getChildAt(0).findViewById(R.id.search_buddy_item_add).performClick();
        until(() -> texts(list).toString().equals("[老王, 已申请]"));
        // The request reaches 老王's own list of requests, which names 小明 as its sender.
        assertTrue(drive.call(drive.session("13800000003"), "User.hxfriends_list&p=0").toJSONString().contains("小明"));
    }

    @Test
    public void theWaitRoomsFriendListInvitesAndDeletes() throws Exception {
        // 阿花 comes online and 老王 asks user 1 to be friends before the list loads, so the friend
        // section and the request section each have a row.
        drive.call(drive.session("13800000002"), "User.goonline");
        drive.call(drive.session("13800000003"), "User.hxfriends&member_id=1");
        drive.loginBy(LOGIN);
        MainActivity main = drive.main();
        // The wait room needs a created room, and its chatrooms value is what the invite must
        // carry.
        CreateRankRoom room = drive.me("Match.GentAhotelRoom", "ranking_id", "52").toJavaObject(CreateRankRoom.class);
        Activity wait = drive.show(RankWaitActivity.class, new Intent(main, RankWaitActivity.class).putExtra("rankRoom", room));
        wait.findViewById(R.id.rank_wait_invite_btn).performClick();
        Activity screen = drive.open(wait, BuddyListActivity.class);
        RecyclerView list = screen.findViewById(R.id.buddy_list_view);
        until(() -> texts(list).toString().equals("[阿花, 邀请]"));
        until(() -> texts(screen.findViewById(R.id.buddy_list_apply_view)).toString().equals("[老王, 拒绝, 同意]"));

        // Inviting 阿花 sends her a push. Polling the relay as user 2 reads the first message held
        // for her, whose data is JSON text wrapping another data object that names the room's
        // chatrooms.
        list.getChildAt(0).findViewById(R.id.invite_buddy_item_to).performClick();
        until(() -> texts(list).toString().equals("[阿花, 已邀请]"));
        String push;
        try (InputStream in = new URL(drive.server.base() + "/im/poll?wait=5&uid=2&token=" + drive.session("13800000002").getString("token")).openStream()) {
            push = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("msgs").getJSONObject(0).getString("data");
        }
        assertEquals(room.getChatrooms(), JSON.parseObject(push).getJSONObject("data").getString("chatrooms"));

        // Tapping the friend row asks for confirmation; the positive button deletes the friend on
        // the backend and empties the list.
        list.getChildAt(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("[]", drive.me("User.friends", "page", "0", "StandardSequence", "1").getString("user"));
    }

    @Test
    public void theFriendListEmptiesWhenARefreshFindsNoFriendLeft() throws Exception {
        drive.loginBy(LOGIN);
        MainActivity main = drive.main();
        Activity screen = drive.show(BuddyListActivity.class, new Intent(main, BuddyListActivity.class));
        RecyclerView list = screen.findViewById(R.id.buddy_list_view);
        // User 1 starts with exactly one friend, 阿花.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // 阿花 ends the friendship on her phone; the next refresh finds no friend.
        drive.call(drive.session("13800000002"), "User.delete_friends&member_id=1");
        ((SmartRefreshLayout) screen.findViewById(R.id.buddy_list_smart_view)).autoRefresh();
        // A refresh that returns no friends must clear the rows already shown rather than keep the
        // old page.
        until(() -> list.getAdapter().getItemCount() == 0);
    }

    /** Opens the message tab's row for the screen (1 new friends, 3 the search) as user 1. */
    private Activity open(int row, Class<? extends Activity> screen) throws Exception {
        drive.loginBy(LOGIN);
        MainActivity main = drive.main();
        ((ViewGroup) main.findViewById(R.id.main_tab_group)).getChildAt(2).performClick();
        RecyclerView rows = main.findViewById(R.id.main_message_chat_list_view);
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        return drive.open(main, screen);
    }

    /**
     * Sets the word and taps the search button; each call starts a new search instead of adding to
     * the last one.
     */
    private static void search(Activity screen, String word) {
        ((EditText) screen.findViewById(R.id.search_buddy_et_view)).setText(word);
        screen.findViewById(R.id.search_buddy_do_view).performClick();
    }
}
