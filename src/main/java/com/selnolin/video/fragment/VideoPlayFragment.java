/*
 * Hosts a scrolling video player in a fragment. Static factories pack position, key, page and
 * display flags into the arguments, and onCreateChanged reads them back to build a
 * VideoScrollViewHolder inside the container view, then subscribes it to the lifecycle. Pause and
 * resume calls are passed to that holder, and the voice recorder view found during setup is
 * exposed to callers.
 */
package com.selnolin.video.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ilike.voicerecorder.widget.VoiceRecorderView;
import com.tofu.mvp.util.Print;
import com.selnolin.video.R;
import com.selnolin.video.holder.VideoScrollViewHolder;

public class VideoPlayFragment extends AbsVideoPlayFragment {
    /**
     * Returns an unattached fragment with topics shown and the refresh flag set, so the caller
     * must add it to a container itself.
     */
    public static VideoPlayFragment getInstance(int position, String videoKey, int page, boolean canRefresh) {
        Bundle bundle = new Bundle();
        bundle.putInt("videoPosition", position);
        bundle.putString("videoKey", videoKey);
        bundle.putInt("videoPage", page);
        bundle.putBoolean("videoCanRefresh", canRefresh);
        bundle.putBoolean("videoNeedShowTopic", true);
        VideoPlayFragment fragment = new VideoPlayFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Adds the fragment straight to R.id.content; no topic, refresh or type values are stored, so
     * onCreateChanged falls back to false, false and 0.
     */
    public static void forward(FragmentActivity activity, int position, String videoKey, int page) {
        Bundle bundle = new Bundle();
        bundle.putInt("videoPosition", position);
        bundle.putString("videoKey", videoKey);
        bundle.putInt("videoPage", page);

        VideoPlayFragment fragment = new VideoPlayFragment();
        fragment.setArguments(bundle);
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state, at the cost of losing the transaction if that state is later restored.
        activity.getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.content, fragment, "videoPlayFragment")
                .commitAllowingStateLoss();
    }

    public static void forward(FragmentActivity activity, int position, String videoKey, int page, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("videoPosition", position);
        bundle.putString("videoKey", videoKey);
        bundle.putInt("videoPage", page);
        bundle.putInt("videoType", type);
        bundle.putBoolean("videoNeedShowTopic", false);

        VideoPlayFragment fragment = new VideoPlayFragment();
        fragment.setArguments(bundle);
        activity.getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.content, fragment, "videoPlayFragment")
                .commitAllowingStateLoss();
    }

    @Override
    protected void onCreateBindNoteChanged(@Nullable Bundle savedInstanceState, View bindView) {

    }

    @Override
    protected int onCreateBindViewLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.fragment_video_play;
    }

    VoiceRecorderView mVoiceRecorderView;

    @Override
    protected void onCreateChanged(@Nullable Bundle savedInstanceState) {
        super.onCreateChanged(savedInstanceState);
        Print.e("VideoPlayFragment onCreateChanged");
        Bundle bundle = getArguments();
        if (bundle != null) {
            mVideoKey = bundle.getString("videoKey");
            // A missing or empty key returns here, which leaves the holder null and also skips the
            // recorder lookup below, so getVoiceRecorderView returns null.
            if (TextUtils.isEmpty(mVideoKey)) {
                return;
            }
            int position = bundle.getInt("videoPosition", 0);
            // With no stored values, position starts at 0 and page at 1.
            int page = bundle.getInt("videoPage", 1);
            boolean canRefresh = bundle.getBoolean("videoCanRefresh", false);
            boolean needShowTopic = bundle.getBoolean("videoNeedShowTopic", false);
            mVideoScrollViewHolder = new VideoScrollViewHolder(this, (ViewGroup) findViewById(R.id.container), position, mVideoKey, page, canRefresh, needShowTopic);
            mVideoScrollViewHolder.setType(bundle.getInt("videoType", 0));
            mVideoScrollViewHolder.addToParent();
            mVideoScrollViewHolder.subscribeActivityLifeCycle();
        }
        // This line also runs when there are no arguments at all, and then no holder is built.
        mVoiceRecorderView = (VoiceRecorderView) findViewById(R.id.video_voice_recorder);
    }

    @Override
    public VoiceRecorderView getVoiceRecorderView() {
        return mVoiceRecorderView;
    }

    /**
     * The holder is null whenever setup returned early, so both forwarding methods do nothing in
     * that case.
     */
    public void onPauseVideo() {
        if (mVideoScrollViewHolder != null) mVideoScrollViewHolder.onPause();
    }

    public void onResumeVideo() {
        if (mVideoScrollViewHolder != null) mVideoScrollViewHolder.onResume();
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    @Override
    public String getTitle() {
        // A fixed title string that does not depend on the arguments.
        return "推荐";
    }


}
