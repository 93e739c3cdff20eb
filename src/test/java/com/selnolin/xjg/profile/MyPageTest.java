/*
 * Tests my page against the backend: the profile header and counters, the liked and works grids
 * with paging, passing a grid to the video player, and the online status as the app shows and
 * leaves the screen. setUp logs in as uid 1. Each test then builds MainActivity, taps the fourth
 * tab and waits on the grid's adapter data rather than on its views. The static ids() and text()
 * read a grid's video ids and a view's text, and other test classes import them. settle() runs the
 * main looper for a fixed span when a test must show that something does not happen.
 */
package com.selnolin.xjg.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selnolin.video.activity.VideoActivity;
import com.selnolin.video.bean.VideoBean;
import com.selnolin.video.event.VideoLikeEvent;
import com.selnolin.video.utils.VideoStorge;
import com.selnolin.xjg.Drive;
import com.selnolin.xjg.MainActivity;
import com.selnolin.xjg.R;
import com.selnolin.xjg.util.GoXml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * My page, the fourth tab of MainActivity, logged in as 小明 (seed user 1).
 */
@RunWith(RobolectricTestRunner.class)
public class MyPageTest {

    private Drive drive;

    @Before
    public void setUp() throws Exception {
        drive = new Drive();
        drive.login("13800000001");
    }

    @After
    public void tearDown() {
        drive.stop();
    }

    @Test
    public void showsMeAndMyLikedThenMyWorksAPageAtATimeAndPlaysThem() throws Exception {
        // Eleven more works: with the seed's one, a first page of ten and a second of two.
        for (int i = 0; i < 11; i++) {
            // Each call adds a work owned by uid 1, with a different title for each i.
            drive.call("Video.setVideo&href=v&thumb=t&title=w" + i + "&uid=1&token=" + GoXml.getToken());
        }
        MainActivity main = drive.main();
        ((ViewGroup) main.findViewById(R.id.main_tab_group)).getChildAt(3).performClick();
        RecyclerView grid = main.findViewById(R.id.user_home_list_view);
        // ids() casts the adapter, which can still be null at this point, so the wait needs both
        // the name and an adapter.
        Drive.until(() -> "小明".equals(text(main, R.id.user_home_name_view)) && grid.getAdapter() != null);
        assertEquals("2", text(main, R.id.user_home_fans_num_view));
        assertEquals("1", text(main, R.id.user_home_follow_num_view));
        assertEquals("深圳市", text(main, R.id.user_home_location_view));
        // Only the suffix is checked, so the number itself is not fixed by the test.
        assertTrue(text(main, R.id.user_home_age_view).endsWith("岁"));
        // The liked tab comes first: 小明 liked video 12.
        assertEquals(Collections.singletonList("12"), ids(grid));

        ((ViewGroup) main.findViewById(R.id.user_home_tab_group)).getChildAt(1).performClick();
        // Works tab: the first page holds 10 of the 12 works.
        Drive.until(() -> ids(grid).size() == 10);
        ((SmartRefreshLayout) main.findViewById(R.id.user_home_smart_view)).autoLoadMore();
        // Loading more appends the second page, 10 + 2 = 12.
        Drive.until(() -> ids(grid).size() == 12);

        grid.getChildAt(1).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("videoPosition", -1));
        // The player receives the whole grid list, in grid order, stored in VideoStorge under the
        // intent's key, so position 1 points at the video that was tapped.
        assertEquals(ids(grid), ids(VideoStorge.getInstance().get(play.getStringExtra("videoKey"))));
    }

    @Test
    public void theLikedPageAnsweringAfterTheWorksTabIsPickedStaysOutOfTheWorks() throws Exception {
        MainActivity main = drive.main();
        ((ViewGroup) main.findViewById(R.id.main_tab_group)).getChildAt(3).performClick();
        ViewGroup tabs = main.findViewById(R.id.user_home_tab_group);
        RecyclerView grid = main.findViewById(R.id.user_home_list_view);
        Drive.until(() -> grid.getAdapter() != null && ids(grid).equals(Collections.singletonList("12")));
        tabs.getChildAt(1).performClick();
        // The works tab shows only the seed's work, video 11.
        Drive.until(() -> ids(grid).equals(Collections.singletonList("11")));

        // A like makes the liked tab ask for its first page again; the works are picked before it answers.
        EventBus.getDefault().post(new VideoLikeEvent(0, "1"));
        tabs.getChildAt(0).performClick();
        // Leaving for the liked tab and coming back before the refreshed liked page answers; that
        // late answer must not land in the works grid.
        tabs.getChildAt(1).performClick();
        settle();
        assertEquals(Collections.singletonList("11"), ids(grid));
        tabs.getChildAt(0).performClick();
        // Picking the liked tab again still shows video 12.
        Drive.until(() -> ids(grid).equals(Collections.singletonList("12")));
    }

    @Test
    public void comingBackToMyWorksLoadsNoFurtherPage() throws Exception {
        for (int i = 0; i < 11; i++) {
            drive.call("Video.setVideo&href=v&thumb=t&title=w" + i + "&uid=1&token=" + GoXml.getToken());
        }
        MainActivity main = drive.main();
        ((ViewGroup) main.findViewById(R.id.main_tab_group)).getChildAt(3).performClick();
        ((ViewGroup) main.findViewById(R.id.user_home_tab_group)).getChildAt(1).performClick();
        RecyclerView grid = main.findViewById(R.id.user_home_list_view);
        Drive.until(() -> grid.getAdapter() != null && ids(grid).size() == 10);
        // Going back and letting answers settle must not trigger a further page, so the count
        // stays at 10 and does not reach 12.
        drive.back(main);
        settle();
        assertEquals(10, ids(grid).size());
    }

    @Test
    public void goesOnlineWhileShownAndOfflineWhenTheAppLeavesTheScreen() throws Exception {
        drive.main();
        String me = "User.getBaseInfo&uid=1&token=" + GoXml.getToken();
        // 1 is online for uid 1 while MainActivity is shown.
        Drive.until(() -> online(me) == 1);
        // The app tells the background from a change of its own screens by its task.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // Both the top and the base activity of the single reported task are MainActivity in the
        // test application.
        task.topActivity = task.baseActivity = new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        drive.background();
        // Going to the background must set online_status to 0.
        Drive.until(() -> online(me) == 0);
    }

    /**
     * Reads online_status from the first info entry. Any exception, including a missing path,
     * becomes an AssertionError, so the method needs no throws clause inside the wait conditions.
     */
    private int online(String query) {
        try {
            return drive.call(query).getJSONArray("info").getJSONObject(0).getIntValue("online_status");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper for a while, long enough for the backend's answers to come in. */
    private static void settle() throws InterruptedException {
        // Ten rounds of 100 ms of looper time and 50 ms of real sleep: 1 s of looper clock and
        // about half a second of wall time.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    /** The ids of the videos a grid holds. */
    static List<String> ids(RecyclerView grid) {
        // Casts the adapter to BaseQuickAdapter, which throws on a null adapter; callers therefore
        // wait for one first.
        return ids(((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData());
    }

    static List<String> ids(List<?> videos) {
        List<String> ids = new ArrayList<>();
        for (Object video : videos) {
            // Every item is cast to VideoBean, and the order is kept, so list comparisons also
            // check the order.
            ids.add(((VideoBean) video).getId());
        }
        return ids;
    }

    static String text(Activity activity, int id) {
        // Searches the whole window from the decor view, so views outside the content layout are
        // found too.
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View view, int id) {
        // An id that is not in the view tree gives null, and getText then fails with a
        // NullPointerException.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
