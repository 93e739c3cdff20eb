package com.selnolin.xjg.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selnolin.video.bean.UserBean;
import com.selnolin.xjg.Start;
import com.selnolin.xjg.bean.Bean;
import com.selnolin.xjg.bean.CreateRankRoom;
import com.selnolin.xjg.bean.Invite;
import com.selnolin.xjg.bean.JoinRoom;
import com.selnolin.xjg.bean.LoginInfo;
import com.selnolin.xjg.bean.PrizeRankBean;
import com.selnolin.xjg.bean.RankTopic;
import com.selnolin.xjg.util.Base64Util;
import com.selnolin.xjg.util.MD5Util;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tofu.mvp.gain.Callback;
import com.tofu.mvp.gain.Gain;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import backend.Server;
import io.reactivex.Observable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's Api, configured as LauncherActivity does, against the stand-in backend started in-process and
 * reached through the xjg.backend setting; game messages arrive through the IM SDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StandInBackendTest {

    private Server server;
    private Api api;
    /** Sent with every request as AccessTokenInterceptor sends them once logged in. */
    private String uid;
    private String token;
    private final List<JSONObject> pushes = new ArrayList<>();
    /** The IM's listeners outlive the test, so tearDown takes this one off. */
    private final V2TIMAdvancedMsgListener collector = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            pushes.add(JSON.parseObject(new String(msg.getCustomElem().getData(), StandardCharsets.UTF_8)));
        }
    };

    @Before
    public void setUp() throws Exception {
        Start.fresh();
        server = Server.start(0);
        System.setProperty("xjg.backend", server.base());
        Gain.option().api(Api.class).baseUrl("https://app-backend.example").okCode(0).setConnectOutTime(10)
                .addInterceptor(chain -> chain.proceed(uid == null ? chain.request() : chain.request().newBuilder()
                        .url(chain.request().url().newBuilder().addQueryParameter("token", token).addQueryParameter("uid", uid).build()).build()))
                .setExceptionInterceptor(new ExceptionHandler())
                .build();
        api = Gain.service(Api.class, new Class<?>[0]);
    }

    @After
    public void tearDown() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(collector);
        V2TIMManager.getInstance().logout(null);
        System.clearProperty("xjg.backend");
        server.stop();
    }

    @Test
    public void registersWithTheSmsCodeThenLogsInAndTheTokenGuardsTheProfile() throws Exception {
        String mobile = "13900000123";
        assertEquals(1001, call(api.getCode("Login.getCode", "bad", mobile)).getData().getCode());
        // Signed as RegisterModel signs it.
        Bean<String> code = call(api.getCode("Login.getCode", MD5Util.getMD5("mobile=" + mobile + "&YOUR_API_SIGN_KEY"), mobile));
        assertTrue(code.getData().getMsg().contains("123456"));
        assertEquals(1004, call(api.register("Login.userReg", mobile, "pw1234", "pw1234", "654321", "android")).getData().getCode());
        assertEquals(0, call(api.register("Login.userReg", mobile, "pw1234", "pw1234", "123456", "android")).getData().getCode());
        assertEquals(1001, call(api.login("Login.userLogin", mobile, "wrong")).getData().getCode());

        login(mobile, "pw1234");
        UserBean me = JSON.parseArray(call(api.findUser("User.getBaseInfo")).getData().getInfo(), UserBean.class).get(0);
        assertEquals(uid, me.getId());
        assertEquals(mobile, me.getMobile());
        token = "stale";
        assertEquals(700, call(api.findUser("User.getBaseInfo")).getData().getCode());
    }

    @Test
    public void anInvitedFriendJoinsTheDrillRoomAndGetsTheGameOverIm() throws Exception {
        login("13800000002", "123456");
        V2TIMManager.getInstance().login(uid, token, null);
        V2TIMManager.getMessageManager().addAdvancedMsgListener(collector);
        String friend = uid;
        String friendToken = token;

        login("13800000001", "123456");
        CreateRankRoom room = JSON.parseObject(call(api.createDrillRoom("Confrontationiz.GentAhotelRoom")).getData().getInfo(), CreateRankRoom.class);
        String encoded = Base64Util.encodeWord(room.getChatrooms());
        call(api.inviteBuddy("Match.invitation", friend, encoded, "", 1));
        Invite invite = push("invite").toJavaObject(Invite.class);
        assertEquals("haoyou", invite.getType());

        uid = friend;
        token = friendToken;
        JoinRoom joined = JSON.parseObject(call(api.joinRoom("Confrontationiz.setroom", invite.getChatrooms(), invite.getRanking_id())).getData().getInfo(), JoinRoom.class);
        assertEquals(2, joined.getUser().size());
        call(api.startDrill("Confrontationiz.start", encoded));
        RankTopic start = push("start").toJavaObject(RankTopic.class);
        assertEquals(5, start.getQuestlon().size());
        for (PrizeRankBean player : start.getUser()) {
            assertEquals(friend.equals(player.getId()) ? 1 : 2, player.getType());
        }

        call(api.submitFraction("Confrontationiz.Placing", encoded, 80f, "1", 1));
        assertEquals(80, push("prize_ranking").toJavaObject(RankTopic.class).getAteam());
    }

    private void login(String mobile, String password) {
        uid = null;
        LoginInfo info = JSON.parseArray(call(api.login("Login.userLogin", mobile, password)).getData().getInfo(), LoginInfo.class).get(0);
        uid = info.getId();
        token = info.getToken();
    }

    private Bean<String> call(Observable<Bean<String>> request) {
        List<Object> results = new ArrayList<>();
        Gain.exe(request, new Callback<Bean<String>>() {
            @Override
            public void onSuccess(Bean<String> response) {
                results.add(response);
            }

            @Override
            public void onFailed(String errMessage) {
                results.add(errMessage);
            }
        });
        await(results);
        return (Bean<String>) results.get(0);
    }

    /** The payload of the first game message of this key, {"type":key,"data":payload} on the wire. */
    private JSONObject push(String key) {
        JSONObject[] found = new JSONObject[1];
        if (!Start.loopUntil(() -> {
            for (JSONObject p : pushes) {
                if (key.equals(p.getString("type"))) {
                    pushes.remove(p);
                    found[0] = p.getJSONObject("data");
                    return true;
                }
            }
            return false;
        })) {
            throw new AssertionError("no " + key + " message");
        }
        return found[0];
    }

    private static void await(List<?> results) {
        Start.loopUntil(() -> !results.isEmpty());
    }
}
