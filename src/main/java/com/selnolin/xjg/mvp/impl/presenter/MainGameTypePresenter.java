package com.selnolin.xjg.mvp.impl.presenter;

import com.tofu.mvp.note.Model;
import com.tofu.mvp.note.View;
import com.tofu.mvp.util.Tu;
import com.selnolin.video.bean.VoteBean;
import com.selnolin.xjg.bean.CreateRankRoom;
import com.selnolin.xjg.bean.GameConfig;
import com.selnolin.xjg.bean.GameTypeBean;
import com.selnolin.xjg.bean.Level;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.MainGameContract;
import com.selnolin.xjg.util.CollectionUtils;
import com.selnolin.xjg.util.GoXml;
import com.selnolin.xjg.util.JSONHelper;

import java.util.List;

/**
 * Drives the main game screen: loading the game types, a game's config, the level and the coin
 * data, and creating ranked or drill rooms. Each method hands the model a callback. The config
 * load also stores its result through GoXml before notifying the view. Some failures show a fixed
 * text, some the server text, and some are ignored. The view and model fields must be set before
 * any call.
 */
public class MainGameTypePresenter implements MainGameContract.Presenter {

    @View
    MainGameContract.View view;

    @Model
    MainGameContract.Model model;

    @Override
    public void loadGameType() {
        model.loadGameType(new HttpCallback<String>(){
            @Override
            public void success(String data) {
                // The view gets loadGameTypeEnd first on both success and failure, so it hears
                // that the request finished before the lists arrive, and before any parsing below
                // can throw.
                view.loadGameTypeEnd();
                // The single response string is split by key: the ranking array becomes training
                // and the prize array becomes trump, each parsed into GameTypeBean items by
                // JSONHelper.parseArray.
                final List<GameTypeBean> training = JSONHelper.parseArray(data, "ranking", GameTypeBean.class);
                final List<GameTypeBean> trump = JSONHelper.parseArray(data, "prize", GameTypeBean.class);
                view.loadGameTypeSuccess(training, trump);
            }

            @Override
            public void onFailed(String errMessage) {
                view.loadGameTypeEnd();
                Tu.get().tu("网络错误");
            }
        });
    }

    @Override
    public void loadGameConfig(final GameTypeBean data, final int who){
        model.loadGameConfig(new HttpCallback<GameConfig>(){
            @Override
            public void success(GameConfig config) {
                // The config is stored through GoXml.putGameCongif before the view is told, so
                // code the view runs afterward can read the stored copy. The who argument is
                // echoed into both view calls.
                GoXml.putGameCongif(config);
                view.loadConfigEnd(who);
                view.loadConfigSuccess(data, config, who);
            }

            @Override
            public void onFailed(String errMessage) {
                view.loadConfigEnd(who);
                Tu.get().tu("网络错误");
            }
        });
    }

    @Override
    public void createRankRoom(final GameTypeBean data) {
        // Only the id is sent. The callback keeps the whole GameTypeBean and passes it back beside
        // the new room.
        model.createRankRoom(data.getId(), new HttpCallback<CreateRankRoom>(){
            @Override
            public void success(CreateRankRoom room) {
                view.createRankRoom(data, room);
            }

            @Override
            public void onFailed(String errMessage) {
                Tu.get().tu(errMessage);
            }
        });
    }

    @Override
    public void createDrillRoom() {
        model.createDrillRoom(new HttpCallback<CreateRankRoom>(){
            @Override
            public void success(CreateRankRoom data) {
                view.createDrillRoom(data);
            }

            @Override
            public void onFailed(String errMessage) {
                Tu.get().tu(errMessage);
            }
        });
    }

    @Override
    public void loadLevel() {
        model.loadLevel(new HttpCallback<Level>(){
            @Override
            public void success(Level data) {
                view.loadLevel(data);
            }

            // A level failure is ignored, and the view gets no call.
            @Override
            public void onFailed(String errMessage) {

            }
        });
    }

    @Override
    public void loadCoin() {
        model.loadCoin(new HttpArrayCallback<VoteBean>(){
            @Override
            public void success(List<VoteBean> data) {
                // Only the first VoteBean is used. An empty list, like a failure, produces no view
                // call.
                if(CollectionUtils.isNotEmpty(data)){
                    VoteBean d = data.get(0);
                    view.loadCoin(d);
                }
            }

            @Override
            public void onFailed(String errMessage) {

            }
        });
    }
}
