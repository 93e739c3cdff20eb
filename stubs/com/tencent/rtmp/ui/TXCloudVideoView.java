package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the LiteAV player's video surface. The stand-in player decodes no frames, so this
 * view stays empty and its surface calls have nothing to stop or free.
 */
public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void stop(boolean clearLastFrame) {
    }

    public void removeVideoView() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
