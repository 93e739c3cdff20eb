package com.selnolin.video.holder;

import android.content.Context;
import android.view.ViewGroup;

import com.selnolin.video.R;
import com.selnolin.video.adapter.MusicAdapter;
import com.selnolin.video.interfaces.VideoMusicActionListener;
import com.selnolin.video.view.CommonRefreshView;

/**
 * A tab of the music picker: a paged list of music whose rows report to the action listener. The
 * subclass gives the list its data in init().
 */
public abstract class VideoMusicChildViewHolder extends AbsViewHolder {

    protected CommonRefreshView mRefreshView;
    protected MusicAdapter mAdapter;
    protected VideoMusicActionListener mActionListener;

    /**
     * @param context the parent's, which the holder takes from the parent
     */
    public VideoMusicChildViewHolder(Context context, ViewGroup parentView, VideoMusicActionListener actionListener) {
        super(parentView, actionListener);
    }

    /**
     * The listener is needed in init(), which runs before this class's constructor body.
     */
    @Override
    protected void processArguments(Object... args) {
        mActionListener = (VideoMusicActionListener) args[0];
    }

    @Override
    public void init() {
        mRefreshView = findViewById(R.id.video_music_refresh_view);
    }

    public void loadData() {
        mRefreshView.initData();
    }
}
