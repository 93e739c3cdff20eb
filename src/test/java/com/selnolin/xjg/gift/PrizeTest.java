package com.selnolin.xjg.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.selnolin.video.activity.MyProfitActivity;
import com.selnolin.xjg.Drive;
import com.selnolin.xjg.MainActivity;
import com.selnolin.xjg.R;
import com.selnolin.xjg.adapter.PrizeSettlementAdapter;
import com.selnolin.xjg.bean.ApplyResult;
import com.selnolin.xjg.bean.PrizeGameSettlement;
import com.selnolin.xjg.ui.activity.PrizeActivity;
import com.selnolin.xjg.ui.activity.MyGiftListActivity;
import com.selnolin.xjg.ui.activity.PrizeGameZoneActivity;
import com.selnolin.xjg.ui.activity.PrizeGameZoneGiftActivity;
import com.selnolin.xjg.ui.activity.PrizeSettlementActivity;
import com.selnolin.xjg.util.GoXml;
import com.selnolin.xjg.util.TopicHelper;
import com.selnolin.xjg.util.TopicManager;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Prize games from the feed's 赛区 tab: the prize zones with their winners, a zone's prizes and joining
 * it, the wait, robots, a second player, the questions, talking and leaving, and the result.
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
        // The zones' pictures show.
        RecyclerView list = zones.findViewById(R.id.prize_game_zone_list_view);
        Drive.until(() -> list.getChildCount() == 2 && ((ImageView) list.getChildAt(1).findViewById(R.id.prize_game_zone_item_img)).getDrawable() != null);
        PrizeGameZoneGiftActivity prizes = openZone(zones, 1);
        View page = prizes.getWindow().getDecorView();
        assertEquals("五人小赛奖品", text(page, R.id.prize_game_zone_gift_title));
        assertEquals("x5", text(page, R.id.prize_game_zone_price_view));
        RecyclerView rows = prizes.findViewById(R.id.prize_game_zone_gift_view);
        Drive.until(() -> rows.getChildCount() == 1);
        assertEquals("10金币", text(rows.getChildAt(0), R.id.prize_gift_item_title));

        PrizeActivity play = join(prizes);
        // 老王 joins the same room from his phone.
        JSONObject wang = drive.session("13800000003");
        drive.call(wang, "Ranking.PrizeEntry&ranking_id=62");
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
        PrizeSettlementActivity settled = drive.open(play, PrizeSettlementActivity.class);
        View result = settled.getWindow().getDecorView();
        assertEquals("第1名", text(result, R.id.prize_settlement_my_rank));
        assertEquals("10金币", text(result, R.id.prize_settlement_my_award));
        RecyclerView ranks = result.findViewById(R.id.prize_settlement_rank_view);
        assertEquals(5, ranks.getAdapter().getItemCount());

        // A tap on a player's avatar asks them to be friends; one's own is refused.
        row(ranks, "小明").findViewById(R.id.item_prize_settlement_avatar_image).performClick();
        assertEquals("不能添加自己为好友哦~", ShadowToast.getTextOfLatestToast());
        row(ranks, "老王").findViewById(R.id.item_prize_settlement_avatar_image).performClick();
        Drive.until(() -> row(ranks, "老王").findViewById(R.id.item_prize_settlement_added_text).isShown());
        assertEquals("1", drive.call(wang, "User.hxfriends_list").getJSONArray("info").getJSONObject(0).getString("uid"));

        // Again joins the zone anew (another fee) in a new room; back on the zones, the winners' strip shows the prize won.
        result.findViewById(R.id.prize_settlement_again_btn).performClick();
        PrizeActivity again = drive.open(settled, PrizeActivity.class);
        assertTrue(settled.isFinishing());
        assertEquals("奖品赛5人房", text(again.getWindow().getDecorView(), R.id.prize_title_text));
        assertEquals(190, coins(me));
        // Leaving that room lets invites through again.
        again.findViewById(R.id.prize_back_btn).performClick();
        assertFalse(TopicHelper.interceptInvite());
        drive.back(zones);
        RecyclerView winners = zones.findViewById(R.id.prize_game_zone_get_gift_list);
        Drive.until(() -> winners.getChildCount() > 0);
        assertEquals("小明", text(winners.getChildAt(0), R.id.prize_game_zone_gift_item_name));
        assertEquals("获得了10金币", text(winners.getChildAt(0), R.id.prize_game_zone_gift_item_text));
        // 我的奖品 lists the prize won.
        zones.findViewById(R.id.prize_game_zone_my_gift_layout).performClick();
        RecyclerView gifts = drive.open(zones, MyGiftListActivity.class).findViewById(R.id.gift_list_view);
        Drive.until(() -> gifts.getChildCount() == 1);
        assertEquals("10金币", text(gifts.getChildAt(0), R.id.my_gift_item_title));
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
    @Config(shadows = Drive.Recorder.class)
    public void aVoiceHeldInTheGameReachesTheRoomAndLeavingThenKeepsTheFee() throws Exception {
        JSONObject me = login("13800000001");
        PrizeActivity play = join(openZone(openZones(), 0));
        JSONObject hua = drive.session("13800000002");
        drive.call(hua, "Ranking.PrizeEntry&ranking_id=61");
        View bar = play.findViewById(R.id.prize_count_down_bar);
        Drive.until(() -> {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            return bar.getVisibility() == View.VISIBLE;
        });
        // Held for two seconds, the voice goes to the room's group: 阿花 hears it.
        shadowOf(play.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        View talk = play.findViewById(R.id.prize_record_voice_layout);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        JSONObject voice = received(hua, "sound");
        assertEquals(((ApplyResult) play.getIntent().getSerializableExtra("apply")).getOnly(), voice.getString("group"));
        assertEquals("1", voice.getString("sender"));
        assertEquals(2, voice.getIntValue("duration"));

        // Leaving once started signs out of the room (the others' ranking drops me); the fee stays paid.
        play.onBackPressed();
        assertTrue(play.isFinishing());
        JSONArray rest = received(hua, "sign_out").getJSONArray("data");
        assertEquals(9, rest.size());
        assertFalse(rest.toJSONString().contains("\"uid\":\"1\""));
        assertEquals(190, coins(me));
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

    /** Joins the zone; the game's timers then run on the test's clock, each set on it at once. */
    private PrizeActivity join(PrizeGameZoneGiftActivity prizes) {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        // The radar turns for ever: its frames come only as the test moves the clock.
        ShadowChoreographer.setPaused(true);
        prizes.findViewById(R.id.prize_game_zone_join_layout).performClick();
        return drive.open(prizes, PrizeActivity.class);
    }

    private int coins(JSONObject me) {
        return drive.call(me, "User.getBalance").getJSONArray("info").getJSONObject(0).getIntValue("coin");
    }

    /** The first message to the user of the kind (a message type, or a game push's key, then the push), as the relay hands it out. */
    private JSONObject received(JSONObject user, String kind) {
        JSONObject[] found = new JSONObject[1];
        Drive.until(() -> {
            try (InputStream in = new URL(drive.server.base() + "/im/poll?wait=0&uid=" + user.getString("id") + "&token=" + user.getString("token")).openStream()) {
                for (Object o : JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("msgs")) {
                    JSONObject m = (JSONObject) o;
                    JSONObject push = "custom".equals(m.getString("type")) ? JSON.parseObject(m.getString("data")) : m;
                    found[0] = found[0] == null && kind.equals(push.getString("type")) ? push : found[0];
                }
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The settlement's row of the player named, scrolled into view. */
    private static View row(RecyclerView ranks, String name) {
        List<PrizeGameSettlement> rows = ((PrizeSettlementAdapter) ranks.getAdapter()).getData();
        int at = 0;
        while (!name.equals(rows.get(at).getUser_nicename())) {
            at++;
        }
        int row = at;
        ranks.scrollToPosition(row);
        Drive.until(() -> ranks.findViewHolderForAdapterPosition(row) != null);
        return ranks.findViewHolderForAdapterPosition(row).itemView;
    }

    private static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }
}
