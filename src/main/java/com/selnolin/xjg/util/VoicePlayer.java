package com.selnolin.xjg.util;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.util.Log;
import android.widget.ImageView;

import com.tofu.mvp.gain.HostRedirect;
import com.selnolin.video.interfaces.VoicePlayCallback;

import java.io.IOException;

/**
 * Plays one sound at a time through a MediaPlayer: a URL or file path, or a sound shipped in the
 * assets. While it plays, the ImageView's frame animation (if it shows one) runs, and a callback
 * given with the URL hears 1 when playing starts and 0 when it ends or stops.
 */
public class VoicePlayer {

    private static final String TAG = "VoicePlayer";

    private final ImageView imageView;
    private final Activity activity;
    private MediaPlayer player;
    private VoicePlayCallback callback;

    public VoicePlayer(ImageView imageView, Activity activity) {
        this.imageView = imageView;
        this.activity = activity;
    }

    public void playAssetSourceAudio(String name) {
        stopPlayVoice();
        try (AssetFileDescriptor file = activity.getAssets().openFd(name)) {
            MediaPlayer mediaPlayer = newPlayer();
            mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            Log.w(TAG, "cannot play " + name, e);
            stopPlayVoice();
        }
    }

    public void playUrl(String url, VoicePlayCallback callback) {
        stopPlayVoice();
        this.callback = callback;
        try {
            MediaPlayer mediaPlayer = newPlayer();
            // A URL under a placeholder host goes where the xjg.backend setting points; a file path stays.
            mediaPlayer.setDataSource(HostRedirect.url(url));
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            Log.w(TAG, "cannot play " + url, e);
            stopPlayVoice();
        }
    }

    /**
     * Ends what is playing; the callback of that sound hears 0.
     */
    public void stopPlayVoice() {
        if (player != null) {
            player.release();
            player = null;
        }
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
        if (callback != null) {
            VoicePlayCallback ended = callback;
            callback = null;
            ended.playStatus(0);
        }
    }

    public void release() {
        stopPlayVoice();
    }

    private MediaPlayer newPlayer() {
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            mp.start();
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).start();
            }
            if (callback != null) {
                callback.playStatus(1);
            }
        });
        player.setOnCompletionListener(mp -> stopPlayVoice());
        player.setOnErrorListener((mp, what, extra) -> {
            stopPlayVoice();
            return true;
        });
        return player;
    }
}
