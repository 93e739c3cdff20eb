package com.selnolin.xjg.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.selnolin.video.bean.Answer;
import com.selnolin.video.bean.UserBean;
import com.selnolin.xjg.Drive;
import com.selnolin.xjg.MainActivity;
import com.selnolin.xjg.R;
import com.selnolin.xjg.adapter.AnswerAdapter;
import com.selnolin.xjg.adapter.RankSettToTeamAdapter;
import com.selnolin.xjg.bean.CreateRankRoom;
import com.selnolin.xjg.bean.GameZone;
import com.selnolin.xjg.bean.RankSettBean;
import com.selnolin.xjg.util.GoXml;
import com.selnolin.xjg.util.TopicHelper;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The game jobs from the program's start against the stand-in backend, whose game server pushes the room
 * messages through the IM relay; other players are requests from other devices. The screens' timers run
 * on RxJava's computation scheduler, replaced here by a clock the test moves together with the looper's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class RankGameTest {

    private Drive drive;
    private final TestScheduler clock = new TestScheduler();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        drive = new Drive();
    }

    @After
    public void tearDown() {
        drive.stop();
        // A match room left open (not left) holds invitations back.
        TopicHelper.removeInterceptInvite(RankGameMatchActivity.class.getName());
        RxJavaPlugins.reset();
        System.clearProperty("backend.questions");
    }

    @Test
    public void zoneTabAsksForALoginThenOpensTheZonesTheRankedStatsAndTheRanking() throws Exception {
        main = drive.main();
        RecyclerView tiles = zoneTab();
        // Each class's count of players moves around its seats, never below nought.
        for (int round = 0; round < 30; round++) {
            ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
            for (GameZone kind : ((BaseQuickAdapter<GameZone, ?>) tiles.getAdapter()).getData()) {
                assertTrue(kind.getName(), kind.getUser_array().getNuemer() >= 0);
            }
        }
        click(tiles.getChildAt(0));
        drive.open(main, LoginActivity.class);

        logIn();
        click(tiles.getChildAt(1));
        // The prize zones are another issue's.
        assertEquals(PrizeGameZoneActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(tiles.getChildAt(0));
        RankGameZoneListActivity zones = drive.open(main, RankGameZoneListActivity.class);
        Drive.until(() -> zones.rankListView.getChildCount() == 2);
        assertEquals("白银", zones.levelName.getText().toString());
        assertEquals("0%", zones.ratioNumText.getText().toString());

        click(zones.paiWeiItemImg);
        GameRankerActivity ranking = drive.open(zones, GameRankerActivity.class);
        // By level and stars: 阿花, then 小明.
        Drive.until(() -> ranking.rankView.getChildCount() == 4);
        assertEquals("第2名", ranking.myRank.getText().toString());
        // The first three show a medal, the fourth its number.
        assertFalse(ranking.rankView.getChildAt(2).findViewById(R.id.ranker_item_rank_text).isShown());
        TextView fourth = ranking.rankView.getChildAt(3).findViewById(R.id.ranker_item_rank_text);
        assertTrue(fourth.isShown() && "4".contentEquals(fourth.getText()));
    }

    @Test
    public void rankedGameAgainstAMatchedPlayerScoresOnlyRightAnswersThenAddsHimAndPlaysAgain() throws Exception {
        // A text question, then the picture and the clip.
        System.setProperty("backend.questions", "36,35,34");
        // 老王 waits for a match in the three-a-side zone; our room is matched with his.
        JSONObject wang = drive.session("13800000003");
        String wangRoom = call(wang, "Match.GentAhotelRoom&ranking_id=52").getString("chatrooms");
        call(wang, "Match.matching&ranking_id=52&chatrooms=" + wangRoom);

        RankGameZoneListActivity zones = rankedZones();
        click(zones.rankListView.getChildAt(1));
        RankGameMatchActivity match = drive.open(zones, RankGameMatchActivity.class);
        assertEquals("排位赛", match.titleView.getText().toString());
        Drive.until(() -> match.levelListView.getAdapter() != null && match.levelListView.getAdapter().getItemCount() == 6);
        click(match.startGameView);
        // The count starts once the server took the start; only then does the clock move it on.
        Drive.until(() -> match.startGameView.getText().toString().startsWith("正在匹配"));
        RankTransitionActivity versus = next(match, RankTransitionActivity.class, 10);
        assertEquals(3, versus.toView.getAdapter().getItemCount());
        RankGameActivity game = next(versus, RankGameActivity.class, 10);

        // A wrong answer to the first question scores nothing; 老王's right one counts for his team.
        RecyclerView answers = game.findViewById(R.id.rank_answer_view);
        tick(answers::isShown, 5);
        call(wang, "Match.Placing&only=" + wangRoom + "&type=1&fraction=90&itemnumber=1");
        pick(answers, false);
        // Others' scores show when the question's time is up.
        tick(() -> "90".equals(fractionOf(game, "老王")), 30);
        assertEquals("0", fractionOf(game, "小明"));
        // The picture shows from its address; a right answer scores by how fast it came.
        tick(() -> !answers.isShown(), 5);
        tick(answers::isShown, 5);
        ImageView picture = game.findViewById(R.id.rank_image_view);
        assertTrue(picture.isShown());
        assertEquals("http://media.app-backend.example/seed/q35.png", glideModel(picture));
        pick(answers, true);
        Drive.until(() -> !"0".equals(fractionOf(game, "小明")));
        int first = Integer.parseInt(fractionOf(game, "小明"));
        assertTrue(first > 90 && first <= 100);
        // The clip plays; a right answer adds to the score.
        tick(() -> !answers.isShown(), 15);
        tick(answers::isShown, 5);
        assertTrue(game.findViewById(R.id.rank_video_view).isShown());
        assertFalse(picture.isShown());
        pick(answers, true);
        Drive.until(() -> Integer.parseInt(fractionOf(game, "小明")) > first + 90);
        int mine = Integer.parseInt(fractionOf(game, "小明"));

        // The unanswered rest count as wrong; the settlement shows the scores and my level.
        RankSettlementActivity result = next(game, RankSettlementActivity.class, 90);
        RankSettBean me = TopicHelper.findMyRankSett(false);
        assertEquals(String.valueOf(mine), me.getFraction());
        RankSettLevelDialog level = drive.open(result, RankSettLevelDialog.class);
        assertEquals(me.getLevel().getLevel_name(), level.levelNameView.getText().toString());
        level.finish();
        // Add 老王 as a friend, once.
        RecyclerView them = result.toTeamRankView;
        List<RankSettBean> rows = ((RankSettToTeamAdapter) them.getAdapter()).getData();
        int row = 0;
        while (!"老王".equals(rows.get(row).getUser_nicename())) {
            row++;
        }
        int his = row;
        click(them.getChildAt(his).findViewById(R.id.rank_sett_item_to_add_buddy));
        Drive.until(() -> rows.get(his).isApplyBuddyed());
        click(them.getChildAt(his).findViewById(R.id.rank_sett_item_to_add_buddy));
        assertEquals("您已发出好友申请", ShadowToast.getTextOfLatestToast());
        // Play again opens a new room of the zone.
        click(result.findViewById(R.id.rank_settlement_again_view));
        RankGameMatchActivity again = drive.open(result, RankGameMatchActivity.class);
        assertEquals("52", ((CreateRankRoom) again.getIntent().getSerializableExtra("rankRoom")).getRankId());
    }

    @Test
    public void theOwnerLeavesTheDuelWithAnInvitedFriendAfterConfirmingOrStartsIt() throws Exception {
        RankGameZoneListActivity zones = rankedZones();
        JSONObject hua = drive.session("13800000002");
        call(hua, "User.goonline");
        // The first zone is the 1v1 duel.
        click(zones.rankListView.getChildAt(0));
        RankGameMatchActivity match = drive.open(zones, RankGameMatchActivity.class);
        assertEquals("单人赛", match.titleView.getText().toString());
        String room = ((CreateRankRoom) match.getIntent().getSerializableExtra("rankRoom")).getChatrooms();
        click(match.inviteBuddyView);
        RecyclerView friends = ShadowDialog.getLatestDialog().findViewById(R.id.invite_buddy_list);
        Drive.until(() -> friends.getChildCount() == 1);
        click(friends.getChildAt(0).findViewById(R.id.invite_buddy_item_to));
        await(() -> pushed(hua, "invite"));
        call(hua, "Confrontationiz.setroom&chatrooms=" + room);
        Drive.until(() -> "开启比赛".contentEquals(match.startGameView.getText()));
        ShadowDialog.getLatestDialog().dismiss();

        // Leaving asks first: a no keeps the room, a yes closes it, which 阿花 hears as an empty sign_out.
        match.onBackPressed();
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(match.isFinishing());
        match.onBackPressed();
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(match.isFinishing());
        assertEquals("[]", await(() -> pushed(hua, "sign_out")));

        // In a new room she joins, the owner starts 3 s after the tap.
        click(zones.rankListView.getChildAt(0));
        RankGameMatchActivity other = drive.open(zones, RankGameMatchActivity.class);
        call(hua, "Confrontationiz.setroom&chatrooms=" + ((CreateRankRoom) other.getIntent().getSerializableExtra("rankRoom")).getChatrooms());
        Drive.until(() -> "开启比赛".contentEquals(other.startGameView.getText()));
        click(other.startGameView);
        Drive.until(() -> other.startGameView.getText().toString().startsWith("正在开启比赛"));
        next(other, RankTransitionActivity.class, 4);
    }

    @Test
    public void anInvitedPlayerWhoseOwnerNeverStartsGivesUpAfterAMinuteAndLeaves() throws Exception {
        logIn();
        main = drive.main();
        zoneTab();
        JSONObject hua = drive.session("13800000002");
        String room = call(hua, "Match.GentAhotelRoom&ranking_id=52").getString("chatrooms");
        call(hua, "Match.invitation&passive_uid=1&chatrooms=" + room + "&ranking_id=52&type=10");
        InviteDialogActivity invite = drive.open(main, InviteDialogActivity.class);
        click(invite.findViewById(R.id.invite_agree_btn));
        RankGameMatchActivity match = drive.open(invite, RankGameMatchActivity.class);
        Drive.until(() -> "等待匹配".contentEquals(match.startGameView.getText()));

        call(hua, "Match.matching&ranking_id=52&chatrooms=" + room);
        Drive.until(() -> match.startGameView.getText().toString().startsWith("正在匹配"));
        tick(match::isFinishing, 61);
        assertEquals("匹配失败", ShadowToast.getTextOfLatestToast());
        // It left the room, and invitations reach it again.
        assertFalse(await(() -> pushed(hua, "sign_out")).contains("小明"));
        call(hua, "Match.invitation&passive_uid=1&chatrooms=" + room + "&ranking_id=52&type=10");
        drive.open(main, InviteDialogActivity.class);
    }

    @Test
    public void aThemeDuelServesOnlyQuestionsOfTheChosenClass() throws Exception {
        logIn();
        main = drive.main();
        RecyclerView tiles = zoneTab();
        tiles.scrollToPosition(2);
        click(await(() -> tiles.findViewHolderForAdapterPosition(2)).itemView);
        ThemeGameZoneActivity themes = drive.open(main, ThemeGameZoneActivity.class);
        Drive.until(() -> themes.zoneView.getChildCount() == 3);
        // 地理
        click(themes.zoneView.getChildAt(1));
        RankGameMatchActivity match = drive.open(themes, RankGameMatchActivity.class);
        assertEquals("专题赛", match.titleView.getText().toString());
        JSONObject hua = drive.session("13800000002");
        call(hua, "Special.setroom&chatrooms=" + ((CreateRankRoom) match.getIntent().getSerializableExtra("rankRoom")).getChatrooms());
        Drive.until(() -> "开启比赛".contentEquals(match.startGameView.getText()));
        click(match.startGameView);
        Drive.until(() -> match.startGameView.getText().toString().startsWith("正在开启比赛"));
        next(match, RankTransitionActivity.class, 4);
        JSONArray questions = JSON.parseObject(await(() -> pushed(hua, "start"))).getJSONArray("questlon");
        assertEquals(3, questions.size());
        for (Object question : questions) {
            assertEquals("42", ((JSONObject) question).getString("class_id"));
        }
    }

    // ---- the app's side

    /** Stores 小明's session as the app keeps it. */
    private void logIn() throws Exception {
        JSONObject me = drive.session("13800000001");
        GoXml.putUid(me.getString("id"));
        GoXml.putToken(me.getString("token"));
        GoXml.putUser(me.toJavaObject(UserBean.class));
    }

    /**
     * Shows the game zone tab of the main screen; returns its zone tiles once loaded. From here the screens'
     * timers follow the test's clock.
     */
    private RecyclerView zoneTab() {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        ((TabLayout) main.findViewById(R.id.main_home_tab_layout)).getTabAt(1).select();
        RecyclerView tiles = main.findViewById(R.id.main_game_zone_list_view);
        Drive.until(() -> tiles.getAdapter().getItemCount() == 3 && tiles.getChildCount() >= 2);
        return tiles;
    }

    /** Logged in, taps the ranked tile of the zone tab; returns the zone list once loaded. */
    private RankGameZoneListActivity rankedZones() throws Exception {
        logIn();
        main = drive.main();
        click(zoneTab().getChildAt(0));
        RankGameZoneListActivity zones = drive.open(main, RankGameZoneListActivity.class);
        Drive.until(() -> zones.rankListView.getChildCount() == 2);
        return zones;
    }

    /** Taps a right or a wrong answer. */
    private static void pick(RecyclerView answers, boolean right) {
        List<Answer> data = ((AnswerAdapter) answers.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isCorrect() == right) {
                answers.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                click(answers.findViewHolderForAdapterPosition(i).itemView);
                return;
            }
        }
    }

    /** The address Glide was last asked to load into the view (its request keeps it private). */
    private static Object glideModel(View view) throws ReflectiveOperationException {
        Object request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    /** The score the game screen shows for a player. */
    private static String fractionOf(RankGameActivity game, String name) {
        for (int id : new int[]{R.id.rank_my_team_number_view, R.id.rank_to_team_number_view}) {
            RecyclerView team = game.findViewById(id);
            for (int i = 0; i < team.getChildCount(); i++) {
                View row = team.getChildAt(i);
                if (name.contentEquals(((TextView) row.findViewById(R.id.rank_game_member_item_name_view)).getText())) {
                    return ((TextView) row.findViewById(R.id.rank_game_member_item_fraction_view)).getText().toString();
                }
            }
        }
        return null;
    }

    /** The screen that from starts within the given seconds of the screens' timers. */
    private <T extends Activity> T next(Activity from, Class<T> type, int seconds) throws Exception {
        tick(() -> shadowOf(from).peekNextStartedActivity() != null, seconds);
        return drive.open(from, type);
    }

    /** ButterKnife ignores a click until the main looper has run once after the last one. */
    private static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The value once it is non-null; replies arrive on other threads. */
    private static <T> T await(Supplier<T> value) {
        Object[] got = new Object[1];
        Drive.until(() -> (got[0] = value.get()) != null);
        @SuppressWarnings("unchecked") T t = (T) got[0];
        return t;
    }

    /**
     * Moves the screens' clocks on in tenths of a second until the condition holds, at most the given seconds;
     * then waits up to 10 s for replies, which take real time.
     */
    private void tick(BooleanSupplier condition, int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        boolean held = condition.getAsBoolean();
        for (int tenths = 0; !held && (tenths < seconds * 10 || System.currentTimeMillis() < end); tenths++) {
            if (tenths < seconds * 10) {
                clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
            held = condition.getAsBoolean();
        }
        assertTrue(held);
    }

    // ---- other devices

    /** A service call as the given user; returns data.info. */
    private JSONObject call(JSONObject user, String service) throws Exception {
        return drive.call(user, service).getJSONObject("info");
    }

    /** The payload of the first game push of a type that the relay holds for a user (taking them all), or null. */
    private String pushed(JSONObject user, String type) {
        try (InputStream in = new URL(drive.server.base() + "/im/poll?wait=0&uid=" + user.getString("id") + "&token=" + user.getString("token")).openStream()) {
            for (Object m : JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("msgs")) {
                JSONObject push = JSON.parseObject(((JSONObject) m).getString("data"));
                if (push != null && type.equals(push.getString("type"))) {
                    return push.getString("data");
                }
            }
            return null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
