package com.selnolin.xjg.message;

import static com.selnolin.xjg.message.AppRun.loopUntil;
import static com.selnolin.xjg.message.AppRun.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import com.selnolin.xjg.MainActivity;
import com.selnolin.xjg.R;
import com.selnolin.xjg.adapter.UserToCommentAdapter;
import com.selnolin.xjg.ui.activity.ChatActivity;
import com.selnolin.xjg.ui.activity.UserToCommentActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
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

    private AppRun app;
    private MainActivity main;
    private RecyclerView rows;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
        main = app.start(1).get();
        rows = main.findViewById(R.id.main_message_chat_list_view);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void aSystemPushRaisesTheBadgeAndTheRowDotsUntilTheTabIsShown() throws Exception {
        View badge = main.findViewById(R.id.message_unread_view);
        assertEquals(View.GONE, badge.getVisibility());
        // The backend pushes "system" to user 1 through the IM relay.
        app.call(app.login(3), "User.hxfriends", "&member_id=1");
        assertTrue(loopUntil(() -> texts(row(0)).contains("系统消息：欢迎来到答题小视频")));
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(View.VISIBLE, dot(1).getVisibility());

        tab(2);
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void theSystemRowOpensTheNotices() {
        tab(2);
        assertTrue(loopUntil(() -> dot(0).getVisibility() == View.VISIBLE));
        row(0).performClick();
        assertTrue(loopUntil(() -> dot(0).getVisibility() == View.GONE));
        Activity notices = app.open(SystemMessageActivity.class, shadowOf(main).getNextStartedActivity()).get();
        View list = notices.findViewById(R.id.system_msg_list_view);
        assertTrue(loopUntil(() -> texts(list).contains("看视频、答题目、赢奖品。")));
        assertEquals("欢迎来到答题小视频", texts(list).get(0));
    }

    @Test
    public void commentsOnMyVideosShowTheImageAndPlayTheVoice() throws Exception {
        String voice = "http://media.app-backend.example/c/voice.mp3";
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app.server.base() + "/c/voice.mp3"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        app.call(app.login(2), "Video.setComment", "&videoid=11&type=2&content=http://media.app-backend.example/c/photo.png");
        app.call(app.login(2), "Video.setComment", "&videoid=11&type=3&content=" + voice);
        tab(2);
        row(2).performClick();
        Activity comments = app.open(UserToCommentActivity.class, shadowOf(main).getNextStartedActivity()).get();
        RecyclerView list = comments.findViewById(R.id.new_buddy_list_view);
        assertTrue(loopUntil(() -> list.getChildCount() == 3));
        assertEquals("这题我会！", texts(list.getChildAt(2)).get(2));

        list.getChildAt(1).findViewById(R.id.user_to_comment_item_content_media_layout).performClick();
        Intent preview = shadowOf(comments).getNextStartedActivity();
        assertEquals(PreviewImageActivity.class.getName(), preview.getComponent().getClassName());
        // MainActivity plays the voice, from the backend the app is pointed at.
        list.getChildAt(0).findViewById(R.id.user_to_comment_item_content_voice_layout).performClick();
        assertTrue(loopUntil(() -> ((UserToCommentAdapter) list.getAdapter()).getItem(0).isPlayAudio()));
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }

    @Test
    public void aFriendsTextListsTheConversationWhichOpensTheChat() throws Exception {
        send(app.login(2), "在呢");
        assertTrue(loopUntil(() -> rows.getAdapter().getItemCount() == 5));
        assertEquals("阿花：在呢", texts(row(3)).get(0));
        assertEquals(View.VISIBLE, dot(3).getVisibility());
        row(3).performClick();
        Activity chat = app.open(ChatActivity.class, shadowOf(main).getNextStartedActivity()).get();
        assertEquals("阿花", ((TextView) chat.findViewById(R.id.chat_title_view)).getText().toString());
        assertTrue(loopUntil(() -> texts(chat.findViewById(R.id.chat_list_view)).contains("在呢")));

        // Opening the chat counted it read at the relay: a newer one comes first, alone with a dot.
        send(app.login(3), "来一局");
        assertTrue(loopUntil(() -> rows.getAdapter().getItemCount() == 6));
        assertEquals("老王：来一局", texts(row(3)).get(0));
        assertEquals(View.VISIBLE, dot(3).getVisibility());
        assertEquals(View.GONE, dot(4).getVisibility());
    }

    /** A text to user 1 over the IM relay, as the user from login. */
    private void send(JSONObject user, String text) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(app.server.base() + "/im/send?uid=" + user.getString("id")
                + "&token=" + user.getString("token")).openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(new JSONObject().fluentPut("type", "text").fluentPut("to", "1").fluentPut("text", text).toJSONString()
                    .getBytes(StandardCharsets.UTF_8));
        }
        http.getInputStream().close();
    }

    private void tab(int page) {
        ((ViewGroup) main.findViewById(R.id.main_tab_group)).getChildAt(page).performClick();
    }

    private View row(int position) {
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private View dot(int position) {
        return row(position).findViewById(R.id.chat_system_msg_item_text_conversation_unread);
    }
}
