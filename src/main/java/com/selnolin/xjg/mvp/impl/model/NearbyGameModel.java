/*
 * Supplies the nearby game screen with banners, game areas and prize entry, and generates lists of
 * random numbers. Each of the two random methods reuses one list field, clearing and refilling it.
 * A list returned earlier is therefore overwritten by the next call of the same method.
 */
package com.selnolin.xjg.mvp.impl.model;

import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.selnolin.xjg.bean.ApplyResult;
import com.selnolin.xjg.bean.GameTypeBean;
import com.selnolin.xjg.bean.XBannerInfo;
import com.selnolin.xjg.http.Api;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.NearbyGameContract;
import com.selnolin.xjg.ui.fragment.NearbyGameFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@GainLifecycle(lifeKey = NearbyGameFragment.class)
public class NearbyGameModel implements NearbyGameContract.Model {

    @GainApi
    Api api;

    @Override
    public void loadGameBanner(HttpArrayCallback<XBannerInfo> callback) {
        Gain.exe(api.loadBanner("Home.getHot", 1), callback);
    }

    @Override
    public void applyPrizeByType(String id, HttpCallback<ApplyResult> callback) {
        Gain.load(api.applyPrizeByType("Samecity.PrizeEntry", id), callback);
    }

    @Override
    public void loadGameArea(String id, HttpArrayCallback<GameTypeBean> callback) {
        Gain.exe(api.loadNearbyGameAreas("Samecity.GetObtain", id), callback);
    }

    /**
     * Shared result list for randomRefreshNumberTime; every call returns this same instance.
     */
    private List<Integer> times = new ArrayList<>();

    @Override
    public List<Integer> randomRefreshNumberTime(int count) {
        times.clear();
        for (int i = 0; i < count; i++) {
            // Math.random() is in [0,1), so the value lies in [3,8) and the cast truncates it to 3
            // through 7; for example, 0.62 gives 6.1, which is stored as 6.
            int time = (int) (Math.random() * 5 + 3);
            times.add(time);
        }
        return times;
    }

    private List<Integer> sizes = new ArrayList<>();

    @Override
    public List<Integer> randomRefreshNumberSize(int count) {
        sizes.clear();
        Random random = new Random();
        for (int i = 0; i < count; i++) {
            // nextInt(10) yields 0 to 9, so 5 - size runs from 5 down to -4; for example, 7 gives
            // -2. A zero or negative count returns an empty list.
            int size = random.nextInt(10);
            sizes.add(5 - size);
        }
        return sizes;
    }
}
