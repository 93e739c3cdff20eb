/*
 * Plays one video from the "url" Intent extra full screen with a Tencent VOD player. main builds
 * the player, its config and the play-button animation, then calls play. Player events drive the
 * view: one event closes the screen and a resolution change resizes the video view. Taps on the
 * root or video toggle pause and resume; onPause, onResume and onDestroy pause, resume and release
 * the player in step with the activity.
 */
package com.selnolin.video.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ilike.voicerecorder.widget.VoiceRecorderView;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.video.CommonAppConfig;
import com.selnolin.video.R;

public class PlayVideoActivity extends AbsVideoPlayActivity implements ITXVodPlayListener {

    TXCloudVideoView videoView;
    ImageView playView;
    View mVideoCover;
    private TXVodPlayer mPlayer;
    private ObjectAnimator mPlayBtnAnimator;
    /**
     * App cache directory, used as the player's cache folder for non-HLS URLs.
     */
    private String mCachePath;
    private TXVodPlayConfig mTXVodPlayConfig;
    Button backBtn;

    /**
     * Starts this screen with the video URL put in the "url" extra, which play reads.
     */
    public static void forword(Context context, String url) {
        Intent intent = new Intent(context, PlayVideoActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_video_play;
    }

    @Override
    protected void main() {
        videoView = this.findViewById(R.id.video_view);
        playView = this.findViewById(R.id.btn_play);
        mVideoCover = this.findViewById(R.id.video_cover);
        mPlayer = new TXVodPlayer(mContext);
        mTXVodPlayConfig = new TXVodPlayConfig();
        // Keeps up to 15 cached items, reports progress every 200 ms and sends the shared app
        // headers with each request.
        mTXVodPlayConfig.setMaxCacheItems(15);
        mTXVodPlayConfig.setProgressInterval(200);
        mTXVodPlayConfig.setHeaders(CommonAppConfig.HEADER);
        mPlayer.setConfig(mTXVodPlayConfig);
        mPlayer.setAutoPlay(true);
        mPlayer.setVodListener(this);
        mPlayer.setPlayerView(videoView);
        this.findViewById(R.id.root).setOnClickListener(this);
        videoView.setOnClickListener(this::onClick);
        mCachePath = mContext.getCacheDir().getAbsolutePath();
        // Pop-in for the play icon: scale goes 4 to 0.8 to 1 on both axes while alpha goes 0 to 1,
        // over 150 ms.
        mPlayBtnAnimator = ObjectAnimator.ofPropertyValuesHolder(playView,
                PropertyValuesHolder.ofFloat("scaleX", 4f, 0.8f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 4f, 0.8f, 1f),
                PropertyValuesHolder.ofFloat("alpha", 0f, 1f)
        );
        mPlayBtnAnimator.setDuration(150);
        mPlayBtnAnimator.setInterpolator(new AccelerateInterpolator());
        backBtn = this.findViewById(R.id.btn_back);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);
        ((RelativeLayout.LayoutParams)backBtn.getLayoutParams()).topMargin = WindowUtil.getStatusBarHeight(this);
        play();
    }


    /**
     * Sets the cache folder by URL type and starts playback; autoplay is on, so no separate start
     * call follows.
     */
    public void play(){
        String url = this.getIntent().getStringExtra("url");
        if (mTXVodPlayConfig == null) {
            mTXVodPlayConfig = new TXVodPlayConfig();
            mTXVodPlayConfig.setMaxCacheItems(15);
            mTXVodPlayConfig.setProgressInterval(200);
            mTXVodPlayConfig.setHeaders(CommonAppConfig.HEADER);
        }
        // ".m3u8" playlists get no cache folder; every other URL is cached under mCachePath.
        if (url.endsWith(".m3u8")) {
            mTXVodPlayConfig.setCacheFolderPath(null);
        } else {
            mTXVodPlayConfig.setCacheFolderPath(mCachePath);
        }
        mPlayer.setConfig(mTXVodPlayConfig);
        if (mPlayer != null) {
            mPlayer.startPlay(url);
        }
    }


    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        switch (event) {
            // Playback reaching this event closes the activity.
            case 2006://播放结束
                finish();
                break;
            case 2009://分辨率改变
                // New width and height arrive in EVT_PARAM1 and EVT_PARAM2, defaulting to 0, which
                // onVideoSizeChanged ignores.
                int mVideoWidth = param.getInt("EVT_PARAM1", 0);
                int mVideoHeight = param.getInt("EVT_PARAM2", 0);
                onVideoSizeChanged(mVideoWidth,mVideoHeight);
                break;
            default:
                break;
        }
    }

    /**
     * Fits the view height to the video's aspect ratio for wide videos, and hides the cover once
     * any valid size is known.
     */
    public void onVideoSizeChanged(float mVideoWidth, float mVideoHeight) {
        if (videoView != null && mVideoWidth > 0 && mVideoHeight > 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
            // -1 is MATCH_PARENT, kept for videos no wider than 9:16 so they fill the height.
            int h = -1;
            float per = mVideoWidth / mVideoHeight;
            if (per > 0.5625f) {//宽视频
                // Example: a 1280x720 video has ratio 1.78, so on a view 1080 wide h = 1080 / 1280
                // * 720 = 607.
                h = (int) (videoView.getWidth() / mVideoWidth * mVideoHeight);
            }
            // requestLayout runs only when the height actually changes, avoiding extra layout
            // passes on repeated events.
            if (h != params.height) {
                params.height = h;
                videoView.requestLayout();
            }
            if (mVideoCover != null && mVideoCover.getVisibility() == View.VISIBLE) {
                mVideoCover.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both the root and the video view route here, so a tap anywhere outside the back button
        // toggles playback.
        if (v.getId() == R.id.btn_back) {//返回
            finish();
        } else if (v.getId() == R.id.root || v.getId() == R.id.video_view) {//暂停播放
            if (mPlayer != null) {
                if (mPlayer.isPlaying()) {
                    // Pausing shows the play icon with its pop-in; resuming just hides it.
                    mPlayBtnAnimator.start();
                    playView.setVisibility(View.VISIBLE);
                    mPlayer.pause();
                } else {
                    playView.setVisibility(View.GONE);
                    mPlayer.resume();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        if (mPlayer != null) {
            // The icon is shown whenever the activity leaves the foreground, matching the paused
            // player.
            playView.setVisibility(View.VISIBLE);
            mPlayer.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPlayer != null) {
            playView.setVisibility(View.GONE);
            mPlayer.resume();
        }
    }

    @Override
    public void release() {
        // Stops playback and clears the last frame, then tears down the video view; onDestroy
        // calls this before the superclass cleanup.
        if (mPlayer != null) {
            mPlayer.pause();
            mPlayer.stopPlay(true);
        }
        if (videoView != null) {
            videoView.stop(true);
            videoView.removeVideoView();
            videoView.onDestroy();
        }
    }

    @Override
    protected void onDestroy() {
        release();
        super.onDestroy();
    }


    @Override
    public VoiceRecorderView getVoiceRecorderView() {
        return null;
    }



}
