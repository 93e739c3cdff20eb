/*
 * Shows the message tab: a title bar moved down below the status bar, a tab strip tied to a pager
 * that holds one chat page, and a button that opens PushDynamicActivity. The base fragment
 * supplies the layout id, and onCreateBindNoteChanged reads titleLayout, viewPager and tabLayout,
 * so those bound fields must be set before it runs.
 */
package com.selnolin.xjg.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.video.fragment.BaseMvpFragment;
import com.selnolin.xjg.R;
import com.selnolin.xjg.adapter.ViewPagerFragmentAdapter;
import com.selnolin.xjg.ui.activity.PushDynamicActivity;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseMvpFragment{

    @BindView(R.id.main_message_tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.main_message_view_pager)
    ViewPager viewPager;

    @BindView(R.id.message_add_dynamic_view)
    TextView addDynamicView;


    @BindView(R.id.main_message_title_layout)
    LinearLayout titleLayout;

    private ViewPagerFragmentAdapter adapter;

    public MessageFragment() {
    }

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_message_layout;
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState, View rootView) {
        // The cast requires the title layout's parent to be a RelativeLayout, and a top margin
        // equal to the status bar height keeps the title below the status bar.
        RelativeLayout.LayoutParams params =(RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
        params.topMargin = WindowUtil.getStatusBarHeight(getActivity());
        List<BaseMvpFragment> fragments = new ArrayList<>();
        fragments.add(MainMessageChatFragment.newInstance());
        // The child fragment manager is used because the pages live inside this fragment.
        adapter = new ViewPagerFragmentAdapter(fragments,getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // TabLayout builds its tabs from the pager's adapter, so this gives one tab.
        tabLayout.setupWithViewPager(viewPager);
    }

    @OnClick(R.id.message_add_dynamic_view)
    public void onAddDynamicClick(View view) {
        PushDynamicActivity.forword(view.getContext());
    }
}
