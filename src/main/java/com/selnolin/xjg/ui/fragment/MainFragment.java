/*
 * Builds the home screen as a two-page ViewPager, with the video player at index 0 and the game
 * zone at index 1, linked to a TabLayout. It registers itself and the initial videos in
 * VideoStorge under the key "mainHomeVideo", so the video page can request more data through
 * loadData. loadData stores the callback and asks the presenter, and the presenter's result comes
 * back through loadVideo, which hands it to that stored callback. Tab changes resume or pause
 * playback, resize the tab text and tell MainActivity whether page 0 is showing.
 */
package com.selnolin.xjg.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.google.android.material.tabs.TabLayout;
import com.tofu.mvp.note.PMTarget;
import com.tofu.mvp.note.Presenter;
import com.tofu.mvp.util.DPUtil;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.video.bean.VideoBean;
import com.selnolin.video.fragment.BaseMvpFragment;
import com.selnolin.video.fragment.VideoPlayFragment;
import com.selnolin.video.http.HttpCallback;
import com.selnolin.video.interfaces.VideoScrollDataHelper;
import com.selnolin.video.utils.VideoStorge;
import com.selnolin.xjg.MainActivity;
import com.selnolin.xjg.R;
import com.selnolin.xjg.adapter.ViewPagerFragmentAdapter;
import com.selnolin.xjg.mvp.contract.MainFragmentContract;
import com.selnolin.xjg.mvp.impl.model.MainFragmentModel;
import com.selnolin.xjg.mvp.impl.presenter.MainFragmentPresenter;
import com.selnolin.xjg.util.CollectionUtils;
import com.selnolin.xjg.util.TabHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
@PMTarget(m = MainFragmentModel.class,
        p = MainFragmentPresenter.class)
public class MainFragment extends BaseMvpFragment implements VideoScrollDataHelper, MainFragmentContract.View {

    @BindView(R.id.main_home_view_pager)
    ViewPager homePagerView;
    @BindView(R.id.main_home_tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.main_home_title_tab_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.main_home_live_btn)
    Button liveBtn;

    /**
     * Page order sets the tab positions: index 0 must stay the video page, because the tab
     * listener and goOnResumeVideo test position 0.
     */
    private List<BaseMvpFragment> fragments = new ArrayList<>();
    private ArrayList<VideoBean> videos;
    private ViewGroup root;
    private VideoPlayFragment videoFragment;
    private int page = 1;
    /**
     * Set by loadData, read by loadVideo and cleared by releaseDataHelper; while it is null,
     * loaded videos are dropped.
     */
    private HttpCallback callback;

    @Presenter
    MainFragmentContract.Presenter presenter;

    public static MainFragment newInstance(ViewGroup root, ArrayList<VideoBean> videos){
        MainFragment fragment = new MainFragment();
        fragment.setRoot(root);
        fragment.setVideos(videos);
        return fragment;
    }

    public void setRoot(ViewGroup root) {
        this.root = root;
    }

    public void setVideos(ArrayList<VideoBean> videos) {
        this.videos = videos;
    }

    @Override
    protected int onCreateBindViewLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.fragment_main_layout;
    }

    @Override
    protected void onCreateBindNoteChanged(@Nullable Bundle savedInstanceState, View rootView) {
        rootView.setTag(0);
        //绑定加载数据结果接口
        VideoStorge.getInstance().putDataHelper("mainHomeVideo", this);
        VideoStorge.getInstance().put("mainHomeVideo", videos);
        //添加FragmentPage
        fragments.add(videoFragment = VideoPlayFragment.getInstance(0, "mainHomeVideo", page, true));
        fragments.add(MainGameZoneFragment.newInstance());

        //调整高度
        ((RelativeLayout.LayoutParams)titleLayout.getLayoutParams()).topMargin = WindowUtil.getStatusBarHeight(getActivity());
        //设置ViewPage缓存页数
        homePagerView.setOffscreenPageLimit(fragments.size());
        //设置适配器
        homePagerView.setAdapter(new ViewPagerFragmentAdapter(fragments, getChildFragmentManager()));
        //设置TabLayout和ViewPage联动
        tabLayout.setupWithViewPager(homePagerView);
        //初始化Tab文字大小
        onTabTextSizeChangedZero();
        //设置Tab监听
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 播放视频
                MainActivity mainActivity = (MainActivity) getActivity();
                if(mainActivity != null){
                    // true only for the video page, so MainActivity gets its black tab view only
                    // while videos are on screen.
                    mainActivity.showBlackTabView(tab.getPosition() == 0);
                }
                if(videoFragment != null && tab.getPosition() == 0){
                    videoFragment.onResumeVideo();
                }
                //Tab文字大小
                TabHelper.onTabSelectedChangedTextSize(tab, 18f, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // 暂停视频
                if(videoFragment != null && tab.getPosition() == 0){
                    videoFragment.onPauseVideo();
                }
                //Tab文字大小
                TabHelper.onTabSelectedChangedTextSize(tab, 12f, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                //Tab文字大小
                TabHelper.onTabSelectedChangedTextSize(tab, 18f, true);
            }
        });

        liveBtn.setVisibility(View.GONE);
    }

    /**
     * 当前页面
     * @return 0是视频 否则是游戏
     */
    public int getCurrentPagerIndex(){
        return homePagerView.getCurrentItem();
    }

    /**
     * 当前页面如果播放视屏那么继续
     */
    public void goOnResumeVideo(){
        // tabLayout is nulled by the view binding's unbind, so this also does nothing once the
        // view is gone.
        if(tabLayout != null && videoFragment != null){
            if(tabLayout.getSelectedTabPosition() == 0){
                videoFragment.onResumeVideo();
            }else {
                videoFragment.onPauseVideo();
            }
        }
    }

    /**
     * 当前页面如果播放视屏那么停止
     */
    public void goOnPauseVideo(){
        // Pauses whichever tab is selected; the check only stops a call after unbind or before the
        // video page exists.
        if(tabLayout != null && videoFragment != null){
            videoFragment.onPauseVideo();
        }
    }

    /**
     * 初始化Tab大小
     */
    private void onTabTextSizeChangedZero(){
        // With two tabs, tab 0 gets 18f and the selected flag, and tab 1 gets 12f without it,
        // matching what the listener sets later.
        for(int i=0; i<tabLayout.getTabCount(); i++){
            TabHelper.onTabSelectedChangedTextSize(tabLayout.getTabAt(i), i == 0?18f:12f, i == 0);
        }
    }

    @OnClick(R.id.main_home_live_btn)
    public void onLiveClick(View view){

    }

    /**
     * 获取TabLayout的高度，视图View调整位置的时候使用
     * @param context 上下文
     * @return 高度
     */
    public static int getTabHeight(Context context){
        return DPUtil.dip2px(45);
    }

    /**
     * 加载数据
     * @param page 记录页数
     */
    @Override
    public void loadData(int page, HttpCallback data) {
        // Only the latest callback is kept; a second call before the presenter answers replaces
        // the first, so the first gets no reply.
        this.callback = data;
        presenter.loadVideo(page);
    }

    /**
     * 释放回调接口
     */
    @Override
    public void releaseDataHelper() {
        callback = null;
        // Drops both the helper and the stored video list under the shared key; after this,
        // loadVideo finds a null callback and does nothing.
        VideoStorge.getInstance().removeDataHelper("mainHomeVideo");
        VideoStorge.getInstance().remove("mainHomeVideo");
    }

    @Override
    public void loadVideo(List<VideoBean> videos) {
        // The callback is not cleared after onFinish, so later presenter results go to the same
        // callback until loadData or releaseDataHelper replaces it.
        if(callback != null){
            if(CollectionUtils.isNotEmpty(videos)){
                // A non-empty list is sent as one JSON array string. An empty list gets an
                // empty data array. onFinish runs in both cases.
                callback.onSuccess(0, "", new String[]{JSONArray.toJSONString(videos)});
            }else{
                callback.onSuccess(0, "", new String[0]);
            }
            callback.onFinish();
        }
    }

}
