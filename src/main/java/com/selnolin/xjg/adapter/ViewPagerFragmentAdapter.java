/*
 * Feeds a fixed list of BaseMvpFragment pages to a ViewPager, using each fragment's own title as
 * its page title.
 */
package com.selnolin.xjg.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.selnolin.video.fragment.BaseMvpFragment;

import java.util.List;

public class ViewPagerFragmentAdapter extends FragmentPagerAdapter {

    private List<BaseMvpFragment> frames;

    public ViewPagerFragmentAdapter(List<BaseMvpFragment> frames, FragmentManager fm) {
        // With this behavior only the visible page reaches the resumed state; the other pages stop
        // at started.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.frames = frames;
    }

    @Override
    public Fragment getItem(int position) {
        return frames.get(position);
    }

    @Override
    public int getCount() {
        return frames.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return frames.get(position).getTitle();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the ViewPager re-instantiate all pages on
        // notifyDataSetChanged, so changes to the frames list show up.
        return POSITION_NONE;
    }

}
