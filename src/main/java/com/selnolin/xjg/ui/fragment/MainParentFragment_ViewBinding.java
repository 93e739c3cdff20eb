/*
 * Binds MainParentFragment's viewPager to the main_child_view_page view of the inflated layout and
 * clears it on unbind. A missing or wrongly typed view raises an error that names the field.
 */
package com.selnolin.xjg.ui.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnolin.xjg.R;

public class MainParentFragment_ViewBinding implements Unbinder {
    private MainParentFragment target;

    public MainParentFragment_ViewBinding(MainParentFragment target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.main_child_view_page,
                "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MainParentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
    }
}
