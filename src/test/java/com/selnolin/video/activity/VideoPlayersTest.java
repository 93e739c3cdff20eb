/*
 * Drives the app under Robolectric from the main screen into the video players and checks what
 * they show. Each grid test taps an item, checks that the started intent targets VideoActivity,
 * builds that activity from the intent, waits for the page at the same adapter position to be
 * ready, and then compares its title. The single-clip test goes through the menu to a topic,
 * checks the clip address passed as the "url" extra, and lets four seconds of main-looper time
 * pass before it expects the player to be finishing. After each test, tearDown clears the stored
 * login and stops the Drive.
 */
package com.selnolin.video.activity;

import static com.selnolin.xjg.Drive.tap;
import static com.selnolin.xjg.Drive.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnolin.video.R;
import com.selnolin.xjg.Drive;
import com.selnolin.xjg.MainActivity;
import com.selnolin.xjg.ui.activity.MyCollectVideoActivity;
import com.selnolin.xjg.ui.activity.MyTopicActivity;
import com.selnolin.xjg.ui.activity.TopicListActivity;
import com.selnolin.xjg.ui.activity.UserMenuActivity;
import com.selnolin.xjg.util.GoXml;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The players over a list, opened from the grids that show one, and the single-clip player.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayersTest {

    private Drive drive;

    @Before
    public void setUp() throws Exception {
        drive = new Drive();
    }

    @After
    public void tearDown() {
        GoXml.clearLogin();
        drive.stop();
    }

    /** The player screen a grid's item opens, with the page it shows. */
    private static View player(Activity from, RecyclerView grid, int position) {
        // findViewByPosition returns null until the layout manager has laid out that position, so
        // the item is fetched through until.
        View item = until(() -> grid.getLayoutManager().findViewByPosition(position));
        tap(item);
        Intent intent = until(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric does not launch a started activity by itself, so the player is built and set
        // up from the captured intent.
        Activity player = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        RecyclerView feed = until(() -> player.findViewById(R.id.video_scroll_list));
        // A page counts as ready once its holder exists and its cover view is GONE. Until then the
        // lambda returns null and the wait goes on.
        return until(() -> {
            RecyclerView.ViewHolder holder = feed.findViewHolderForAdapterPosition(position);
            return holder == null || holder.itemView.findViewById(R.id.video_scroll_item_cover).getVisibility() != View.GONE
                    ? null : holder.itemView;
        });
    }

    private static String title(View page) {
        return ((TextView) page.findViewById(R.id.video_scroll_item_title)).getText().toString();
    }

    @Test
    public void theNearbyGridOpensThePlayerOnTheTappedVideo() {
        MainActivity main = drive.main();
        // Child 1 of the tab group shows the nearby grid that is looked up next.
        tap(((ViewGroup) main.findViewById(R.id.main_tab_group)).getChildAt(1));
        RecyclerView grid = main.findViewById(com.selnolin.xjg.R.id.nearby_fragment_data_view);
        assertEquals("街头采访", title(player(main, grid, 1)));
    }

    @Test
    public void myLikesAndMyCollectionOpenThePlayer() throws Exception {
        drive.login("13800000001");
        MainActivity main = drive.main();
        // Child 3 of the tab group opens the user home, whose list and settings row the rest of
        // this test uses.
        tap(((ViewGroup) main.findViewById(R.id.main_tab_group)).getChildAt(3));
        assertEquals("一分钟学会做蛋糕", title(player(main, main.findViewById(com.selnolin.xjg.R.id.user_home_list_view), 0)));

        tap(main.findViewById(com.selnolin.xjg.R.id.main_my_home_setting_layout));
        Activity menu = next(main, UserMenuActivity.class);
        RecyclerView rows = menu.findViewById(com.selnolin.xjg.R.id.user_menu_content_view);
        // Row 3 of the user menu is expected to start MyCollectVideoActivity, which next builds
        // from the started intent.
        tap(until(() -> rows.getLayoutManager().findViewByPosition(3)));
        Activity collection = next(menu, MyCollectVideoActivity.class);
        assertEquals("长城日出", title(player(collection, collection.findViewById(com.selnolin.xjg.R.id.collect_video_list_view), 0)));
    }

    @Test
    public void myQuestionsClipPlaysInTheSingleClipPlayerWhichClosesAtItsEnd() throws Exception {
        drive.login("13800000001");
        // Creates the clip through a backend call before any screen loads, so the topic list has a
        // first row to open.
        drive.me("Video.uploadvideo", "href", "http://media.app-backend.example/t1.mp4", "title", "猜城市", "label", "旅行",
                "describes", "这是哪座城市？", "answer1", "深圳", "answer2", "广州", "correct", "answer1", "address", "深圳市");
        MainActivity main = drive.main();
        tap(((ViewGroup) main.findViewById(R.id.main_tab_group)).getChildAt(3));
        tap(main.findViewById(com.selnolin.xjg.R.id.main_my_home_setting_layout));
        Activity menu = next(main, UserMenuActivity.class);
        RecyclerView rows = menu.findViewById(com.selnolin.xjg.R.id.user_menu_content_view);
        // Row 2 of the user menu leads to TopicListActivity.
        tap(until(() -> rows.getLayoutManager().findViewByPosition(2)));
        Activity topics = next(menu, TopicListActivity.class);
        RecyclerView list = topics.findViewById(com.selnolin.xjg.R.id.topic_list_topic_view);
        tap(until(() -> list.getLayoutManager().findViewByPosition(0)));
        Activity topic = next(topics, MyTopicActivity.class);
        tap(topic.findViewById(com.selnolin.xjg.R.id.my_topic_img));
        Intent intent = until(() -> shadowOf(topic).getNextStartedActivity());
        assertEquals("http://media.app-backend.example/t1.mp4", intent.getStringExtra("url"));
        Activity player = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
        // Advances the main looper by four seconds of clock time. The clip's end is expected to
        // close the player within that time.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertTrue(player.isFinishing());
    }

    /**
     * Builds, as type, whichever activity from started last, and returns it already set up.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, until(() -> shadowOf(from).getNextStartedActivity())).setup().get();
    }
}
