/*
 * Sends the leave-room request that matches an ExitRoomEvent. The event's type picks the route,
 * and whether the game has started picks the arguments. The room id is prepared once before the
 * branches, and every route that takes it uses that value.
 */
package com.selnolin.xjg.mvp.impl.model;

import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.selnolin.xjg.MainActivity;
import com.selnolin.xjg.event.ExitRoomEvent;
import com.selnolin.xjg.http.Api;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.MainContract;
import com.selnolin.xjg.util.Base64Util;

import java.io.UnsupportedEncodingException;

@GainLifecycle(lifeKey = MainActivity.class)
public class MainModel implements MainContract.Model {

    @GainApi
    Api api;

    @Override
    public void exitRoom(ExitRoomEvent event, HttpCallback<String> callback) {
        try {
            String base64 = event.getRoomId();
            // The id is Base64-encoded only when isNeedBase64RoomId() returns false; when it
            // returns true, the id is sent as given.
            if (!event.isNeedBase64RoomId()) {
                base64 = Base64Util.encodeWord(event.getRoomId());
            }
            // Type 2, or any value other than 0, 1, 3 and 4, sends nothing and leaves the callback
            // uncalled. For types 0, 1 and 4 the last argument is 2 once the game has started, and
            // 1 otherwise.
            if (event.getType() == 0) {
                Gain.exe(api.exitRankRoom("Match.sign_out_room", event.getRankId(), base64, event.isStartGame() ? 2 : 1), callback);
            } else if (event.getType() == 1) {
                Gain.exe(api.exitDrillRoom("Confrontationiz.sign_out_room", base64, event.isStartGame() ? 2 : 1), callback);
            } else if (event.getType() == 3) {
                if (event.isStartGame()) {
                     /*
                   奖金赛游戏过程中点退出
                   * */
                    Gain.exe(api.exitPrizeStartGameRoom("Ranking.drop_out_of_the_game", base64), callback);
                } else {
                     /*
                   奖金赛未开始时退出
                   * */
                    Gain.exe(api.exitPrizeUnStartGameRoom("Ranking.sign_out", event.getRankId()), callback);
                }
            } else if (event.getType() == 4) {
                         /*
                   特殊赛退出房间
                   * */
                Gain.exe(api.exitSpecialUnStartGameRoom("Special.sign_out_room", base64, event.getRankId(), event.isStartGame() ? 2 : 1), callback);
            }
        } catch (UnsupportedEncodingException e) {
            // An encoding failure is only printed, so no request goes out and the callback is not
            // notified.
            e.printStackTrace();
        }
    }
}
