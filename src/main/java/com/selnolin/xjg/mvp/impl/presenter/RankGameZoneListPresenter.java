/*
 * Serves the ranked game-zone list: it loads the player's level and the zone item, and asks the
 * model to create either a ranked or a drill match room. Each success passes the model's result
 * straight to the view. Failures of the zone and room calls pass the error text to Tu.get().tu,
 * while a failed level load reaches nothing.
 */
package com.selnolin.xjg.mvp.impl.presenter;

import com.tofu.mvp.note.Model;
import com.tofu.mvp.note.View;
import com.tofu.mvp.util.Tu;
import com.selnolin.xjg.bean.CreateRankRoom;
import com.selnolin.xjg.bean.GameZoneItem;
import com.selnolin.xjg.bean.Level;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.http.HttpMultiCallback;
import com.selnolin.xjg.mvp.contract.RankGameZoneListContract;

public class RankGameZoneListPresenter implements RankGameZoneListContract.Presenter {


    @Model
    RankGameZoneListContract.Model model;
    @View
    RankGameZoneListContract.View view;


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
    public void loadRankGameZone() {
        model.loadRankGameZone(new HttpMultiCallback<GameZoneItem>() {

            @Override
            public void success(GameZoneItem item) {
                view.loadRankGameZone(item);

            }

            @Override
            public void onFailed(String e) {
                Tu.get().tu(e);
            }
        });
    }

    @Override
    public void createRankMatchRoom(String roomType) {
        // roomType is a String passed unchanged, and the created room arrives as a CreateRankRoom
        // bound for the view's createRankMatchRoom.
        model.createRankMatchRoom(roomType, new HttpCallback<CreateRankRoom>() {
            @Override
            public void success(CreateRankRoom createRankRoom) {
                view.createRankMatchRoom(createRankRoom);
            }

            @Override
            public void onFailed(String e) {
                Tu.get().tu(e);
            }
        });
    }

    @Override
    public void createDrillMatchRoom() {
        // This takes no room type and yields the same CreateRankRoom type, but it goes to the
        // view's separate createDrillMatchRoom, so the two room kinds arrive through different
        // view methods.
        model.createDrillMatchRoom(new HttpCallback<CreateRankRoom>() {
            @Override
            public void success(CreateRankRoom createRankRoom) {
                view.createDrillMatchRoom(createRankRoom);
            }

            @Override
            public void onFailed(String e) {
                Tu.get().tu(e);
            }
        });
    }
}
