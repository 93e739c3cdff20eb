package com.tofu.mvp.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.tofu.mvp.util.ActivityManager;
import com.tofu.mvp.util.XmlDB;

/**
 * Builds the screen in fixed steps inside onCreate: onCreateBindViewBefore, then the layout from
 * onCreateBindViewLayoutId turned into the content view by onCreateBindViewUpdate, then
 * onCreateBindViewChanged once the content is set.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XmlDB.init(getApplication());
        ActivityManager.getInstance().push(this);
        onCreateBindViewBefore(savedInstanceState);
        int layoutId = onCreateBindViewLayoutId(savedInstanceState);
        setContentView(onCreateBindViewUpdate(layoutId, savedInstanceState));
        onCreateBindViewChanged(savedInstanceState);
    }

    protected void onCreateBindViewBefore(Bundle savedInstanceState) {
    }

    protected abstract int onCreateBindViewLayoutId(Bundle savedInstanceState);

    /**
     * The content view; an override may change the inflated layout before it is bound.
     */
    protected View onCreateBindViewUpdate(int layoutId, Bundle savedInstanceState) {
        // Inflated against the content frame so the root keeps its layout_* attributes.
        return getLayoutInflater().inflate(layoutId, (ViewGroup) findViewById(android.R.id.content), false);
    }

    protected void onCreateBindViewChanged(Bundle savedInstanceState) {
    }

    @Override
    protected void onDestroy() {
        ActivityManager.getInstance().remove(this);
        super.onDestroy();
    }
}
