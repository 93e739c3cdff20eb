/*
 * Robolectric tests of how a game invitation pushed to a logged-in user is handled while
 * MainActivity runs. setUp logs the client in as user 2, opens MainActivity, opens a second server
 * session for user 1 and has that session create a ranked room. The tests compare what the screens
 * receive against that room. sendInvite has user 1's session call the invitation endpoint, and
 * invite adds waiting for MainActivity to open InviteDialogActivity. One test accepts and checks
 * the match screen gets the room; the other shows MainActivity starts nothing for an invite while
 * a RankWaitActivity is up, then rejects a later invite.
 */
package com.selnolin.xjg.message;

import static com.selnolin.xjg.Drive.texts;
import static com.selnolin.xjg.Drive.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selnolin.xjg.Drive;
import com.selnolin.xjg.MainActivity;
import com.selnolin.xjg.R;
import com.selnolin.xjg.bean.CreateRankRoom;
import com.selnolin.xjg.ui.activity.InviteDialogActivity;
import com.selnolin.xjg.ui.activity.RankGameMatchActivity;
import com.selnolin.xjg.ui.activity.RankWaitActivity;
import com.selnolin.xjg.util.Base64Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Game invitations reaching user 2 (阿花) through the IM relay while MainActivity runs: 小明 invites from his
 * ranked room.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    private Drive drive;
    private MainActivity main;
    /**
     * Server-side session of user 1, the inviter; every invitation call in this class is made
     * through it.
     */
    private JSONObject host;
    /**
     * Room user 1 creates in setUp; its chatrooms value is both sent in the invite and expected
     * back in the started game intent.
     */
    private CreateRankRoom room;

    @Before
    public void setUp() throws Exception {
        drive = new Drive();
        drive.loginBy("Login.userLogin&user_login=13800000002&user_pass=123456");
        main = drive.main();
        host = drive.session("13800000001");
        // The room comes from the server's info field parsed into a CreateRankRoom, so the
        // expected chatrooms are whatever the server assigned, not a literal.
        room = JSON.parseObject(drive.call(host, "Match.GentAhotelRoom&ranking_id=52").getString("info"), CreateRankRoom.class);
    }

    @After
    public void tearDown() {
        drive.stop();
    }

    @Test
    public void anInviteOpensTheDialogAndAcceptJoinsTheRoom() throws Exception {
        Activity dialog = invite();
        // texts gives the visible strings under the content view in order: the message naming the
        // inviter, then the reject and accept labels.
        assertEquals("[小明\n邀请你参加比赛。, 拒绝, 接受]", texts(dialog.findViewById(android.R.id.content)).toString());

        dialog.findViewById(R.id.invite_agree_btn).performClick();
        // Polls with until instead of reading once, and uses the Intent it returns once the dialog
        // has started something.
        Intent game = until(() -> shadowOf(dialog).getNextStartedActivity());
        assertEquals(RankGameMatchActivity.class.getName(), game.getComponent().getClassName());
        CreateRankRoom joined = (CreateRankRoom) game.getSerializableExtra("rankRoom");
        // The match screen must get the same chatrooms that went out in the invite, and the type
        // 10 sent with the invitation call.
        assertEquals(room.getChatrooms(), joined.getChatrooms());
        assertEquals(10, joined.getType());
        // Accepting also finishes the dialog.
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void anInviteIsDroppedInAGameScreenAndRejectClosesTheDialog() throws Exception {
        // drive.me calls the room endpoint as the logged-in user 2, giving that user a room of its
        // own (ranking 51) to wait in.
        CreateRankRoom mine = drive.me("Match.GentAhotelRoom", "ranking_id", "51").toJavaObject(CreateRankRoom.class);
        // setup takes the wait screen through create, start and resume, so it is the screen
        // showing when the invite arrives.
        ActivityController<RankWaitActivity> wait = Robolectric.buildActivity(RankWaitActivity.class,
                new Intent(main, RankWaitActivity.class).putExtra("rankRoom", mine)).setup();
        sendInvite();
        // A "system" push queued after the invite: once it shows, the invite has been handled.
        drive.call(drive.session("13800000003"), "User.hxfriends&member_id=2");
        until(() -> main.findViewById(R.id.message_unread_view).getVisibility() == View.VISIBLE);
        // MainActivity started no activity for the invite that arrived while the wait screen was
        // up.
        assertNull(shadowOf(main).getNextStartedActivity());

        // The wait screen is backed out of and fully destroyed, so the next invite arrives with no
        // game screen showing and its dialog must open.
        wait.get().onBackPressed();
        wait.pause().stop().destroy();
        Activity dialog = invite();
        dialog.findViewById(R.id.invite_reject_btn).performClick();
        assertTrue(dialog.isFinishing());
    }

    /** 小明 invites user 2 into his room, as BuddyListActivity sends it. */
    private void sendInvite() throws Exception {
        // Base64Util.encodeWord encodes the chatrooms value for the query string; passive_uid=2
        // targets the logged-in user and type=10 is the value later asserted on the joined room.
        drive.call(host, "Match.invitation&passive_uid=2&type=10&ranking_id=52&chatrooms=" + Base64Util.encodeWord(room.getChatrooms()));
    }

    /** Sends an invite and returns the dialog MainActivity opens for its push. */
    private Activity invite() throws Exception {
        sendInvite();
        // drive.open returns the InviteDialogActivity that MainActivity starts for the push.
        return drive.open(main, InviteDialogActivity.class);
    }
}
