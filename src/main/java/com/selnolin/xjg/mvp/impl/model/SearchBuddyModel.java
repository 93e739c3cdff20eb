/*
 * Searches users by word and page through NewApi and sends friend requests through Api, each call
 * handed to Gain.load with its callback.
 */
package com.selnolin.xjg.mvp.impl.model;

import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.selnolin.xjg.bean.SearchBean;
import com.selnolin.xjg.http.Api;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.http.NewApi;
import com.selnolin.xjg.mvp.contract.SearchBuddyContract;
import com.selnolin.xjg.ui.activity.SearchBuddyActivity;

@GainLifecycle(lifeKey = {SearchBuddyActivity.class})
public class SearchBuddyModel implements SearchBuddyContract.Model{

    // Two clients are injected: api for the add-buddy call and newApi for the search; neither is
    // assigned in this class.
    @GainApi
    Api api;

    @GainApi
    NewApi newApi;

    @Override
    public void search(String word, int page, HttpArrayCallback<SearchBean.SearchData.SearchInfo> callback) {
        // word goes out as typed, without Base64 encoding.
        Gain.load(newApi.searchBuddy(word, page), callback);
    }

    @Override
    public void addBuddy(String uid, HttpCallback<String> callback) {
        Gain.load(api.addBuddy("User.hxfriends", uid), callback);
    }

}
