/*
 * Supplies the tab title "小说" and a layout resource to BaseMvpFragment; getInstance always returns
 * a fresh instance, and the bind hook leaves the inflated view as it is, so the page shows only
 * what the layout declares.
 */
package com.selnolin.xjg.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.selnolin.video.fragment.BaseMvpFragment;
import com.selnolin.xjg.R;

/**
 * 小说
 */
public class MainFictionFragment extends BaseMvpFragment {

    public static MainFictionFragment getInstance(){
        return new MainFictionFragment();
    }

    @Override
    public String getTitle() {
        return "小说";
    }

    @Override
    protected void onCreateBindNoteChanged(@Nullable Bundle savedInstanceState, View rootView) {

    }

    @Override
    protected int onCreateBindViewLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.fragment_fication_layut;
    }
}
