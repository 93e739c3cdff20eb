/*
 * Robolectric tests of the feed's share sheet, run against the backend that Drive provides:
 * sending the video to a friend, copying its link, reporting it, deleting it as its owner,
 * refreshing the friend list and saving the clip. Each test logs in through Drive and opens the
 * main screen. It reaches the sheet through sheet(), which taps the share button on the feed's
 * first page and waits for the newest dialog. row() then waits until a given position in one of
 * the sheet's two lists is laid out. After every test, tearDown clears the stored login and stops
 * Drive.
 */
package com.selnolin.video.dialog;

import static com.selnolin.xjg.Drive.tap;
import static com.selnolin.xjg.Drive.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selnolin.video.R;
import com.selnolin.video.activity.VideoReportActivity;
import com.selnolin.xjg.Drive;
import com.selnolin.xjg.MainActivity;
import com.selnolin.xjg.util.GoXml;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The share sheet of the video in view on the feed: friends to send it to and the actions on it.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoMenuTest {

    /**
     * A new Drive is built for each test in setUp and stopped in tearDown; it supplies the server,
     * the logins and the API calls that the tests use.
     */
    private Drive drive;

    @Before
    public void setUp() throws Exception {
        drive = new Drive();
    }

    @After
    public void tearDown() {
        // Clearing the login before stopping keeps one test's user out of the next test.
        GoXml.clearLogin();
        drive.stop();
    }

    /** The sheet of the feed's first video (早茶点什么, Lily's). */
    private static Dialog sheet(MainActivity main) {
        // The feed fills asynchronously, so until polls for the first page before its share button
        // is tapped.
        RecyclerView feed = main.findViewById(R.id.video_scroll_list);
        tap(until(() -> feed.getLayoutManager().findViewByPosition(0)).findViewById(R.id.video_scroll_item_share));
        // This returns whichever dialog opened last, so calling sheet() again after the sheet has
        // closed opens and returns a new one.
        return until(ShadowDialog::getLatestDialog);
    }

    /**
     * The list argument is a view id inside the dialog: the friend list or the action list. The
     * result is null until laid out, which is why it is wrapped in until.
     */
    private static View row(Dialog sheet, int list, int position) {
        RecyclerView rows = sheet.findViewById(list);
        return until(() -> rows.getLayoutManager().findViewByPosition(position));
    }

    @Test
    public void sendToAFriendCopyTheLinkAndReport() throws Exception {
        drive.login("13800000001");
        MainActivity main = drive.main();
        Dialog sheet = sheet(main);
        View friend = row(sheet, R.id.video_item_menu_buddy_view, 0);
        assertEquals("阿花", ((TextView) friend.findViewById(R.id.video_share_buddy_item_name)).getText().toString());
        tap(friend);
        // Sending is asynchronous, and the toast shows it has completed before the recipient's
        // messages are polled.
        until(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // 阿花 gets it through the IM relay.
        String token = drive.session("13800000002").getString("token");
        try (InputStream in = new URL(drive.server.base() + "/im/poll?wait=5&uid=2&token=" + token).openStream()) {
            JSONArray msgs = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("msgs");
            // The first message must come from sender "1" and carry the video title as a title=
            // parameter in its text.
            assertEquals("1", msgs.getJSONObject(0).getString("sender"));
            assertTrue(msgs.getJSONObject(0).getString("text").contains("title=早茶点什么"));
        }

        // Position 0 of the action list copies the link, and the clipboard then holds the video's
        // media URL.
        tap(row(sheet, R.id.video_item_menu_content_view, 0));
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://media.app-backend.example/seed/v15.mp4", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The sheet is fetched again, and row waits for the report entry at position 1 of the
        // action list.
        sheet = sheet(main);
        View report = row(sheet, R.id.video_item_menu_content_view, 1);
        assertEquals("举报", ((TextView) report.findViewById(R.id.video_menu_item_name)).getText().toString());
        tap(report);
        // Robolectric only records started activities, so the report screen is built by hand from
        // the captured intent in order to drive its views.
        Intent intent = until(() -> shadowOf(main).getNextStartedActivity());
        Activity reporting = Robolectric.buildActivity(VideoReportActivity.class, intent).setup().get();
        // With no reason checked, submit only shows a toast; after the first radio button is
        // checked, submit goes through and the activity finishes.
        tap(reporting.findViewById(R.id.video_report_submit));
        assertEquals("请选择举报理由", ShadowToast.getTextOfLatestToast());
        RadioGroup reasons = reporting.findViewById(R.id.video_report_reason_group);
        reasons.check(reasons.getChildAt(0).getId());
        tap(reporting.findViewById(R.id.video_report_submit));
        until(reporting::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullingTheFriendsAgainListsEachOnce() throws Exception {
        drive.login("13800000001");
        Dialog sheet = sheet(drive.main());
        // Waiting for the first friend row makes sure the first load has finished before the count
        // is taken.
        row(sheet, R.id.video_item_menu_buddy_view, 0);
        RecyclerView friends = sheet.findViewById(R.id.video_item_menu_buddy_view);
        int count = friends.getAdapter().getItemCount();
        // A one-element array lets the anonymous observer set a flag that the until lambda can
        // read.
        boolean[] loaded = {false};
        friends.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                loaded[0] = true;
            }
        });
        ((SmartRefreshLayout) sheet.findViewById(R.id.video_item_menu_smart_view)).autoRefresh();
        until(() -> loaded[0]);
        assertEquals(count, friends.getAdapter().getItemCount());
    }

    @Test
    public void theOwnerDeletesTheVideoAndTheFeedMovesOn() throws Exception {
        // This account owns the feed's first video, so position 1 of the actions reads 删除 where
        // other users get 举报.
        drive.login("13800000004");
        MainActivity main = drive.main();
        View delete = row(sheet(main), R.id.video_item_menu_content_view, 1);
        assertEquals("删除", ((TextView) delete.findViewById(R.id.video_menu_item_name)).getText().toString());
        tap(delete);
        RecyclerView feed = main.findViewById(R.id.video_scroll_list);
        // Once the item count reaches 4, the next video fills position 0 of the feed.
        until(() -> feed.getAdapter().getItemCount() == 4);
        View first = until(() -> feed.getLayoutManager().findViewByPosition(0));
        assertEquals("街头采访", ((TextView) first.findViewById(R.id.video_scroll_item_title)).getText().toString());
    }

    @Test
    public void saveKeepsTheClipOnceTheStoreHasIt() throws Exception {
        drive.login("13800000001");
        MainActivity main = drive.main();
        // Position 2 of the action list is save. The first attempt fails because the store does
        // not yet have the object this video's URL points to.
        View save = row(sheet(main), R.id.video_item_menu_content_view, 2);
        assertEquals("保存", ((TextView) save.findViewById(R.id.video_menu_item_name)).getText().toString());
        tap(save);
        // The seed clip is not in the store yet.
        until(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));

        // The clip is uploaded under the key seed/v15.mp4, matching the path of the video's URL,
        // using an upload token from the backend, so the second save can fetch it.
        byte[] clip = "clip of video 15".getBytes(StandardCharsets.UTF_8);
        String token = drive.me("Video.getQiniuToken").getString("token");
        RequestBody form = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("token", token)
                .addFormDataPart("key", "seed/v15.mp4")
                .addFormDataPart("file", "v15.mp4", RequestBody.create(MediaType.parse("video/mp4"), clip)).build();
        // execute() is synchronous, so the upload is complete before save is tapped again; close()
        // releases the response.
        new OkHttpClient().newCall(new Request.Builder().url(drive.server.base() + "/").post(form).build()).execute().close();
        tap(row(sheet(main), R.id.video_item_menu_content_view, 2));
        // The file lands in the app's external Movies directory as video_15.mp4. The toast names
        // its absolute path, and its bytes must equal the uploaded clip.
        File saved = new File(main.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "video_15.mp4");
        until(() -> ("已保存到 " + saved.getAbsolutePath()).equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(clip, Files.readAllBytes(saved.toPath()));
    }
}
