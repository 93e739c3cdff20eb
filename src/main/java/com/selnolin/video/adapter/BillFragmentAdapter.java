/*
 * Serves a fixed list of MVP fragments to a ViewPager, taking each tab title from its fragment.
 */
package com.selnolin.video.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.selnolin.video.fragment.BaseMvpFragment;

import java.util.List;

public class BillFragmentAdapter extends FragmentPagerAdapter {
    private List<BaseMvpFragment> frames;

    public BillFragmentAdapter(List<BaseMvpFragment> frames, FragmentManager fm) {
        // This behavior moves only the visible page to RESUMED, while the other attached pages
        // stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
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
        // Every page is reported as changed, so each notifyDataSetChanged makes the pager drop and
        // re-add all pages.
        return POSITION_NONE;
    }

}
