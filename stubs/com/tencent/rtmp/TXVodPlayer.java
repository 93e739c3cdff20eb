package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Stand-in for the LiteAV VOD player, a renderer with native decoders that can't run here. It
 * decodes and shows nothing, but keeps the play state the app reads (playing, paused, stopped) and
 * sends the play events the app listens for on the main thread: begin, progress at the configured
 * interval while playing, and end, so that the app's play and end handling run.
 */
public class TXVodPlayer {
    private static final int PLAY_EVT_PLAY_BEGIN = 2004;
    private static final int PLAY_EVT_PLAY_PROGRESS = 2005;
    private static final int PLAY_EVT_PLAY_END = 2006;
    /** No clip is read, so none has a length of its own: each is taken to play this long. */
    private static final long CLIP_MS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXVodPlayConfig config = new TXVodPlayConfig();
    private ITXVodPlayListener listener;
    private boolean autoPlay = true;
    /** A clip is loaded and has neither ended nor been stopped. */
    private boolean loaded;
    private boolean playing;
    private long position;

    /** Moves the clip on by one progress interval while playing. */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            position = Math.min(CLIP_MS, position + config.getProgressInterval());
            if (position < CLIP_MS) {
                event(PLAY_EVT_PLAY_PROGRESS);
                handler.postDelayed(this, config.getProgressInterval());
            } else {
                loaded = false;
                playing = false;
                event(PLAY_EVT_PLAY_END);
            }
        }
    };

    public TXVodPlayer(Context context) {
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    /**
     * No frames are drawn, so the view is not kept.
     */
    public void setPlayerView(TXCloudVideoView view) {
    }

    /**
     * Loads the clip from its start, dropping the one before; it plays at once under auto play,
     * else on resume().
     *
     * @return 0, the clip is taken
     */
    public int startPlay(String url) {
        stopPlay(true);
        loaded = true;
        position = 0;
        if (autoPlay) {
            play();
        }
        return 0;
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(tick);
    }

    public void resume() {
        if (loaded && !playing) {
            play();
        }
    }

    /**
     * Ends the clip without an end event, and drops the events still on their way.
     */
    public void stopPlay(boolean clearLastFrame) {
        loaded = false;
        playing = false;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isPlaying() {
        return playing;
    }

    private void play() {
        playing = true;
        if (position == 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    event(PLAY_EVT_PLAY_BEGIN);
                }
            });
        }
        handler.postDelayed(tick, config.getProgressInterval());
    }

    private void event(int event) {
        if (listener != null) {
            listener.onPlayEvent(this, event, new Bundle());
        }
    }
}
