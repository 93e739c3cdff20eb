/*
 * Assigns LauncherActivity's four view fields from its layout and clears them on unbind. A
 * required id that is missing or has the wrong type fails during construction, and a second unbind
 * throws.
 */
package com.selnolin.xjg.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnolin.xjg.R;
import com.selnolin.xjg.view.CircleProgress;

public class LauncherActivity_ViewBinding implements Unbinder {
    private LauncherActivity target;

    public LauncherActivity_ViewBinding(LauncherActivity target) {
        // Searches the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
        this.target = target;

        // CircleProgress is a custom view, so the lookup also checks that the layout declares that
        // type for this id.
        target.progress = Utils.findRequiredViewAsType(source, R.id.launcher_progress, "field 'progress'", CircleProgress.class);
        target.skipView = Utils.findRequiredViewAsType(source, R.id.launcher_btn_skip_video, "field 'skipView'", TextView.class);
        target.cover = Utils.findRequiredViewAsType(source, R.id.launcher_cover, "field 'cover'", ImageView.class);
        target.bgView = Utils.findRequiredViewAsType(source, R.id.launcher_bg_img, "field 'bgView'", ImageView.class);
    }

    @Override
    public void unbind() {
        LauncherActivity target = this.target;
        // A second unbind fails here, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progress = null;
        target.skipView = null;
        target.cover = null;
        target.bgView = null;
    }
}
