/*
 * Opens the video player, with entry points for a keyed video list or a single video.
 * forwardSingle puts a one-item list into VideoStorge under the key "videoSingle" and then starts
 * this activity at position 0 of page 1. main() reads the key and looks up the voice recorder
 * view, which the base class reaches through getVoiceRecorderView(). release() is called on back
 * press and again on destroy.
 */
package com.selnolin.video.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ilike.voicerecorder.widget.VoiceRecorderView;
import com.tofu.mvp.util.Print;
import com.selnolin.video.R;
import com.selnolin.video.bean.VideoBean;
import com.selnolin.video.utils.VideoStorge;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayActivity extends AbsVideoPlayActivity {

    /**
     * Both forward overloads start VideoActivity, not this class, so VideoActivity.main() reads
     * these extras.
     */
    public static void forward(Context context, int position, String key, int page) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("videoPosition", position);
        intent.putExtra("videoKey", key);
        intent.putExtra("videoPage", page);
        context.startActivity(intent);
    }

    public static void forward(Context context, int position, String key, int page, int videoType) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("videoPosition", position);
        intent.putExtra("videoKey", key);
        intent.putExtra("videoPage", page);
        intent.putExtra("videoType", videoType);
        context.startActivity(intent);
    }

    /**
     * A null bean is ignored and starts nothing.
     */
    public static void forwardSingle(Context context, VideoBean videoBean) {
        if (videoBean == null) {
            return;
        }
        List<VideoBean> list = new ArrayList<>();
        list.add(videoBean);
        VideoStorge.getInstance().put("videoSingle", list);
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("videoPosition", 0);
        // The key matches the one used for the VideoStorge put above, so position 0 points at the
        // stored bean.
        intent.putExtra("videoKey", "videoSingle");
        intent.putExtra("videoPage", 1);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    protected boolean isStatusBarWhite() {
        return true;
    }

    VoiceRecorderView voiceRecorderView;

    @Override
    protected void main() {
        super.main();
        Intent intent = getIntent();
        mVideoKey = intent.getStringExtra("videoKey");
        // An empty key returns before voiceRecorderView is assigned, so getVoiceRecorderView()
        // then returns null.
        if (TextUtils.isEmpty(mVideoKey)) {
            return;
        }
        intent.getIntExtra("videoPage", 1);
        intent.getIntExtra("videoPosition", 0);
        voiceRecorderView = findViewById(R.id.video_voice_recorder);
    }

    @Override
    public void onBackPressed() {
        // release() runs before the superclass handles back, and onDestroy() calls it again
        // afterwards.
        release();
        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        release();
        super.onDestroy();
        Print.e("VideoPlayActivity------->onDestroy");
    }

    @Override
    public VoiceRecorderView getVoiceRecorderView() {
        return voiceRecorderView;
    }
}
