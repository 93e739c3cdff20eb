package com.selnolin.xjg.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZDataSource;
import cn.jzvd.JzvdStd;

import com.selnolin.xjg.adapter.MainVideoAdapter;

/**
 * Full-screen feed player. It keeps how far the current video was watched (getRato, for the
 * watch record), can be held paused, and reveals the correct answer of the item's question when
 * the video has played to its end.
 */
public class JzvdStdTikTok extends JzvdStd {

    private boolean mPause;
    private int mRato;
    private MainVideoAdapter.TopicViewHolder mHolder;

    public JzvdStdTikTok(Context context) {
        super(context);
    }

    public JzvdStdTikTok(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Held paused, the video stops now and stays stopped when it starts playing later; released,
     * a paused video plays on.
     */
    public void setPause(boolean pause) {
        mPause = pause;
        if (mediaInterface == null) {
            return;
        }
        if (pause && state == STATE_PLAYING) {
            mediaInterface.pause();
            onStatePause();
        } else if (!pause && state == STATE_PAUSE) {
            mediaInterface.start();
            onStatePlaying();
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (mPause) {
            mediaInterface.pause();
            onStatePause();
        }
    }

    /**
     * The question overlay of the item now playing; null when it has none.
     */
    public void setHolder(MainVideoAdapter.TopicViewHolder holder) {
        mHolder = holder;
    }

    /**
     * The furthest point of the current video played so far, in percent.
     */
    public int getRato() {
        return mRato;
    }

    @Override
    public void setUp(JZDataSource jzDataSource, int screen, Class mediaInterfaceClass) {
        super.setUp(jzDataSource, screen, mediaInterfaceClass);
        mRato = 0;
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        mRato = Math.max(mRato, progress);
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        mRato = 100;
        if (mHolder != null) {
            mHolder.showCorrectAnswer();
        }
    }
}
