/*
 * Roles for applying for a prize: loading the level, the award list and the coin, and applying by
 * rank flag and agId. Model callbacks match the View's argument types except for loadCoin. There
 * the Model uses an array callback of VoteBean while View.loadCoin takes one.
 */
package com.selnolin.xjg.mvp.contract;

import com.selnolin.video.bean.VoteBean;
import com.selnolin.xjg.bean.ApplyResult;
import com.selnolin.xjg.bean.Award;
import com.selnolin.xjg.bean.Level;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.http.HttpCallback;

import java.util.List;

public interface PrizeApplyContract {

    interface View {

        void loadLevel(Level level);

        void loadAwardsSuccess(List<Award> list);

        void applyPrizeSuccess(ApplyResult applyResult);

        void loadCoin(VoteBean coin);
    }

    interface Presenter {

        void loadLevel();

        void loadAwards(boolean isRank, String agId);

        /**
         * Sends the same isRank and agId pair as loadAwards.
         */
        void applyPrizeByType(boolean isRank, String agId);

        void loadCoin();
    }

    interface Model {

        void loadLevel(HttpCallback<Level> httpCallback);

        void loadAwards(boolean isRank, String agId, HttpCallback<List<Award>> httpCallback);

        void applyPrizeByType(boolean isRank, String agId, HttpCallback<ApplyResult> httpArrayCallback);

        void loadCoin(HttpArrayCallback<VoteBean> httpCallback);
    }
}
