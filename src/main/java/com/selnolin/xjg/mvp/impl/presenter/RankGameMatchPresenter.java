/*
 * Backs the ranked-game matching screen: it loads the player's level and the level list, starts a
 * match or a topic, and loads and invites a buddy. Each method forwards its arguments to the
 * same-named model call and relays the callback to the view. Level loads report only success.
 * startMatch and loadBuddy report failure only through Tu.get().tu. startTopic and inviteBuddy
 * report both outcomes to the view as a boolean, and startTopic also passes the error text to Tu.
 */
package com.selnolin.xjg.mvp.impl.presenter;

import com.tofu.mvp.note.Model;
import com.tofu.mvp.note.View;
import com.tofu.mvp.util.Tu;
import com.selnolin.xjg.bean.Buddy;
import com.selnolin.xjg.bean.Level;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.RankGameMatchContract;

import java.util.List;

public class RankGameMatchPresenter implements RankGameMatchContract.Presenter {

    @Model
    RankGameMatchContract.Model model;
    @View
    RankGameMatchContract.View view;


    @Override
    public void loadLevel() {
        model.loadLevel(new HttpCallback<Level>() {

            @Override
            public void success(Level level) {
                view.loadLevel(level);
            }

            @Override
            public void onFailed(String e) {

            }
        });
    }

    @Override
    public void loadLevels() {
        // loadLevels returns the full list through HttpArrayCallback, whereas loadLevel yields a
        // single Level.
        model.loadLevels(new HttpArrayCallback<Level>() {

            @Override
            public void success(List<Level> levels) {
                view.loadLevels(levels);
            }

            @Override
            public void onFailed(String e) {

            }
        });
    }

    @Override
    public void startMatch(String duoMaoUserId, String userId, int roomType, boolean match) {
        // The four arguments go to the model in the order received. Success tells the view with no
        // payload, and a failure does not reach the view.
        model.startMatch(duoMaoUserId, userId, roomType, match, new HttpCallback<String>() {

            @Override
            public void success(String s) {
                view.startMatchSuccess();
            }

            @Override
            public void onFailed(String e) {
                Tu.get().tu(e);
            }
        });
    }

    @Override
    public void startTopic(String duoMaoUserId, String userId, int roomType, boolean match) {
        // This takes the same arguments as startMatch, but the view gets true or false on either
        // outcome, so every completed request reaches it.
        model.startTopic(duoMaoUserId, userId, roomType, match, new HttpCallback<String>() {

            @Override
            public void success(String s) {
                view.startTopic(true);
            }

            @Override
            public void onFailed(String e) {
                Tu.get().tu(e);
                view.startTopic(false);
            }
        });
    }

    @Override
    public void loadBuddy(int buddyUserId, final String myUserId) {
        // buddyUserId is an int here, while inviteBuddy takes it as a String.
        model.loadBuddy(buddyUserId, myUserId, new HttpCallback<Buddy>() {

            @Override
            public void success(Buddy buddy) {
                view.loadBuddy(buddy);
            }

            @Override
            public void onFailed(String e) {
                Tu.get().tu(e);
            }
        });
    }

    @Override
    public void inviteBuddy(String buddyUserId, String userId, String duoMaoUserId, int roomType, boolean match) {
        // A failure sends false to the view without any Tu message.
        model.inviteBuddy(buddyUserId, userId, duoMaoUserId, roomType, match, new HttpCallback<String>() {

            @Override
            public void success(String s) {
                view.inviteBuddy(true);
            }

            @Override
            public void onFailed(String e) {
                view.inviteBuddy(false);
            }
        });
    }

}
