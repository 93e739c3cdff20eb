/*
 * Loads the arena zone categories, banner items and user level, and produces random refresh
 * timings and size changes. The two random methods reuse their own list fields, so each call
 * clears and refills the list it returned before.
 */
package com.selnolin.xjg.mvp.impl.model;

import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.selnolin.xjg.bean.GameZone;
import com.selnolin.xjg.bean.Level;
import com.selnolin.xjg.bean.XBannerInfo;
import com.selnolin.xjg.http.Api;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.MainGameZoneContract;
import com.selnolin.xjg.ui.fragment.MainGameZoneFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 功能描述：首页-擂台赛-数量
 */

@GainLifecycle(lifeKey = MainGameZoneFragment.class)
public class MainGameZoneModel implements MainGameZoneContract.Model {

    @GainApi
    Api api;
    /**
     * Both lists are returned directly to callers, so a list from an earlier call changes when its
     * method runs again.
     */
    private List<Integer> sizes = new ArrayList<>();
    private List<Integer> times = new ArrayList<>();

    @Override
    public void loadGameZone(HttpArrayCallback<GameZone> callback) {
        Gain.exe(api.loadVideoLabel("Ranking.Get_ranking_class"), callback);
    }

    @Override
    public void loadBanner(int length, HttpArrayCallback<XBannerInfo> callback) {
        // length is forwarded unchanged with the Home.getHot action.
        Gain.exe(api.loadBanner("Home.getHot", length), callback);
    }

    @Override
    public void loadLevel(HttpCallback<Level> callback) {
        Gain.exe(api.getUserLevel("Match.levels"), callback);
    }

    @Override
    public List<Integer> randomRefreshNumberTime(int count) {
        times.clear();
        for (int i = 0; i < count; i++) {
            // Math.random() is in [0, 1), so 3 + it * 5 stays below 8, and the int cast truncates
            // to a value from 3 to 7. For example, 0.99 gives 7.95, which becomes 7.
            int time = (int) (3 + Math.random() * 5);
            times.add(time);
        }
        return times;
    }

    @Override
    public List<Integer> randomRefreshNumberSize(int count) {
        sizes.clear();
        Random random = new Random();
        for (int i = 0; i < count; i++) {
            // nextInt(10) gives 0 to 9, so each entry is 5 - value and lies between -4 and 5. For
            // example, value 9 gives -4 and value 0 gives 5.
            int value = random.nextInt(10);
            sizes.add(5 - value);
        }
        return sizes;
    }
}
