/*
 * Robolectric tests of the feed's comment panel: sending text, replies and likes, image, video and
 * voice comments, and the redirect to login when nobody is logged in. setUp posts one comment on
 * video 15 from a second account and then clears the login, so every test starts logged out with
 * one comment on the first video. panel() taps the comment button on the feed's first page and
 * waits for both the panel and its first row. send() fills and sends the input sheet shown at the
 * moment. pick() goes through the panel's media sheet and answers the system picker with a small
 * PNG file it writes itself.
 */
package com.selnolin.video.holder;

import static com.selnolin.xjg.Drive.tap;
import static com.selnolin.xjg.Drive.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnolin.video.R;
import com.selnolin.video.activity.PlayVideoActivity;
import com.selnolin.video.activity.PreviewImageActivity;
import com.selnolin.xjg.Drive;
import com.tofu.mvp.gain.HostRedirect;
import com.selnolin.xjg.MainActivity;
import com.selnolin.xjg.ui.activity.LoginActivity;
import com.selnolin.xjg.util.GoXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The comment panel of the video in view on the feed, and its input sheets.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCommentTest {

    /**
     * A new Drive is built for each test and stopped after it.
     */
    private Drive drive;

    @Before
    public void setUp() throws Exception {
        drive = new Drive();
        // A comment from 阿花 on the first video of the feed (早茶点什么).
        drive.login("13800000002");
        // parentid "0" makes this a top-level comment, and videoid "15" is the feed's first video,
        // so the panel opens at "1条评论".
        drive.me("Video.setComment", "videoid", "15", "parentid", "0", "content", "虾饺好吃", "type", "1");
        // The login is dropped again, so tests that need a user must log in themselves.
        GoXml.clearLogin();
    }

    @After
    public void tearDown() {
        GoXml.clearLogin();
        drive.stop();
    }

    /** The feed's comment panel on its first video, once its comments are shown. */
    private static View panel(MainActivity main) {
        RecyclerView feed = main.findViewById(R.id.video_scroll_list);
        View page = until(() -> feed.getLayoutManager().findViewByPosition(0));
        tap(page.findViewById(R.id.video_scroll_item_comment));
        // The panel is looked up on the activity, not on the page. Waiting for row 0 makes sure
        // the seeded comment has loaded before any count is checked.
        View panel = until(() -> main.findViewById(R.id.video_comment_panel));
        until(() -> row(panel, 0));
        return panel;
    }

    private static View row(View panel, int position) {
        RecyclerView list = panel.findViewById(R.id.common_refresh_recycler_view);
        // This returns null while the position is not laid out, so callers wrap it in until
        // whenever the list may still be changing.
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Types into the input sheet now shown and sends. */
    private static void send(String text) {
        // The latest dialog is used, so an input sheet must already be open, for example after
        // tapping the input field or a comment row.
        Dialog sheet = until(ShadowDialog::getLatestDialog);
        ((EditText) sheet.findViewById(R.id.video_input_edit)).setText(text);
        tap(sheet.findViewById(R.id.video_input_send));
    }

    @Test
    public void sendReplyAndLikeComments() throws Exception {
        drive.login("13800000001");
        MainActivity main = drive.main();
        View panel = panel(main);
        assertEquals("1条评论", text(panel, R.id.video_comment_title));
        assertEquals("阿花", text(row(panel, 0), R.id.video_comment_item_name));

        tap(panel.findViewById(R.id.video_comment_input));
        // A single space counts as empty: it gets a toast, and no comment is added.
        send(" ");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        send("看饿了");
        // New comments go to the top: the sent text takes row 0 and the seeded comment moves to
        // row 1.
        until(() -> "2条评论".equals(text(panel, R.id.video_comment_title)));
        until(() -> "看饿了".equals(text(row(panel, 0), R.id.video_comment_item_content)));

        // Tapping the seeded comment's row opens a reply sheet. The reply shows at the top, with
        // its name in the form "replier 回复 author".
        tap(row(panel, 1));
        send("同意");
        until(() -> "小明 回复 阿花".equals(text(row(panel, 0), R.id.video_comment_item_name)));

        // The reply took row 0, so row 1 is now the comment sent above, and its like label turns
        // to "♥ 1".
        tap(row(panel, 1).findViewById(R.id.video_comment_item_like));
        until(() -> "♥ 1".equals(text(row(panel, 1), R.id.video_comment_item_like)));

        // Closing the panel updates the feed page's count: the seeded comment, the sent one and
        // the reply make "3".
        tap(panel.findViewById(R.id.video_comment_close));
        View page = ((RecyclerView) main.findViewById(R.id.video_scroll_list)).getLayoutManager().findViewByPosition(0);
        assertEquals("3", text(page, R.id.video_scroll_item_comment_num));
    }

    @Test
    public void writingWhileLoggedOutOpensLogin() {
        MainActivity main = drive.main();
        // Logged out, tapping the input starts the login screen instead of opening the input
        // sheet.
        tap(panel(main).findViewById(R.id.video_comment_input));
        Intent login = until(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void anImageAndAVideoFromThePickerGoThroughTheStoreAndOpenInTheirViewers() throws Exception {
        drive.login("13800000001");
        MainActivity main = drive.main();
        View panel = panel(main);
        // Each pick adds one comment at the top, so the title goes to 2 and then to 3.
        pick(main, panel, R.id.comment_select_image_text, "image/*");
        until(() -> "2条评论".equals(text(panel, R.id.video_comment_title)));
        tap(until(() -> row(panel, 0)).findViewById(R.id.video_comment_item_media));
        // The preview screen is built from the captured intent, and its image arrives
        // asynchronously, hence the wait for a drawable.
        Activity preview = Robolectric.buildActivity(PreviewImageActivity.class, until(() -> shadowOf(main).getNextStartedActivity())).setup().get();
        ImageView image = preview.findViewById(R.id.preview_image_view);
        // Fetched from the store the comment was uploaded to.
        until(image::getDrawable);

        pick(main, panel, R.id.comment_select_video_text, "video/*");
        until(() -> "3条评论".equals(text(panel, R.id.video_comment_title)));
        View video = until(() -> row(panel, 0));
        // A video comment shows a play icon, and tapping its media starts the player instead of
        // the image preview.
        assertEquals(View.VISIBLE, video.findViewById(R.id.video_comment_item_play_icon).getVisibility());
        tap(video.findViewById(R.id.video_comment_item_media));
        Intent player = until(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(PlayVideoActivity.class.getName(), player.getComponent().getClassName());
    }

    @Test
    @Config(shadows = Drive.Recorder.class)
    public void aHeldVoiceMessageIsSentAndPlaysFromTheStore() throws Exception {
        drive.login("13800000001");
        MainActivity main = drive.main();
        View panel = panel(main);
        tap(panel.findViewById(R.id.video_comment_input));
        Dialog sheet = until(ShadowDialog::getLatestDialog);
        // This switches the sheet to voice mode, where the record view takes a hold gesture.
        tap(sheet.findViewById(R.id.video_input_voice));
        View hold = sheet.findViewById(R.id.video_input_voice_record);
        // A press, two seconds of main-looper time, then a release: idling between the two events
        // lets the clock move while the press is held.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        until(() -> "2条评论".equals(text(panel, R.id.video_comment_title)));

        // The voice comment's content is its stored URL. It is read from the API so
        // ShadowMediaPlayer can be given media info (2000 ms long, no preparation delay) under the
        // HostRedirect form of that URL.
        String url = drive.me("Video.getComments", "videoid", "15", "p", "1")
                .getJSONArray("commentlist").getJSONObject(0).getString("content");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(HostRedirect.url(url)), new ShadowMediaPlayer.MediaInfo(2000, 0));
        View voice = until(() -> row(panel, 0)).findViewById(R.id.video_comment_item_voice);
        tap(voice);
        // While playing, the voice label starts with ■.
        until(() -> text(row(panel, 0), R.id.video_comment_item_voice).startsWith("■"));
    }

    /** Picks a file of the type through the panel's media sheet and the system picker. */
    private static void pick(MainActivity main, View panel, int button, String type) throws IOException {
        // pick() opens the media sheet, taps the given button and checks that the picker intent
        // asks for the expected MIME type. It then returns an 8x8 PNG as a RESULT_OK result; the
        // same PNG serves for the video pick too.
        tap(panel.findViewById(R.id.video_comment_media));
        tap(until(ShadowDialog::getLatestDialog).findViewById(button));
        ShadowActivity.IntentForResult pick = until(() -> shadowOf(main).getNextStartedActivityForResult());
        assertEquals(type, pick.intent.getType());
        // nanoTime gives each pick its own file name, because one test picks twice.
        File file = new File(main.getCacheDir(), "picked" + System.nanoTime());
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }
}
