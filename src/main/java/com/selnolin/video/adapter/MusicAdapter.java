/*
 * Lists music rows from RefreshAdapter's mList and tracks one playing row in mPlayPosition. A row
 * tap goes to onItemClick, which tells the VideoMusicActionListener to play or stop and rebinds
 * the affected rows so setData relabels them; the use button passes the row's bean to onUseClick
 * without touching playback.
 */
package com.selnolin.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnolin.video.R;
import com.selnolin.video.bean.MusicBean;
import com.selnolin.video.interfaces.VideoMusicActionListener;
import com.selnolin.video.utils.ImgLoader;

/**
 * Rows of music: tapping a row plays it and tapping it again stops it; the use button picks it.
 */
public class MusicAdapter extends RefreshAdapter<MusicBean> {

    /**
     * Without it, neither row taps nor the use button do anything.
     */
    private VideoMusicActionListener mActionListener;
    /**
     * The row being played, -1 for none.
     */
    private int mPlayPosition = -1;

    public MusicAdapter(Context context) {
        super(context);
    }

    public void setActionListener(VideoMusicActionListener actionListener) {
        mActionListener = actionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(LayoutInflater.from(mContext).inflate(R.layout.item_video_music, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Vh) holder).setData(mList.get(position), position);
    }

    private void onItemClick(int position) {
        // Returning early also leaves mPlayPosition unchanged, so the labels stay in step with
        // what the listener was told.
        if (mActionListener == null || position == RecyclerView.NO_POSITION) {
            return;
        }
        // Example: with row 1 playing, a tap on row 3 calls onPlayMusic for 3 and rebinds rows 1
        // and 3; a second tap on row 3 sets mPlayPosition back to -1, calls onStopMusic and
        // rebinds row 3.
        int old = mPlayPosition;
        if (old == position) {
            mPlayPosition = -1;
            mActionListener.onStopMusic();
        } else {
            mPlayPosition = position;
            mActionListener.onPlayMusic(this, mList.get(position), position);
            if (old >= 0) {
                notifyItemChanged(old);
            }
        }
        // The tapped row is rebound in both cases, to switch its label.
        notifyItemChanged(position);
    }

    private class Vh extends RecyclerView.ViewHolder {

        private final ImageView mCover;
        private final TextView mTitle;
        private final TextView mPlay;

        Vh(View itemView) {
            super(itemView);
            mCover = itemView.findViewById(R.id.item_video_music_cover);
            mTitle = itemView.findViewById(R.id.item_video_music_title);
            mPlay = itemView.findViewById(R.id.item_video_music_play);
            itemView.setOnClickListener(v -> onItemClick(getAdapterPosition()));
            itemView.findViewById(R.id.item_video_music_use).setOnClickListener(v -> {
                // The position is checked before use, as a row being removed reports NO_POSITION.
                if (mActionListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mActionListener.onUseClick(mList.get(getAdapterPosition()));
                }
            });
        }

        void setData(MusicBean bean, int position) {
            ImgLoader.displayAvatar(mContext, bean.getImgUrl(), mCover);
            mTitle.setText(bean.getTitle());
            mPlay.setText(position == mPlayPosition ? "停止" : "试听");
        }
    }
}
