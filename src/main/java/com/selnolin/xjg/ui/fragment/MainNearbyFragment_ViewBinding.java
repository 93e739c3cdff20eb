/*
 * Connects MainNearbyFragment's annotated fields and its city click handler to views of an
 * inflated layout, and undoes that on unbind. The constructor looks each view up by id and casts
 * it. The quoted text names the field in the error thrown when an id is missing or has the wrong
 * type. The city layout is kept in its own field so that unbind can detach its click listener.
 */
package com.selnolin.xjg.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.selnolin.xjg.R;

public class MainNearbyFragment_ViewBinding implements Unbinder {
    private MainNearbyFragment target;

    /**
     * Held only so unbind can remove the listener set in the constructor.
     */
    private View cityLayoutView;

    /**
     * source must be the fragment's inflated root, and all five ids are required there.
     */
    public MainNearbyFragment_ViewBinding(final MainNearbyFragment target, View source) {
        this.target = target;

        target.cityText = Utils.findRequiredViewAsType(source, R.id.nearby_fragment_city_text,
                "field 'cityText'", TextView.class);
        // One view serves both the cityLayout field and the click handler, so it is looked up once
        // and then cast.
        View nearby_fragment_city_layout = Utils.findRequiredView(source,
                R.id.nearby_fragment_city_layout,
                "field 'cityLayout' and method 'onLocationClick'");
        target.cityLayout = Utils.castView(nearby_fragment_city_layout,
                R.id.nearby_fragment_city_layout, "field 'cityLayout'", LinearLayout.class);
        cityLayoutView = nearby_fragment_city_layout;
        // The debouncing listener drops taps that arrive while an earlier one is still pending, so
        // a quick double tap opens the city picker once.
        nearby_fragment_city_layout.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onLocationClick(p0);
                    }
                });

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.main_nearby_tab_layout,
                "field 'tabLayout'", TabLayout.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.main_nearby_title_layout,
                "field 'titleLayout'", RelativeLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.main_nearby_view_pager,
                "field 'viewPager'", ViewPager.class);
    }

    /**
     * May run once, since a second call throws. Nulling the fields makes locate and
     * locateFromLocChanged return early after the view is gone.
     */
    @Override
    public void unbind() {
        MainNearbyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cityText = null;
        target.cityLayout = null;
        target.tabLayout = null;
        target.titleLayout = null;
        target.viewPager = null;

        cityLayoutView.setOnClickListener(null);
        cityLayoutView = null;
    }
}
