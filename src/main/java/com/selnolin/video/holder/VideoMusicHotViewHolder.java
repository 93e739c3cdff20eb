/*
 * Shows a refreshable list of hot music by giving the inherited refresh view a data helper. The
 * refresh view asks the helper for its adapter, has it fetch a page, and hands the response
 * strings back to it for parsing into MusicBean items. The adapter passes item actions to the
 * listener given at construction. The success and failure callbacks are left empty, so the refresh
 * view's own handling is all that runs.
 */
package com.selnolin.video.holder;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.selnolin.video.R;
import com.selnolin.video.adapter.MusicAdapter;
import com.selnolin.video.adapter.RefreshAdapter;
import com.selnolin.video.bean.MusicBean;
import com.selnolin.video.http.HttpCallback;
import com.selnolin.video.http.VideoHttpUtil;
import com.selnolin.video.interfaces.VideoMusicActionListener;
import com.selnolin.video.view.CommonRefreshView;

import java.util.Arrays;
import java.util.List;

public class VideoMusicHotViewHolder extends VideoMusicChildViewHolder {

    public VideoMusicHotViewHolder(Context context, ViewGroup parentView, VideoMusicActionListener activeListener) {
        super(context, parentView, activeListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_video_music_hot;
    }

    @Override
    public void init() {
        super.init();
        // Shown in place of the list when a load returns no items.
        mRefreshView.setEmptyLayoutId(R.layout.view_no_data_music);
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<MusicBean>() {
            @Override
            public RefreshAdapter<MusicBean> getAdapter() {
                // Built on first request and reused afterwards, so repeated refreshes keep the
                // same adapter and listener.
                if (mAdapter == null) {
                    mAdapter = new MusicAdapter(mContext);
                    mAdapter.setActionListener(mActionListener);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                VideoHttpUtil.getHotMusicList(p, callback);
            }

            @Override
            public List<MusicBean> processData(String[] info) {
                // Arrays.toString joins the element strings into bracketed, comma-separated text,
                // so object strings such as {"id":1} and {"id":2} become [{"id":1}, {"id":2}],
                // which parses as a JSON array; an empty array gives [] and an empty list.
                return JSON.parseArray(Arrays.toString(info), MusicBean.class);
            }

            @Override
            public void onRefreshSuccess(List<MusicBean> list, int listCount) {

            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<MusicBean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
    }
}
