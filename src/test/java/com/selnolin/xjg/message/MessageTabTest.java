/*
 * Robolectric tests of MainActivity's message tab as user 1: the unread badge, the per-row dots,
 * and the screens the rows open. Each test logs in and keeps MainActivity and its conversation
 * RecyclerView. Pushes come either from server calls made through other users' sessions or from
 * send, which posts text straight to the IM relay's /im/send endpoint. The helpers tab, row and
 * dot find views by index: tab clicks a child of the tab group (2 is the message tab), row takes
 * the bound holder at an adapter position, and dot is that row's unread marker. Conversations are
 * listed from position 3, newest first.
 */
package com.selnolin.xjg.message;

import static com.selnolin.xjg.Drive.texts;
import static com.selnolin.xjg.Drive.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.selnolin.video.activity.PreviewImageActivity;
import com.selnolin.video.activity.SystemMessageActivity;
import com.selnolin.xjg.Drive;
import com.selnolin.xjg.MainActivity;
import com.selnolin.xjg.R;
import com.selnolin.xjg.Start;
import com.selnolin.xjg.adapter.UserToCommentAdapter;
import com.selnolin.xjg.ui.activity.ChatActivity;
import com.selnolin.xjg.ui.activity.UserToCommentActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The message tab of MainActivity as user 1 (小明) sees it, and the notices and comments it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTabTest {

    private Drive drive;
    private MainActivity main;
    /**
     * The conversation list; reassigned after a restart because a new MainActivity has its own
     * views.
     */
    private RecyclerView rows;

    @Before
    public void setUp() throws Exception {
        drive = new Drive();
        drive.loginBy("Login.userLogin&user_login=13800000001&user_pass=123456");
        main = drive.main();
        rows = main.findViewById(R.id.main_message_chat_list_view);
    }

    @After
    public void tearDown() {
        drive.stop();
    }

    @Test
    public void aSystemPushRaisesTheBadgeAndTheRowDotsUntilTheTabIsShown() throws Exception {
        View badge = main.findViewById(R.id.message_unread_view);
        // The badge starts hidden, so its later VISIBLE state comes from the push alone.
        assertEquals(View.GONE, badge.getVisibility());
        // The backend pushes "system" to user 1 through the IM relay.
        drive.call(drive.session("13800000003"), "User.hxfriends&member_id=1");
        until(() -> texts(row(0)).contains("系统消息：欢迎来到答题小视频"));
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(View.VISIBLE, dot(1).getVisibility());

        // Showing the message tab hides the badge again.
        tab(2);
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void theSystemRowOpensTheNotices() {
        tab(2);
        // The first row's dot appears once the tab is shown, with no push sent in this test.
        until(() -> dot(0).getVisibility() == View.VISIBLE);
        row(0).performClick();
        // Clicking the row clears its dot before the notices screen is looked at.
        until(() -> dot(0).getVisibility() == View.GONE);
        Activity notices = drive.open(main, SystemMessageActivity.class);
        View list = notices.findViewById(R.id.system_msg_list_view);
        until(() -> texts(list).contains("看视频、答题目、赢奖品。"));
        // texts returns the list's strings in display order, so index 0 is the first one shown.
        assertEquals("欢迎来到答题小视频", texts(list).get(0));
    }

    @Test
    public void commentsOnMyVideosShowTheImageAndPlayTheVoice() throws Exception {
        // The comment stores this absolute address, but the media info below is registered under
        // the test server's base with the same path. The player only finds the 3000 ms clip if the
        // app plays the path from the server it is pointed at.
        String voice = "http://media.app-backend.example/c/voice.mp3";
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Each MediaPlayer created afterwards adds its shadow here, so players.get(0) is the first
        // player the app makes.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(drive.server.base() + "/c/voice.mp3"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // User 2 comments on video 11 twice, first with a picture address and then with the voice
        // address; with the existing text comment the list reaches three rows.
        drive.call(drive.session("13800000002"), "Video.setComment&videoid=11&type=2&content=http://media.app-backend.example/c/photo.png");
        drive.call(drive.session("13800000002"), "Video.setComment&videoid=11&type=3&content=" + voice);
        tab(2);
        // Row 2 opens the comments on my videos.
        row(2).performClick();
        Activity comments = drive.open(main, UserToCommentActivity.class);
        RecyclerView list = comments.findViewById(R.id.new_buddy_list_view);
        until(() -> list.getChildCount() == 3);
        // Newest first: the voice comment is child 0, the picture child 1 and the earlier text
        // comment child 2, whose third string is its text.
        assertEquals("这题我会！", texts(list.getChildAt(2)).get(2));

        list.getChildAt(1).findViewById(R.id.user_to_comment_item_content_media_layout).performClick();
        // Read once without waiting: the tap on the picture starts the preview right away.
        Intent preview = shadowOf(comments).getNextStartedActivity();
        assertEquals(PreviewImageActivity.class.getName(), preview.getComponent().getClassName());
        // MainActivity plays the voice, from the backend the app is pointed at.
        list.getChildAt(0).findViewById(R.id.user_to_comment_item_content_voice_layout).performClick();
        // The adapter's first item reports isPlayAudio once playback begins; by then the first
        // created player must be STARTED.
        until(() -> ((UserToCommentAdapter) list.getAdapter()).getItem(0).isPlayAudio());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }

    @Test
    public void aFriendsTextListsTheConversationWhichOpensTheChat() throws Exception {
        // send posts as user 2, so the new conversation row names that user.
        send(drive.session("13800000002"), "在呢");
        // Five items means one conversation row was added to the list.
        until(() -> rows.getAdapter().getItemCount() == 5);
        assertEquals("阿花：在呢", texts(row(3)).get(0));
        assertEquals(View.VISIBLE, dot(3).getVisibility());
        row(3).performClick();
        Activity chat = drive.open(main, ChatActivity.class);
        assertEquals("阿花", ((TextView) chat.findViewById(R.id.chat_title_view)).getText().toString());
        until(() -> texts(chat.findViewById(R.id.chat_list_view)).contains("在呢"));

        // Opening the chat counted it read at the relay: a newer one comes first, alone with a dot.
        send(drive.session("13800000003"), "来一局");
        // Six items: a second conversation row joined the first.
        until(() -> rows.getAdapter().getItemCount() == 6);
        assertEquals("老王：来一局", texts(row(3)).get(0));
        assertEquals(View.VISIBLE, dot(3).getVisibility());
        assertEquals(View.GONE, dot(4).getVisibility());
    }

    @Test
    public void aConversationOpensWithItsTextsFromBeforeTheAppStartedAgain() throws Exception {
        JSONObject hua = drive.session("13800000002");
        send(hua, "今晚八点一起答题吗");
        until(() -> rows.getAdapter().getItemCount() == 5);
        // 小明 leaves the app (MainActivity logs out of the IM) and starts it again.
        Start.closeAll();
        main = drive.main();
        rows = main.findViewById(R.id.main_message_chat_list_view);
        tab(2);
        // The rebuilt list must reach the same five items, with the earlier text as the
        // conversation's latest message.
        until(() -> rows.getAdapter().getItemCount() == 5);
        assertEquals("阿花：今晚八点一起答题吗", texts(row(3)).get(0));
        // One received since this start, kept for the chat and in the IM's history too, shows once.
        send(hua, "好");
        until(() -> texts(row(3)).contains("阿花：好"));
        row(3).performClick();
        View list = drive.open(main, ChatActivity.class).findViewById(R.id.chat_list_view);
        // Exactly two texts: the one from before the restart and the new one, which must not
        // appear twice.
        until(() -> texts(list).equals(Arrays.asList("今晚八点一起答题吗", "好")));
    }

    /** A text to user 1 over the IM relay, as the user from login. */
    private void send(JSONObject user, String text) throws Exception {
        // Posts the JSON object {type: text, to: "1", text} to /im/send, with the sender's id and
        // token from its session; the receiver is always user 1.
        HttpURLConnection http = (HttpURLConnection) new URL(drive.server.base() + "/im/send?uid=" + user.getString("id")
                + "&token=" + user.getString("token")).openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(new JSONObject().fluentPut("type", "text").fluentPut("to", "1").fluentPut("text", text).toJSONString()
                    .getBytes(StandardCharsets.UTF_8));
        }
        // Opening the response stream completes the exchange, and HttpURLConnection throws on an
        // error status, so a rejected send fails the test.
        http.getInputStream().close();
    }

    private void tab(int page) {
        ((ViewGroup) main.findViewById(R.id.main_tab_group)).getChildAt(page).performClick();
    }

    private View row(int position) {
        // findViewHolderForAdapterPosition returns null for a position not laid out, so callers
        // wait for the list to hold the row first.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private View dot(int position) {
        // The unread marker inside the row at that position.
        return row(position).findViewById(R.id.chat_system_msg_item_text_conversation_unread);
    }
}
