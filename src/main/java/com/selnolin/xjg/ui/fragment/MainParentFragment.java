/*
 * Hosts a two-page horizontal pager, with a user home page at index 0 and a main feed page at
 * index 1, and opens on the feed. The root container and video list must be set through
 * newInstance or the setters before the view is built, since they are handed to MainFragment then
 * and kept only in plain fields. Posting a MainPagerScrollEvent moves the pager to the page it
 * names. The subscription starts during view setup and ends in onDestroy.
 */
package com.selnolin.xjg.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.selnolin.video.bean.VideoBean;
import com.selnolin.video.fragment.BaseMvpFragment;
import com.selnolin.xjg.R;
import com.selnolin.xjg.adapter.ViewPagerFragmentAdapter;
import com.selnolin.xjg.event.MainPagerScrollEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainParentFragment extends BaseMvpFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.main_child_view_page)
    ViewPager viewPager;

    private List<BaseMvpFragment> fragments = new ArrayList<>();
    private ViewGroup root;
    private ArrayList<VideoBean> videos;

    /**
     * Stores the container and list that are later handed to the feed page when the view is set
     * up.
     */
    public static MainParentFragment newInstance(ViewGroup root, ArrayList<VideoBean> videos) {
        MainParentFragment parentFragment = new MainParentFragment();
        parentFragment.setRoot(root);
        parentFragment.setVideos(videos);
        return parentFragment;
    }

    public void setRoot(ViewGroup root) {
        this.root = root;
    }

    public void setVideos(ArrayList<VideoBean> videos) {
        this.videos = videos;
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState, View bindView) {
        fragments.add(UserHomeFragment.newInstance());
        fragments.add(MainFragment.newInstance(root, videos));

        // A limit of two keeps both pages alive, so swiping between home and feed keeps each
        // page's state.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new ViewPagerFragmentAdapter(fragments, getChildFragmentManager()));
        viewPager.addOnPageChangeListener(this);
        // Index 1 is the feed, so the fragment opens there rather than on the home page.
        viewPager.setCurrentItem(1);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        goOnPlayOrPause();
    }

    public void goOnPlayOrPause() {
    }

    /**
     * Ignores events once unbind has cleared viewPager. Otherwise it scrolls with animation to the
     * event's page index.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollBackEvent(MainPagerScrollEvent event) {
        if (viewPager != null) {
            viewPager.setCurrentItem(event.getPosition(), true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_main_child_layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
