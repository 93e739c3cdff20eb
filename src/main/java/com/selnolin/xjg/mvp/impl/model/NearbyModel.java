/*
 * Loads the nearby video list one page at a time for a given area. The area id goes into the same
 * findVideo call that the main feed makes with no area.
 */
package com.selnolin.xjg.mvp.impl.model;

import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.selnolin.video.bean.VideoBean;
import com.selnolin.xjg.http.Api;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.mvp.contract.NearbyContract;
import com.selnolin.xjg.ui.fragment.NearbyFragment;

@GainLifecycle(lifeKey = NearbyFragment.class)
public class NearbyModel implements NearbyContract.Model {

    @GainApi
    Api api;

    @Override
    public void loadVideo(int page, String areaId, HttpArrayCallback<VideoBean> callback) {
        Gain.exe(api.findVideo("Video.GetVideoList", page, areaId), callback);
    }
}
