/*
 * Opens the video playback screen and passes along what the media picker returns. The static
 * forward methods put the position, key, page and optional type into an Intent. main() reads these
 * back and hands them to VideoPlayFragment.forward. Every activity result is wrapped in a
 * MediaSelectEvent and posted on the default EventBus.
 */
package com.selnolin.video.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.selnolin.video.R;
import com.selnolin.video.event.MediaSelectEvent;
import com.selnolin.video.fragment.VideoPlayFragment;
import com.selnolin.video.holder.VideoScrollViewHolder;

import org.greenrobot.eventbus.EventBus;

public class VideoActivity extends AbsActivity {

    /**
     * Sends no videoType extra, so main() falls back to type 0 for screens opened through this
     * overload.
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

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void main() {
        super.main();
        Intent intent = getIntent();
        String mVideoKey = intent.getStringExtra("videoKey");
        // A missing or empty key ends main() before the fragment is opened, so the screen shows no
        // video.
        if (TextUtils.isEmpty(mVideoKey)) {
            return;
        }
        // If an extra is absent, the defaults are page 1, position 0 and type 0.
        int mVideoPage = intent.getIntExtra("videoPage", 1);
        int mVideoPosition = intent.getIntExtra("videoPosition", 0);
        int videoType = intent.getIntExtra("videoType", 0);
        VideoPlayFragment.forward(this, mVideoPosition, mVideoKey, mVideoPage, videoType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The lock is set before the event is posted, so any subscriber handling the event already
        // sees it as true.
        VideoScrollViewHolder.select_media_lock = true;
        // Every result is forwarded as is, whatever its request or result code and even when data
        // is null; subscribers must filter the results themselves.
        MediaSelectEvent mediaSelectEvent = new MediaSelectEvent();
        mediaSelectEvent.setData(data);
        mediaSelectEvent.setRequestCode(requestCode);
        mediaSelectEvent.setResultCode(resultCode);
        EventBus.getDefault().post(mediaSelectEvent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
