package com.selnolin.xjg.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.selnolin.video.activity.MyProfitActivity;
import com.selnolin.xjg.Drive;
import com.selnolin.xjg.MainActivity;
import com.selnolin.xjg.R;
import com.selnolin.xjg.ui.activity.PrizeActivity;
import com.selnolin.xjg.ui.activity.PrizeGameZoneActivity;
import com.selnolin.xjg.ui.activity.PrizeGameZoneGiftActivity;
import com.selnolin.xjg.ui.activity.PrizeSettlementActivity;
import com.selnolin.xjg.util.GoXml;
import com.selnolin.xjg.util.TopicManager;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Prize games from the feed's 赛区 tab: the prize zones with their winners, a zone's prizes and joining
 * it, the wait, robots, the questions and the result.
 */
@RunWith(RobolectricTestRunner.class)
public class PrizeTest {

    private Drive drive;
    /** The clock of the game's timers (Rx's computation scheduler), moved by the test. */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() throws Exception {
        drive = new Drive();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        System.clearProperty("backend.questions");
        ShadowChoreographer.setPaused(false);
        drive.stop();
    }

    @Test
    public void aZoneIsJoinedPlayedAgainstRobotsAndSettledThenItsWinnerIsShown() throws Exception {
        // The same five questions each run: text, the clip, the picture, text, text.
        System.setProperty("backend.questions", "31,34,35,36,37");
        JSONObject me = login("13800000001");
        PrizeGameZoneActivity zones = openZones();
        PrizeGameZoneGiftActivity prizes = openZone(zones, 1);
        View page = prizes.getWindow().getDecorView();
        assertEquals("五人小赛奖品", text(page, R.id.prize_game_zone_gift_title));
        assertEquals("x5", text(page, R.id.prize_game_zone_price_view));
        RecyclerView rows = prizes.findViewById(R.id.prize_game_zone_gift_view);
        Drive.until(() -> rows.getChildCount() == 1);
        assertEquals("10金币", text(rows.getChildAt(0), R.id.prize_gift_item_title));

        PrizeActivity play = join(prizes);
        assertEquals("奖品赛5人房", text(play.getWindow().getDecorView(), R.id.prize_title_text));
        assertEquals(195, coins(me));
        // The wait ends: robots fill the room and the questions come, each answered right at once.
        RecyclerView answers = play.findViewById(R.id.prize_answer_view);
        int clipEnded = -1;
        for (long end = System.currentTimeMillis() + 180_000; !play.isFinishing(); ) {
            int at = TopicManager.getInstance().getPosition();
            if (at > clipEnded && "video".equals(TopicManager.getInstance().getTopicType())) {
                // A question's clip ends (no clip plays to its end on this host's media player).
                clipEnded = at;
                ((Jzvd) play.findViewById(R.id.prize_video_view)).onStateAutoComplete();
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (!play.isFinishing() && answers.isShown() && !TopicManager.getInstance().isSelected()) {
                for (int a = 0; a < answers.getChildCount(); a++) {
                    if (TopicManager.getInstance().getAnswers().get(a).isCorrect()) {
                        answers.getChildAt(a).performClick();
                    }
                }
            }
        }
        View result = drive.open(play, PrizeSettlementActivity.class).getWindow().getDecorView();
        assertEquals("第1名", text(result, R.id.prize_settlement_my_rank));
        assertEquals("10金币", text(result, R.id.prize_settlement_my_award));
        assertEquals(5, ((RecyclerView) result.findViewById(R.id.prize_settlement_rank_view)).getAdapter().getItemCount());

        // Back on the zones, the winners' strip shows the prize won.
        result.findViewById(R.id.prize_settlement_back_btn).performClick();
        drive.back(zones);
        RecyclerView winners = zones.findViewById(R.id.prize_game_zone_get_gift_list);
        Drive.until(() -> winners.getChildCount() > 0);
        assertEquals("小明", text(winners.getChildAt(0), R.id.prize_game_zone_gift_item_name));
        assertEquals("获得了10金币", text(winners.getChildAt(0), R.id.prize_game_zone_gift_item_text));
    }

    @Test
    public void leavingBeforeTheStartGivesTheFeeBack() throws Exception {
        JSONObject me = login("13800000001");
        PrizeActivity play = join(openZone(openZones(), 0));
        assertEquals(190, coins(me));
        play.findViewById(R.id.prize_back_btn).performClick();
        assertTrue(play.isFinishing());
        Drive.until(() -> coins(me) == 200);
    }

    @Test
    public void joiningWithTooFewCoinsOffersTheWallet() throws Exception {
        login("13800000004");
        PrizeGameZoneGiftActivity prizes = openZone(openZones(), 0);
        prizes.findViewById(R.id.prize_game_zone_join_layout).performClick();
        Drive.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && "余额不足，请充值！".equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message)));
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        tip.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        drive.open(prizes, MyProfitActivity.class);
        assertFalse(prizes.isFinishing());
    }

    /** Logs in as LoginActivity does, keeping the session for the backend's answers. */
    private JSONObject login(String mobile) throws Exception {
        JSONObject me = drive.session(mobile);
        GoXml.putToken(me.getString("token"));
        GoXml.putUid(me.getString("id"));
        return me;
    }

    /** From the feed's 赛区 tab, the second kind of game: the prize zones. */
    private PrizeGameZoneActivity openZones() {
        MainActivity main = drive.main();
        TabLayout tabs = main.findViewById(R.id.main_home_tab_layout);
        tabs.getTabAt(1).select();
        RecyclerView kinds = main.findViewById(R.id.main_game_zone_list_view);
        Drive.until(() -> kinds.getAdapter().getItemCount() == 3);
        kinds.scrollToPosition(1);
        Drive.until(() -> kinds.findViewHolderForAdapterPosition(1) != null);
        kinds.findViewHolderForAdapterPosition(1).itemView.performClick();
        return drive.open(main, PrizeGameZoneActivity.class);
    }

    /** The prizes of the zone in the row given. */
    private PrizeGameZoneGiftActivity openZone(PrizeGameZoneActivity zones, int row) {
        RecyclerView list = zones.findViewById(R.id.prize_game_zone_list_view);
        Drive.until(() -> list.getChildCount() == 2);
        list.getChildAt(row).performClick();
        return drive.open(zones, PrizeGameZoneGiftActivity.class);
    }

    /** Joins the zone; the game's timers then run on the test's clock. */
    private PrizeActivity join(PrizeGameZoneGiftActivity prizes) {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        // The radar turns for ever: its frames come only as the test moves the clock.
        ShadowChoreographer.setPaused(true);
        prizes.findViewById(R.id.prize_game_zone_join_layout).performClick();
        return drive.open(prizes, PrizeActivity.class);
    }

    private int coins(JSONObject me) {
        try {
            return drive.call("User.getBalance&uid=" + me.getString("id") + "&token=" + me.getString("token"))
                    .getJSONArray("info").getJSONObject(0).getIntValue("coin");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }
}
