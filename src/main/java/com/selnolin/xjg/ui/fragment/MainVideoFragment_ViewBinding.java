/*
 * Binds MainVideoFragment's refresh layout and video list to views of the inflated layout by id.
 * If either is missing or has the wrong type, the error raised names the field. unbind clears both
 * fields and may run only once, since a second call throws IllegalStateException.
 */
package com.selnolin.xjg.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selnolin.xjg.R;

public class MainVideoFragment_ViewBinding implements Unbinder {
    private MainVideoFragment target;

    public MainVideoFragment_ViewBinding(MainVideoFragment target, View source) {
        this.target = target;

        target.smartView = Utils.findRequiredViewAsType(source, R.id.main_video_smart_view,
                "field 'smartView'", SmartRefreshLayout.class);
        target.videoListView = Utils.findRequiredViewAsType(source, R.id.main_video_list_view,
                "field 'videoListView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MainVideoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartView = null;
        target.videoListView = null;
    }
}
