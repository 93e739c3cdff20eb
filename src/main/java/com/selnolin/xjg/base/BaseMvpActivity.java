/*
 * Base activity that keeps the screen on and makes the status bar transparent. It binds
 * ButterKnife views and MvpNote presenters when the superclass calls onCreateBindViewChanged, then
 * passes control to subclasses through onCreateBindNoteChanged. Presenters registered for the
 * concrete class are released in onDestroy.
 */
package com.selnolin.xjg.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.tofu.mvp.MvpNote;
import com.tofu.mvp.base.BaseActivity;
import com.selnolin.xjg.util.StatusBarHelper;

public abstract class BaseMvpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The keep-screen-on flag is set before super.onCreate runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setStatusBar();
    }

    @Override
    protected void onCreateBindViewChanged(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        //找到所有的Presenter并生成
        MvpNote.bind(BaseMvpActivity.this);
        // This subclass hook runs only after views and presenters are bound, so subclasses can use
        // both.
        onCreateBindNoteChanged(savedInstanceState);

    }

    protected abstract void onCreateBindNoteChanged(Bundle savedInstanceState);

    private void setStatusBar() {
        StatusBarHelper.setStatusBarBackgroundColor(getWindow(), Color.TRANSPARENT);
        StatusBarHelper.setStatusBarTextColor(getWindow(), false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放所有的presenter
        MvpNote.unBind(getClass());

    }

    public final int getResouceColor(int resId) {
        return ContextCompat.getColor(this, resId);
    }
}
