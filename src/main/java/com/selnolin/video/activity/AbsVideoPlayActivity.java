package com.selnolin.video.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ilike.voicerecorder.widget.VoiceRecorderView;
import com.selnolin.video.bean.VideoCommentBean;
import com.selnolin.video.fragment.AbsVideoPlayFragment;
import com.selnolin.video.fragment.VideoPlayFragment;
import com.selnolin.video.interfaces.VideoComment;

/**
 * Base of the player screens. main() puts the feed (VideoPlayFragment) of the list named by the
 * "videoKey" extra into R.id.content; the comment calls made on the screen go to that feed, which
 * hosts the comment panel. A screen without a feed (a single clip) has none to go to.
 */
public abstract class AbsVideoPlayActivity extends AbsActivity implements View.OnClickListener, VideoComment {

    protected String mVideoKey;

    @Override
    protected void main() {
        Intent intent = getIntent();
        mVideoKey = intent.getStringExtra("videoKey");
        if (!TextUtils.isEmpty(mVideoKey)) {
            VideoPlayFragment.forward(this, intent.getIntExtra("videoPosition", 0), mVideoKey,
                    intent.getIntExtra("videoPage", 1));
        }
    }

    private AbsVideoPlayFragment feed() {
        return (AbsVideoPlayFragment) getSupportFragmentManager().findFragmentByTag("videoPlayFragment");
    }

    /**
     * The comment panel's send and media buttons.
     */
    @Override
    public void onClick(View v) {
        AbsVideoPlayFragment feed = feed();
        if (feed != null) {
            feed.onClick(v);
        }
    }

    @Override
    public View getFaceView() {
        AbsVideoPlayFragment feed = feed();
        return feed == null ? null : feed.getFaceView();
    }

    @Override
    public View getSelectMediaView() {
        AbsVideoPlayFragment feed = feed();
        return feed == null ? null : feed.getSelectMediaView();
    }

    @Override
    public abstract VoiceRecorderView getVoiceRecorderView();

    @Override
    public void openCommentSelectMediaWindow(String videoId, String videoKey, VideoCommentBean videoCommentBean) {
        AbsVideoPlayFragment feed = feed();
        if (feed != null) {
            feed.openCommentSelectMediaWindow(videoId, videoKey, videoCommentBean);
        }
    }

    @Override
    public void openCommentWindow(String videoId, String videoKey, ViewGroup parentView) {
        AbsVideoPlayFragment feed = feed();
        if (feed != null) {
            feed.openCommentWindow(videoId, videoKey, parentView);
        }
    }

    @Override
    public void openCommentInputWindow(boolean openFace, String videoId, String videoKey, VideoCommentBean videoCommentBean) {
        AbsVideoPlayFragment feed = feed();
        if (feed != null) {
            feed.openCommentInputWindow(openFace, videoId, videoKey, videoCommentBean);
        }
    }

    @Override
    public void hideCommentWindow(boolean needRefresh, String videoId) {
        AbsVideoPlayFragment feed = feed();
        if (feed != null) {
            feed.hideCommentWindow(needRefresh, videoId);
        }
    }

    /**
     * Stops the feed and closes its comment windows, e.g. before the screen leaves.
     */
    public void release() {
        AbsVideoPlayFragment feed = feed();
        if (feed != null) {
            feed.release();
        }
    }
}
