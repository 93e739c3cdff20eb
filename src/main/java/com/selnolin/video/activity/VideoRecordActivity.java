/*
 * Drives the back camera through the activity lifecycle. onResume opens it, onPause releases it,
 * and the surface callbacks set mSurfaceReady; startPreview starts the preview only once both are
 * in place. The record button toggles on mRecorder, which is non-null while a take runs, and each
 * stop that succeeds copies mRecordingPath into mVideoPath. Music picked in the hot list is kept
 * in mMusic, played from the start of each take and stopped with it. publish uploads mVideoPath
 * through UploadHelper and then saves the returned video and cover URLs together with the title
 * and the music id.
 */
package com.selnolin.video.activity;

import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.tofu.mvp.gain.HostRedirect;
import com.tofu.mvp.util.Tu;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.video.CommonAppConfig;
import com.selnolin.video.R;
import com.selnolin.video.adapter.MusicAdapter;
import com.selnolin.video.bean.ConfigBean;
import com.selnolin.video.bean.MusicBean;
import com.selnolin.video.event.RefreshUserVideoEvent;
import com.selnolin.video.holder.VideoMusicHotViewHolder;
import com.selnolin.video.holder.VideoPlayMusicViewHolder;
import com.selnolin.video.http.HttpCallback;
import com.selnolin.video.http.VideoHttpUtil;
import com.selnolin.video.interfaces.CommonCallback;
import com.selnolin.video.interfaces.UploadQnListener;
import com.selnolin.video.interfaces.VideoMusicActionListener;
import com.selnolin.video.upload.UploadHelper;
import com.selnolin.video.upload.VideoUploadBean;
import com.selnolin.video.utils.StringUtil;

import java.io.File;
import java.io.IOException;

import cn.lanratra.sdk.TiSDK;

import org.greenrobot.eventbus.EventBus;

/**
 * Records a video with the back camera into CommonAppConfig.VIDEO_PATH, optionally to a piece of
 * music from the hot list (played while recording and published with the video), and publishes the
 * last recording with a title: upload of the video and its cover, then Video.setVideo.
 */
public class VideoRecordActivity extends AbsActivity implements View.OnClickListener, SurfaceHolder.Callback,
        VideoMusicActionListener {

    /**
     * The code the beauty SDK gives a refused licence.
     */
    private static final int BEAUTY_REFUSED = -102;

    private SurfaceView mPreview;
    private Button mRecordButton;
    private Button mPublishButton;
    private EditText mTitle;
    private ViewGroup mMusicContainer;
    private VideoMusicHotViewHolder mMusicHotViewHolder;
    private VideoPlayMusicViewHolder mPlayMusicViewHolder;
    /**
     * Held only between onResume and onPause. It is null when the camera could not be opened.
     */
    private Camera mCamera;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed, so startPreview knows whether the
     * surface exists.
     */
    private boolean mSurfaceReady;
    /**
     * Non-null while recording. onClick, onPause and publish test it to decide whether a take must
     * be stopped.
     */
    private MediaRecorder mRecorder;
    /**
     * The file of the take in progress. It becomes mVideoPath only when its stop succeeds.
     */
    private String mRecordingPath;
    /**
     * The last finished recording, the one publish sends.
     */
    private String mVideoPath;
    /**
     * At most one player exists at a time, because playMusic releases the previous one first.
     */
    private MediaPlayer mMusicPlayer;
    /**
     * Set by onUseClick. Its id is sent with publish, or "0" when no music was picked.
     */
    private MusicBean mMusic;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_record;
    }

    @Override
    protected boolean isStatusBarWhite() {
        // Keeps the status bar text white over the dark camera preview.
        return true;
    }

    @Override
    protected void main() {
        ((RelativeLayout.LayoutParams) findViewById(R.id.video_record_title_layout).getLayoutParams()).topMargin =
                WindowUtil.getStatusBarHeight(this);
        mPreview = findViewById(R.id.video_record_preview);
        mRecordButton = findViewById(R.id.video_record_btn);
        mPublishButton = findViewById(R.id.video_record_publish);
        mTitle = findViewById(R.id.video_record_title);
        mMusicContainer = findViewById(R.id.video_record_music_container);
        mPlayMusicViewHolder = new VideoPlayMusicViewHolder(findViewById(R.id.video_record_root));
        mPreview.getHolder().addCallback(this);
        findViewById(R.id.video_record_back).setOnClickListener(this);
        findViewById(R.id.video_record_music).setOnClickListener(this);
        findViewById(R.id.video_record_beauty).setOnClickListener(this);
        mRecordButton.setOnClickListener(this);
        mPublishButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open() returns the first back-facing camera, or null when there is none. It
            // throws a RuntimeException when the camera is busy or denied, and both cases end in
            // the same message.
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            mCamera = null;
        }
        if (mCamera == null) {
            Tu.get().tu("无法打开相机");
            return;
        }
        // If the surface is not ready yet, surfaceCreated starts the preview later.
        startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A running take is stopped first, because releaseRecorder locks mCamera again and so
        // needs it still set.
        if (mRecorder != null) {
            stopRecord();
        }
        stopMusic();
        if (mCamera != null) {
            // Releasing the camera frees it for other apps; onResume opens it again.
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        // The surface may appear after onResume, so this call covers that order.
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared; the preview restarts on the next surfaceCreated.
        mSurfaceReady = false;
    }

    /**
     * Needs both the camera (from onResume) and the surface, whichever comes last.
     */
    private void startPreview() {
        if (mCamera == null || !mSurfaceReady) {
            return;
        }
        try {
            // setPreviewDisplay throws IOException when the surface can't take the preview.
            mCamera.setPreviewDisplay(mPreview.getHolder());
            mCamera.startPreview();
        } catch (IOException e) {
            Tu.get().tu("无法打开相机");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.video_record_back) {
            finish();
        } else if (id == R.id.video_record_btn) {
            if (mRecorder == null) {
                startRecord();
            } else {
                stopRecord();
            }
        } else if (id == R.id.video_record_music) {
            toggleMusicList();
        } else if (id == R.id.video_record_beauty) {
            openBeauty();
        } else if (id == R.id.video_record_publish && canClick()) {
            publish();
        }
    }

    /**
     * Beauty effects need the beauty SDK's licence, which is asked for with the server's key.
     */
    private void openBeauty() {
        CommonAppConfig.getInstance().getConfig(new CommonCallback<ConfigBean>() {
            @Override
            public void callback(ConfigBean config) {
                // When no config arrives, an empty key is passed. Only the refused code gets a
                // message; other results pass silently.
                TiSDK.init(config == null ? "" : config.getBeautyKey(), VideoRecordActivity.this, result -> {
                    if (result.getCode() == BEAUTY_REFUSED) {
                        Tu.get().tu("美颜未获授权，暂不可用");
                    }
                });
            }
        });
    }

    private void startRecord() {
        if (mCamera == null) {
            Tu.get().tu("无法打开相机");
            return;
        }
        // Once this take's stop succeeds, mVideoPath moves to it; until then mVideoPath still
        // points at the last good take.
        mRecordingPath = StringUtil.generateVideoOutputPath();
        // MediaRecorder.setCamera needs the camera unlocked from this process; releaseRecorder
        // locks it again.
        mCamera.unlock();
        mRecorder = new MediaRecorder();
        mRecorder.setCamera(mCamera);
        // MediaRecorder needs this order: sources, then output format, then encoders and file.
        // Setting them out of order throws IllegalStateException.
        mRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mRecorder.setOutputFile(mRecordingPath);
        mRecorder.setPreviewDisplay(mPreview.getHolder().getSurface());
        try {
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            releaseRecorder();
            Tu.get().tu("录制失败");
            return;
        }
        mRecordButton.setText("停止");
        // The list is hidden while recording, and the chosen music starts from its beginning
        // together with the take.
        mMusicContainer.setVisibility(View.GONE);
        if (mMusic != null) {
            playMusic(mMusic);
        }
    }

    private void stopRecord() {
        try {
            mRecorder.stop();
            // Only a completed stop makes the take publishable; a failed stop keeps the earlier
            // mVideoPath.
            mVideoPath = mRecordingPath;
        } catch (RuntimeException e) {
            // Stopping right after starting records nothing.
            new File(mRecordingPath).delete();
            Tu.get().tu("录制时间太短");
        }
        // Both outcomes release the recorder and stop the music with the take.
        releaseRecorder();
        stopMusic();
        mRecordButton.setText("拍摄");
    }

    private void releaseRecorder() {
        // The recorder is released before lock() so that the camera comes back to this process for
        // the preview and for release.
        mRecorder.release();
        mRecorder = null;
        mCamera.lock();
    }

    /**
     * The music list is built and loaded the first time it opens.
     */
    private void toggleMusicList() {
        // Closing the list also stops any music being previewed.
        if (mMusicContainer.getVisibility() == View.VISIBLE) {
            mMusicContainer.setVisibility(View.GONE);
            stopMusic();
            return;
        }
        if (mMusicHotViewHolder == null) {
            // The activity is both the holder's host and its listener; the list keeps its data
            // when reopened.
            mMusicHotViewHolder = new VideoMusicHotViewHolder(this, mMusicContainer, this);
            mMusicHotViewHolder.addToParent();
            mMusicHotViewHolder.loadData();
        }
        mMusicContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlayMusic(MusicAdapter adapter, MusicBean bean, int position) {
        playMusic(bean);
    }

    /**
     * The picker offers no collecting, so this is never called.
     */
    @Override
    public void onCollect(MusicAdapter adapter, int position, int collect) {
    }

    @Override
    public void onUseClick(MusicBean musicBean) {
        // The pick is only stored here; it plays when a take starts. Any preview is stopped and
        // the list closed.
        mMusic = musicBean;
        stopMusic();
        mMusicContainer.setVisibility(View.GONE);
        mPlayMusicViewHolder.showMusic(musicBean);
    }

    @Override
    public void onStopMusic() {
        stopMusic();
    }

    /**
     * The player reaches the file's host itself, not through the app's HTTP client, so the
     * xjg.backend setting is applied to the URL here.
     */
    private void playMusic(MusicBean bean) {
        // The old player is released first so that two tracks don't overlap.
        stopMusic();
        mMusicPlayer = new MediaPlayer();
        try {
            mMusicPlayer.setDataSource(HostRedirect.url(bean.getFileUrl()));
            // Playback starts once the asynchronous prepare completes, which keeps the UI thread
            // free.
            mMusicPlayer.setOnPreparedListener(MediaPlayer::start);
            mMusicPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            stopMusic();
            Tu.get().tu("音乐播放失败");
        }
    }

    private void stopMusic() {
        if (mMusicPlayer != null) {
            mMusicPlayer.release();
            mMusicPlayer = null;
        }
    }

    private void publish() {
        // A running take is stopped first so its file is finished. If that stop fails, an earlier
        // good take can still be published.
        if (mRecorder != null) {
            stopRecord();
        }
        if (mVideoPath == null) {
            Tu.get().tu("请先拍摄视频");
            return;
        }
        // The button is disabled to block a second publish and re-enabled on every failure path.
        mPublishButton.setEnabled(false);
        Tu.get().tu("发布中...");
        UploadHelper.uploadVideo(this, mVideoPath, new UploadQnListener() {
            @Override
            public void onSuccess(VideoUploadBean body) {
                // The trimmed title may be empty; it is sent as it is.
                VideoHttpUtil.saveUploadVideoInfo(mTitle.getText().toString().trim(), body.getResultVideoUrl(),
                        body.getResultImageUrl(), mMusic == null ? "0" : mMusic.getId(), new HttpCallback() {
                            @Override
                            public void onSuccess(int code, String msg, String[] info) {
                                // The server's msg is passed to Tu whether the save succeeded or
                                // not.
                                Tu.get().tu(msg);
                                if (code == 0) {
                                    // Posts RefreshUserVideoEvent so that user video lists can
                                    // reload before this screen closes.
                                    EventBus.getDefault().post(new RefreshUserVideoEvent());
                                    finish();
                                } else {
                                    mPublishButton.setEnabled(true);
                                }
                            }

                            @Override
                            public void onError() {
                                mPublishButton.setEnabled(true);
                            }
                        });
            }

            @Override
            public void onFailed() {
                mPublishButton.setEnabled(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels the music list and save requests by their tags before the screen goes away.
        VideoHttpUtil.cancel("getHotMusicList");
        VideoHttpUtil.cancel("saveUploadVideoInfo");
        super.onDestroy();
    }
}
