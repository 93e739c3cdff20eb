/*
 * Runs the recording screen under Robolectric with the Recorder shadow, and registers one
 * back-facing camera before each test. shoot taps the shoot button, reads the permission names
 * from the request intent and sends back one answer for all of them. When that answer is a grant,
 * it first marks the permissions as granted in the application. The main test checks that a denial
 * starts nothing and a grant opens VideoRecordActivity. It then picks music, records, sets a title
 * and publishes, and finally reads the user's home video back from the backend and fetches its
 * video and thumbnail files. When logged out, the shoot button opens LoginActivity instead.
 */
package com.selnolin.video.activity;

import static com.selnolin.xjg.Drive.tap;
import static com.selnolin.xjg.Drive.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.selnolin.video.R;
import com.selnolin.xjg.Drive;
import com.selnolin.xjg.MainActivity;
import com.selnolin.xjg.ui.activity.LoginActivity;
import com.selnolin.xjg.util.GoXml;
import com.tofu.mvp.gain.HostRedirect;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Recording and publishing a video, from the main screen's shoot button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Drive.Recorder.class)
public class VideoRecordTest {

    private Drive drive;

    @Before
    public void setUp() throws Exception {
        drive = new Drive();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers camera 0 as back-facing before any screen is built, so the recording screen
        // has a camera to find.
        ShadowCamera.addCameraInfo(0, back);
    }

    @After
    public void tearDown() {
        GoXml.clearLogin();
        drive.stop();
    }

    /** Taps the shoot button and answers the permission request it makes, as the system's dialog does. */
    private static void shoot(MainActivity main, int answer) {
        tap(main.findViewById(R.id.main_pai_start));
        Intent dialog = until(() -> shadowOf(main).getNextStartedActivity());
        // The permission request is started as an activity whose intent carries the requested
        // names under this extra. The reply below uses this key and the results key.
        String[] asked = dialog.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[asked.length];
        Arrays.fill(results, answer);
        // On a grant, the permissions are also granted in the application, so later permission
        // checks agree with the returned results.
        if (answer == PackageManager.PERMISSION_GRANTED) {
            shadowOf(main.getApplication()).grantPermissions(asked);
        }
        shadowOf(main).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        // Idles the main looper so the screen handles the permission result before the caller
        // checks what it started.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void recordToMusicAndPublish() throws Exception {
        drive.login("13800000001");
        MainActivity main = drive.main();
        shoot(main, PackageManager.PERMISSION_DENIED);
        // After a denial, the shoot button starts no further activity.
        assertNull(shadowOf(main).getNextStartedActivity());
        shoot(main, PackageManager.PERMISSION_GRANTED);
        Activity record = drive.open(main, VideoRecordActivity.class);

        // Beauty effects need the beauty SDK's licence, which is refused.
        tap(record.findViewById(R.id.video_record_beauty));
        until(() -> "美颜未获授权，暂不可用".equals(ShadowToast.getTextOfLatestToast()));

        tap(record.findViewById(R.id.video_record_music));
        RecyclerView music = record.findViewById(R.id.common_refresh_recycler_view);
        // Taps the use button inside the second music row. The chosen music's name then shows on
        // the record screen.
        tap(until(() -> music.getLayoutManager().findViewByPosition(1)).findViewById(R.id.item_video_music_use));
        assertEquals("夏夜", ((TextView) record.findViewById(R.id.view_video_play_item_music_name)).getText().toString());

        tap(record.findViewById(R.id.video_record_publish));
        assertEquals("请先拍摄视频", ShadowToast.getTextOfLatestToast());
        Button button = record.findViewById(R.id.video_record_btn);
        // The first tap starts recording and changes the button's label. The second tap stops it
        // and leaves a clip to publish.
        tap(button);
        assertEquals("停止", button.getText().toString());
        tap(button);
        ((EditText) record.findViewById(R.id.video_record_title)).setText("我的第一条");
        tap(record.findViewById(R.id.video_record_publish));
        until(record::isFinishing);

        JSONObject video = drive.me("Video.getHomeVideo", "touid", "1", "p", "1");
        assertEquals("我的第一条", video.getString("title"));
        assertEquals("102", video.getString("musicId"));
        for (String file : new String[]{video.getString("href"), video.getString("thumb")}) {
            // Each stored address is passed through HostRedirect.url before it is requested. A 200
            // response shows that the uploaded file can be fetched.
            assertEquals(200, ((HttpURLConnection) new URL(HostRedirect.url(file)).openConnection()).getResponseCode());
        }
    }

    @Test
    public void shootingWhileLoggedOutOpensLogin() {
        MainActivity main = drive.main();
        tap(main.findViewById(R.id.main_pai_start));
        Intent login = until(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
