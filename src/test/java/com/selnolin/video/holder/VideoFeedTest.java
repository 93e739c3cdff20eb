/*
 * Robolectric tests of the vertical video feed on the main screen: like toggling, follow, opening
 * the author, swiping with playback and loading more, quiz answers with rewards, deletion
 * announced by an event, and the redirect to login. page() waits until the feed has a view holder
 * bound at an adapter position. swipe() scrolls again and again until that position is the first
 * fully visible page. Each test builds a new Drive, and tearDown clears the login and stops it.
 */
package com.selnolin.video.holder;

import static com.selnolin.xjg.Drive.tap;
import static com.selnolin.xjg.Drive.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolin.video.R;
import com.selnolin.video.event.VideoDeleteEvent;
import com.selnolin.xjg.Drive;
import com.selnolin.xjg.MainActivity;
import com.selnolin.xjg.ui.activity.LoginActivity;
import com.selnolin.xjg.ui.activity.UserHomeActivity;
import com.selnolin.xjg.util.GoXml;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The feed, page 0 of the main screen, and the actions on the video in view.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoFeedTest {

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

    /**
     * The position is an adapter position, not a child index. The holder is null until bound, so
     * until keeps polling.
     */
    private static View page(MainActivity main, int position) {
        RecyclerView list = main.findViewById(R.id.video_scroll_list);
        return until(() -> {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        });
    }

    @Test
    public void likeTogglesWithTheNewCountFollowAndAvatarOpenTheAuthor() throws Exception {
        drive.login("13800000001");
        MainActivity main = drive.main();
        View page = page(main, 0);
        TextView likes = page.findViewById(R.id.video_scroll_item_like_num);
        ImageView like = page.findViewById(R.id.video_scroll_item_like);
        // Each tap toggles the like: the count goes 0 to 1 and back to 0, and while liked the icon
        // comes from icon_video_zan_15.
        tap(like);
        until(() -> "1".equals(likes.getText().toString()));
        assertEquals(R.mipmap.icon_video_zan_15, shadowOf(like.getDrawable()).getCreatedFromResId());
        tap(like);
        until(() -> "0".equals(likes.getText().toString()));

        ImageView follow = page.findViewById(R.id.video_scroll_item_follow);
        tap(follow);
        // The follow icon changes to icon_video_follow_1 once the follow has gone through.
        until(() -> shadowOf(follow.getDrawable()).getCreatedFromResId() == R.mipmap.icon_video_follow_1);

        tap(page.findViewById(R.id.video_scroll_item_avatar));
        Intent home = until(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(UserHomeActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void swipingPlaysTheNextVideoLoadsMoreAtTheEndAndPausesWithThePage() throws Exception {
        drive.login("13800000002");
        // With six more videos posted by this account, the first load holds 10 items, and reaching
        // position 9 brings one more, for 11.
        for (int i = 0; i < 6; i++) {
            drive.me("Video.setVideo", "title", "clip " + i, "href", "http://media.app-backend.example/c" + i + ".mp4",
                    "thumb", "http://media.app-backend.example/c" + i + ".jpg", "music_id", "0");
        }
        MainActivity main = drive.main();
        RecyclerView list = main.findViewById(R.id.video_scroll_list);
        assertEquals(10, list.getAdapter().getItemCount());
        swipe(list, 1);
        View second = page(main, 1);
        // The second page's cover is hidden once its video is showing.
        until(() -> second.findViewById(R.id.video_scroll_item_cover).getVisibility() == View.GONE);

        swipe(list, 9);
        until(() -> list.getAdapter().getItemCount() == 11);
        // Loading more must leave the view in place, with position 9 still the first fully visible
        // page.
        assertEquals(9, ((LinearLayoutManager) list.getLayoutManager()).findFirstCompletelyVisibleItemPosition());

        // Another tab pauses the video: a tap then resumes it, where a playing one would pause.
        View last = page(main, 9);
        // Tab 1 pauses the video. The first tap on it then resumes playback (play icon gone), the
        // second pauses it (icon visible), and going back to tab 0 resumes it (icon gone).
        tap(((ViewGroup) main.findViewById(R.id.main_tab_group)).getChildAt(1));
        tap(last.findViewById(R.id.video_scroll_item_video));
        assertEquals(View.GONE, last.findViewById(R.id.video_scroll_item_play).getVisibility());
        tap(last.findViewById(R.id.video_scroll_item_video));
        assertEquals(View.VISIBLE, last.findViewById(R.id.video_scroll_item_play).getVisibility());
        tap(((ViewGroup) main.findViewById(R.id.main_tab_group)).getChildAt(0));
        assertEquals(View.GONE, last.findViewById(R.id.video_scroll_item_play).getVisibility());
    }

    /** Swipes until the page shows at the top, as a user swipes again when a swipe stops short (one did once under load). */
    private static void swipe(RecyclerView list, int position) {
        // Each attempt starts a smooth scroll and idles the main looper for three seconds so the
        // scroll can finish; the check then decides whether to try again.
        until(() -> {
            list.smoothScrollToPosition(position);
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            return ((LinearLayoutManager) list.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == position;
        });
    }

    @Test
    public void aRightAnswerShowsTheAwardAWrongOneOnlyMarksIt() throws Exception {
        drive.login("13800000001");
        MainActivity main = drive.main();
        // The first video asks 虾饺的皮用什么做？ with 澄面 right.
        RecyclerView answers = page(main, 0).findViewById(R.id.view_video_play_item_topic_answer);
        View award = page(main, 0).findViewById(R.id.view_video_play_item_topic_jl_layout);
        // Choice 1 on the first video is wrong: its tag turns to icon_answer_error and the award
        // layout stays hidden.
        tap(answers.getChildAt(1).findViewById(R.id.view_video_topic_answer_item_layout));
        until(() -> shadowOf(answers.getChildAt(1).findViewById(R.id.view_video_topic_answer_item_tag).getBackground())
                .getCreatedFromResId() == R.mipmap.icon_answer_error);
        assertEquals(View.GONE, award.getVisibility());

        // The third asks 长城始建于哪个时期？ with 春秋战国 right; the reward is the backend's.
        swipe(main.findViewById(R.id.video_scroll_list), 2);
        View third = page(main, 2);
        RecyclerView choices = third.findViewById(R.id.view_video_play_item_topic_answer);
        tap(choices.getChildAt(0).findViewById(R.id.view_video_topic_answer_item_layout));
        TextView coins = third.findViewById(R.id.view_video_play_item_topic_jl_num_view);
        // The right choice shows "+10" and the award layout. The account's coin balance then reads
        // 210 from the backend.
        until(() -> "+10".equals(coins.getText().toString()));
        assertEquals(View.VISIBLE, third.findViewById(R.id.view_video_play_item_topic_jl_layout).getVisibility());
        assertEquals(210, drive.me("User.getBaseInfo").getIntValue("coin"));
    }

    @Test
    public void aVideoDeletedElsewhereLeavesThePlayingPageUncovered() {
        // No login is needed to view the feed.
        MainActivity main = drive.main();
        RecyclerView list = main.findViewById(R.id.video_scroll_list);
        // The first page must be playing (cover hidden) before the deletion event is posted.
        until(() -> page(main, 0).findViewById(R.id.video_scroll_item_cover).getVisibility() == View.GONE);
        int count = list.getAdapter().getItemCount();
        // The third video (长城日出) is deleted from its author's own list.
        EventBus.getDefault().post(new VideoDeleteEvent("13"));
        until(() -> list.getAdapter().getItemCount() == count - 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, page(main, 0).findViewById(R.id.video_scroll_item_cover).getVisibility());
    }

    @Test
    public void likeWhileLoggedOutOpensLogin() {
        MainActivity main = drive.main();
        // Logged out, a like opens the login screen instead of sending anything.
        tap(page(main, 0).findViewById(R.id.video_scroll_item_like));
        Intent login = until(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
