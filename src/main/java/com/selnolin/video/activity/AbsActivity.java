package com.selnolin.video.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.selnolin.video.utils.ClickUtil;

/**
 * Base of the video-module screens: sets the layout from getLayoutId(), lays the content under a
 * transparent status bar (the screens push their title bars down by the bar's height) and then
 * calls main(), where a subclass looks up its views.
 */
public abstract class AbsActivity extends AppCompatActivity {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        setStatusBar();
        main();
    }

    protected abstract int getLayoutId();

    protected void main() {
    }

    /**
     * True for screens over dark content (videos): the status bar text stays white; otherwise it
     * turns dark so it can be read on the light screens.
     */
    protected boolean isStatusBarWhite() {
        return false;
    }

    private void setStatusBar() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (!isStatusBarWhite()) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    protected boolean canClick() {
        return ClickUtil.canClick();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }
}
