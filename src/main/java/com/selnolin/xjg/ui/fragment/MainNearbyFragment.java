/*
 * Shows a title bar with the current city above two swipeable child pages, and keeps that city in
 * step with picks from a city picker and with location fixes. View setup builds both pages, links
 * the tabs to the pager and sizes tab text by selection. A picked city reaches locate from the
 * picker or a ToLocEvent, while locateFromLocChanged handles a reported fix. Both write a city
 * into CommonAppConfig and pass new cities to every child page through LocateContract. A tag on
 * cityText marks a city picked through locate, after which a fix no longer replaces the shown
 * city.
 */
package com.selnolin.xjg.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.video.CommonAppConfig;
import com.selnolin.video.fragment.BaseMvpFragment;
import com.selnolin.xjg.R;
import com.selnolin.xjg.adapter.ViewPagerFragmentAdapter;
import com.selnolin.xjg.event.ToLocEvent;
import com.selnolin.xjg.mvp.contract.LocateContract;
import com.selnolin.xjg.util.Loc;
import com.selnolin.xjg.util.TabHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainNearbyFragment extends BaseMvpFragment {

    @BindView(R.id.main_nearby_tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.main_nearby_title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.main_nearby_view_pager)
    ViewPager viewPager;
    @BindView(R.id.nearby_fragment_city_text)
    TextView cityText;
    @BindView(R.id.nearby_fragment_city_layout)
    LinearLayout cityLayout;

    /**
     * Child pages in tab order. Each one must implement LocateContract, since
     * notifyChildFragmentLocateChanged casts every entry to it and would throw ClassCastException
     * otherwise.
     */
    private List<BaseMvpFragment> fragments = new ArrayList<>();

    public static MainNearbyFragment newInstance() {
        return new MainNearbyFragment();
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState, View bindView) {

        // Below, the title bar is pushed down by the status bar height. That cast requires
        // titleLayout's parent to be a LinearLayout.
        bindView.setTag(1);
        ((LinearLayout.LayoutParams) titleLayout.getLayoutParams()).topMargin = WindowUtil.getStatusBarHeight(getActivity());

        fragments.add(NearbyFragment.newInstance());
        fragments.add(NearbyGameFragment.newInstance());
        // With two pages, a limit equal to the page count keeps both alive, so switching tabs does
        // not recreate a child.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new ViewPagerFragmentAdapter(fragments, getChildFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        // Tabs exist only after setupWithViewPager, so the starting sizes are applied here.
        onTabTextSizeChangedZero();
        // Selected and reselected tabs get size 18 and unselected ones 12, matching the starting
        // state set just above.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TabHelper.onTabSelectedChangedTextSize(tab, 18, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TabHelper.onTabSelectedChangedTextSize(tab, 12, false);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                TabHelper.onTabSelectedChangedTextSize(tab, 18, true);
            }
        });

        // An empty district leaves the layout's own text in cityText.
        String city = CommonAppConfig.getInstance().getDistrict();
        if (!TextUtils.isEmpty(city)) {
            cityText.setText(city);
        }
    }

    /**
     * Delivered on the main thread, so the text view can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocation(ToLocEvent event) {
        locate(event.getCity());
    }

    /**
     * Returns early when the view is unbound (unbind nulls cityText), when the name is empty, or
     * when it equals the shown text, so children are not reloaded for the same city. Otherwise the
     * tag is set to true, which makes later calls to locateFromLocChanged leave the shown city
     * alone.
     */
    public void locate(String city) {
        if (cityText == null || TextUtils.isEmpty(city)) return;
        if (TextUtils.equals(city, cityText.getText().toString())) {
            return;
        }
        cityText.setTag(true);
        cityText.setText(city);
        notifyChildFragmentLocateChanged(city);
    }

    /**
     * Example: shown "A" picked through locate and fix "B" gives config "A" and the text stays
     * "A". Shown "A" untagged and fix "B" gives config "A", then "B" through
     * notifyChildFragmentLocateChanged, and the children reload for "B".
     */
    public void locateFromLocChanged(String city) {
        if (cityText == null || TextUtils.isEmpty(city)) return;
        // Loc stored the fix without its district, which the zone page's reloads read: until a new
        // city is taken below, they stay on the city shown.
        CommonAppConfig.getInstance().setLocationInfo(0.0, 0.0, "", "", cityText.getText().toString());
        if (TextUtils.equals(city, cityText.getText().toString())) return;
        // A null tag means nothing has been picked yet. No code here clears the tag, so one pick
        // holds for the life of this view.
        if (cityText.getTag() == null || !((Boolean) cityText.getTag())) {
            cityText.setText(city);
            notifyChildFragmentLocateChanged(city);
        }
    }

    /**
     * The config is written before the children are told, so a child that reads it during
     * locateChanged already sees the new city.
     */
    private void notifyChildFragmentLocateChanged(String city) {
        CommonAppConfig.getInstance().setLocationInfo(0.0, 0.0, "", "", city);
        for (BaseMvpFragment fragment : fragments) {
            ((LocateContract) fragment).locateChanged(city);
        }
    }

    @OnClick(R.id.nearby_fragment_city_layout)
    public void onLocationClick(View v) {
        // The picker's result is routed through locate, so a city chosen here sets the tag.
        Loc.create().showCity(this, this::locate, true);
    }

    /**
     * Marks tab 0 at 18 and every other tab at 12, which relies on the pager starting on page 0.
     */
    private void onTabTextSizeChangedZero() {
        for (int i = 0; i < (tabLayout).getTabCount(); i++) {
            TabHelper.onTabSelectedChangedTextSize(tabLayout.getTabAt(i), i == 0 ? 18 : 12, i == 0);
        }
    }

    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_main_nearby_layout;
    }
}
