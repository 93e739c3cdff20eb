package com.selnolin.xjg.message;

import static com.selnolin.xjg.message.AppRun.loopUntil;
import static com.selnolin.xjg.message.AppRun.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Game invitations reaching user 2 (阿花) through the IM relay while MainActivity runs: 小明 invites from his
 * ranked room.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    private AppRun app;
    private MainActivity main;
    private JSONObject host;
    private CreateRankRoom room;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
        main = app.start(2).get();
        host = app.login(1);
        room = JSON.parseObject(app.call(host, "Match.GentAhotelRoom", "&ranking_id=52").getString("info"), CreateRankRoom.class);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void anInviteOpensTheDialogAndAcceptJoinsTheRoom() throws Exception {
        Activity dialog = app.open(InviteDialogActivity.class, invite()).get();
        assertEquals("[小明\n邀请你参加比赛。, 拒绝, 接受]", texts(dialog.findViewById(android.R.id.content)).toString());

        dialog.findViewById(R.id.invite_agree_btn).performClick();
        Intent[] game = new Intent[1];
        assertTrue(loopUntil(() -> (game[0] = shadowOf(dialog).getNextStartedActivity()) != null));
        assertEquals(RankGameMatchActivity.class.getName(), game[0].getComponent().getClassName());
        CreateRankRoom joined = (CreateRankRoom) game[0].getSerializableExtra("rankRoom");
        assertEquals(room.getChatrooms(), joined.getChatrooms());
        assertEquals(10, joined.getType());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void anInviteIsDroppedInAGameScreenAndRejectClosesTheDialog() throws Exception {
        CreateRankRoom mine = JSON.parseObject(app.call(app.me, "Match.GentAhotelRoom", "&ranking_id=51").getString("info"), CreateRankRoom.class);
        ActivityController<RankWaitActivity> wait = app.open(RankWaitActivity.class,
                new Intent(main, RankWaitActivity.class).putExtra("rankRoom", mine));
        sendInvite();
        // A "system" push queued after the invite: once it shows, the invite has been handled.
        app.call(app.login(3), "User.hxfriends", "&member_id=2");
        assertTrue(loopUntil(() -> main.findViewById(R.id.message_unread_view).getVisibility() == View.VISIBLE));
        assertNull(shadowOf(main).getNextStartedActivity());

        wait.get().onBackPressed();
        app.close(wait);
        Activity dialog = app.open(InviteDialogActivity.class, invite()).get();
        dialog.findViewById(R.id.invite_reject_btn).performClick();
        assertTrue(dialog.isFinishing());
    }

    /** 小明 invites user 2 into his room, as BuddyListActivity sends it. */
    private void sendInvite() throws Exception {
        app.call(host, "Match.invitation", "&passive_uid=2&type=10&ranking_id=52&chatrooms=" + Base64Util.encodeWord(room.getChatrooms()));
    }

    /** Sends an invite and returns what MainActivity opens for its push. */
    private Intent invite() throws Exception {
        sendInvite();
        Intent[] opened = new Intent[1];
        assertTrue(loopUntil(() -> (opened[0] = shadowOf(main).getNextStartedActivity()) != null));
        assertEquals(InviteDialogActivity.class.getName(), opened[0].getComponent().getClassName());
        return opened[0];
    }
}
