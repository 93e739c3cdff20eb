package com.selnolin.xjg.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Player of a video question in the game screens: the feed player's pause hold, plus a listener
 * told when the video has played to its end (the question is revealed then).
 */
public class JzvdStdTTok extends JzvdStdTikTok {

    private OnVideoPlayListener mOnVideoPlayListener;

    public JzvdStdTTok(Context context) {
        super(context);
    }

    public JzvdStdTTok(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnVideoPlayListener(OnVideoPlayListener onVideoPlayListener) {
        mOnVideoPlayListener = onVideoPlayListener;
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (mOnVideoPlayListener != null) {
            mOnVideoPlayListener.onCompletion();
        }
    }

    /**
     * Stops the video and frees its player; the listener is dropped so a screen being closed hears
     * nothing more.
     */
    public void release() {
        mOnVideoPlayListener = null;
        reset();
    }

    public interface OnVideoPlayListener {
        void onCompletion();
    }
}
