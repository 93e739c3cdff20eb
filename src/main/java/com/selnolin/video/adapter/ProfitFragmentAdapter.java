package com.selnolin.video.adapter;

import androidx.fragment.app.FragmentManager;

import com.selnolin.video.fragment.BaseMvpFragment;

import java.util.List;

/**
 * The wallet's three tabs (coins, withdrawal, VIP). They page like the bill tabs, titled by each
 * fragment's getTitle().
 */
public class ProfitFragmentAdapter extends BillFragmentAdapter {

    public ProfitFragmentAdapter(List<BaseMvpFragment> frames, FragmentManager fm) {
        super(frames, fm);
    }
}
