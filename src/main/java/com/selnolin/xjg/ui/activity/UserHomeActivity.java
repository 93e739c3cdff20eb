/*
 * Shows another user's profile, opened from a video: a header with avatar, counts, age and city,
 * plus a three-column grid of either that user's works or the videos they liked, paged by a
 * load-more footer. The field `where` picks the active tab and is shared state: load-more,
 * caching, the empty view and result routing all read it. Presenter results come back through
 * loadUserVideoSuccess and loadLikeVideoSuccess. They go to a pending HttpCallback when the video
 * player is paging through loadData, and otherwise to the grid through notifyVideoDataChanged,
 * which also appends to the per-tab caches. Follow and add-friend actions require login, and
 * EventBus subscriber methods keep counts and like numbers in step with other screens.
 */
package com.selnolin.xjg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tofu.mvp.note.PMTarget;
import com.tofu.mvp.note.Presenter;
import com.tofu.mvp.util.Tu;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.video.activity.VideoActivity;
import com.selnolin.video.bean.UserBean;
import com.selnolin.video.bean.VideoBean;
import com.selnolin.video.event.FollowEvent;
import com.selnolin.video.event.MainShowHomeEvent;
import com.selnolin.video.event.VideoLikeEvent;
import com.selnolin.video.http.HttpCallback;
import com.selnolin.video.interfaces.VideoScrollDataHelper;
import com.selnolin.video.utils.BirthdayToAgeUtil;
import com.selnolin.video.utils.DpUtil;
import com.selnolin.video.utils.StringUtil;
import com.selnolin.video.utils.VideoStorge;
import com.selnolin.xjg.R;
import com.selnolin.xjg.adapter.UserHomeVideoAdapter;
import com.selnolin.xjg.base.BaseMvpActivity;
import com.selnolin.xjg.bean.VideoUserData;
import com.selnolin.xjg.mvp.contract.UserHomeContract;
import com.selnolin.xjg.mvp.impl.model.UserHomeModel;
import com.selnolin.xjg.mvp.impl.presenter.UserHomePresenter;
import com.selnolin.xjg.util.CollectionUtils;
import com.selnolin.xjg.util.GoXml;
import com.selnolin.xjg.view.FullyGridLayoutManager;
import com.selnolin.xjg.view.HTab;
import com.selnolin.xjg.view.NestScrollColorChangeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides the contract view callbacks, this implements the load-more listener, the grid item click
 * and VideoScrollDataHelper, so the video player can ask this screen for further pages.
 */
@PMTarget(m = UserHomeModel.class, p = UserHomePresenter.class)
public class UserHomeActivity extends BaseMvpActivity implements UserHomeContract.View, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener, VideoScrollDataHelper {

    /**
     * Checked for null in onResume and loadData before use.
     */
    @Presenter
    UserHomeContract.Presenter presenter;

    @BindView(R.id.user_home_title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.user_home_scroll_view)
    NestScrollColorChangeView scrollColorChangeView;

    @BindView(R.id.user_home_tab_group)
    LinearLayout ftTabGroup;
    @BindView(R.id.user_home_act_tab_group)
    LinearLayout tabGroup;
    @BindView(R.id.user_home_intro_layout)
    LinearLayout introLayout;
    @BindView(R.id.user_home_list_view)
    RecyclerView listView;
    @BindView(R.id.user_home_smart_view)
    SmartRefreshLayout smartView;
    @BindView(R.id.user_home_video_empty_view)
    TextView emptyView;

    @BindView(R.id.user_home_avatar_bg_img)
    ImageView bgAvatarView;

    @BindView(R.id.user_home_avatar_layout)
    LinearLayout avatarLayout;
    @BindView(R.id.user_home_avatar_view)
    ImageView avatarView;

    @BindView(R.id.user_home_name_view)
    TextView nameView;
    @BindView(R.id.user_home_id_view)
    TextView idView;
    /**
     * Despite its name, this view shows the fan count; showAttach reads its text back as a number.
     */
    @BindView(R.id.user_home_fans_num_view)
    TextView likeNumView;
    @BindView(R.id.user_home_follow_num_view)
    TextView followNumView;
    @BindView(R.id.user_home_zan_view)
    TextView zanNumView;
    @BindView(R.id.user_home_sex_tag_view)
    ImageView sexTagView;
    @BindView(R.id.user_home_age_view)
    TextView ageView;
    @BindView(R.id.user_home_location_view)
    TextView cityView;
    @BindView(R.id.user_home_mark_view)
    TextView remarkView;
    @BindView(R.id.user_home_follow_view)
    TextView followTextView;
    @BindView(R.id.main_user_home_add_buddy_btn)
    Button addBuddyBtn;

    /**
     * Latest user data from loadUserData; it stays null until the first reply, and onChatClick
     * depends on it.
     */
    private VideoUserData data;
    private UserHomeVideoAdapter adapter;
    /**
     * Set only while the video player pages through loadData; while it is non-null, presenter
     * results go to it instead of the grid, until releaseDataHelper clears it.
     */
    private HttpCallback callback;
    /**
     * Next page to request for each tab; it starts at 1 and is incremented only after a non-empty
     * page has been shown.
     */
    private int work_page = 1;
    private int like_page = 1;

    // 1 = works tab, 2 = liked tab
    private int where = 1;

    /**
     * Everything shown so far for each tab, so switching back to a tab redisplays it without a new
     * request.
     */
    private List<VideoBean> workVideos = new ArrayList<>();
    private List<VideoBean> likeVideos = new ArrayList<>();

    private VideoBean videoBean;

    /**
     * The passed VideoBean must be non-null, because onCreateBindNoteChanged dereferences the
     * "video" extra at once.
     */
    public static void forward(Context context, VideoBean videoBean){
        Intent intent = new Intent(context, UserHomeActivity.class);
        intent.putExtra("video", videoBean);
        context.startActivity(intent);
    }

    FrameLayout frameLayout;
    @Override
    protected View onCreateBindViewUpdate(int layoutResID, Bundle savedInstanceState) {
        View view = super.onCreateBindViewUpdate(layoutResID, savedInstanceState);

        frameLayout = view.findViewById(R.id.user_home_frame_view);

        // Inflated without a parent, so the frame applies its own default layout params when the
        // child is added.
        View child = LayoutInflater.from(this).inflate(R.layout.view_user_home_content_layout, null, false);
        frameLayout.addView(child);
        return view;
    }

    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_user_home_layout;
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState) {
        // Read first, because every step below and most handlers use videoBean.
        videoBean = (VideoBean) getIntent().getSerializableExtra("video");
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) titleLayout.getLayoutParams();
        // Pushes the title bar below the status bar; for example, a 72px status bar plus 40dp at
        // density 3 (120px) gives 192px.
        layoutParams.height = WindowUtil.getStatusBarHeight(this) + DensityUtil.dp2px(40);
        titleLayout.requestLayout();

        // Only the activity's own tab row is shown; the other tab group stays hidden.
        ftTabGroup.setVisibility(View.GONE);
        tabGroup.setVisibility(View.VISIBLE);

        scrollColorChangeView.setColorChangeView(titleLayout);
        scrollColorChangeView.setCriticalValue(DpUtil.dp2px(190));
        scrollColorChangeView.setTargetColor(R.color.gray3);
        // An attent value of 1 shows the followed label; any other value shows the follow label.
        followTextView.setText(videoBean.getAttent() == 1 ?  "已关注" : "关注");

        // List and empty view get the same 500dp minimum, so swapping between them in showEmpty
        // keeps the area the same height.
        listView.setMinimumHeight(DpUtil.dp2px(500));
        emptyView.setMinHeight(DpUtil.dp2px(500));

        listView.setLayoutManager(new FullyGridLayoutManager(this, 3));
        // The grid sits inside the outer scroll view, so its own nested scrolling is turned off.
        listView.setNestedScrollingEnabled(false);
        listView.setHasFixedSize(false);

        // Only load-more is used here: pull-to-refresh is disabled, loading starts automatically
        // at the bottom, content is blocked while loading, and load-more does not fire when the
        // list doesn't fill the screen.
        smartView.setEnableRefresh(false);
        smartView.setOnLoadMoreListener(this);
        smartView.setEnableAutoLoadMore(true);
        smartView.setDisableContentWhenLoading(true);
        smartView.setEnableLoadMoreWhenContentNotFull(false);
        listView.setFocusable(false);
        // `where` starts at 1, so the first request is page 1 of the works tab.
        presenter.loadUserVideo(videoBean.getUid(), work_page);
        showUserInfo();
        setTabClick();
    }

    private void showUserInfo() {
        // The header is filled only when user info is present; otherwise the layout defaults
        // remain.
        if(videoBean.getUserinfo() != null){
            Glide.with(avatarView).load(videoBean.getUserinfo().getAvatar()).apply(RequestOptions.circleCropTransform()).into(avatarView);
            Glide.with(bgAvatarView).load(videoBean.getUserinfo().getAvatar()).apply(RequestOptions.centerCropTransform()).into(bgAvatarView);

            nameView.setText(videoBean.getUserinfo().getUser_nicename());
            idView.setText("玄机号：" + videoBean.getUserinfo().getId());

            likeNumView.setText(StringUtil.toWigit(videoBean.getUserinfo().getFans()));
            followNumView.setText(StringUtil.toWigit(videoBean.getUserinfo().getFollow()));
            zanNumView.setText(StringUtil.toWigit(videoBean.getUserinfo().getGive()));

            // A sex value of 1 picks the first icon; any other value picks the second.
            sexTagView.setBackgroundResource(videoBean.getUserinfo().getSex() == 1 ? R.mipmap.icon_my_nan : R.mipmap.icon_my_nv);
            ageView.setText(BirthdayToAgeUtil.BirthdayToAge(videoBean.getUserinfo().getBirthday()));
            // An empty or null city shows a placeholder text.
            cityView.setText(TextUtils.isEmpty(videoBean.getUserinfo().getCity()) ? "未知城市" : videoBean.getUserinfo().getCity());
        }
    }

    private void setTabClick() {
        // Expects the first TABS_COUNT children of tabGroup to be HTab views.
        for (int i = 0; i < TABS_COUNT; i++) {
            final int finalI = i;
            ((HTab) tabGroup.getChildAt(i)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Maps the child index to `where` (0 to works, 1 to liked). A tab with an
                    // empty cache requests its current page counter, while a cached tab is
                    // redisplayed with init set, which replaces the adapter data.
                    onTabSelectChanged(finalI);
                    where = (finalI + 1);
                    switch (where){
                        case 1:
                            if(CollectionUtils.isEmpty(workVideos)){
                                presenter.loadUserVideo(videoBean.getUid(), work_page);
                            }else{
                                notifyVideoDataChanged(workVideos, false, true);
                            }
                            break;
                        case 2:
                            if(CollectionUtils.isEmpty(likeVideos)){
                                presenter.loadLikeVideo(videoBean.getUid(), like_page);
                            }else{
                                notifyVideoDataChanged(likeVideos, false, true);
                            }
                            break;
                    }
                }
            });
        }
    }

    /**
     * Only the clicked tab is marked selected; all others are cleared.
     */
    private void onTabSelectChanged(int position) {
        for (int i = 0; i < TABS_COUNT; i++) {
            ((HTab) tabGroup.getChildAt(i)).selected(position == i);
        }
    }


    /**
     * Ignores events for other users. On an id match it adopts the event's bean and refreshes the
     * follow label and the three counts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showUserHome(MainShowHomeEvent event){
        if(videoBean != null && TextUtils.equals(videoBean.getUserinfo().getId(), event.getVideoBean().getUserinfo().getId())){
            videoBean = event.getVideoBean();
            followTextView.setText(videoBean.getAttent() == 1 ?  "已关注" : "关注");
            likeNumView.setText(StringUtil.toWigit(videoBean.getUserinfo().getFans()));
            followNumView.setText(StringUtil.toWigit(videoBean.getUserinfo().getFollow()));
            zanNumView.setText(StringUtil.toWigit(videoBean.getUserinfo().getGive()));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so counts changed elsewhere are reloaded.
        if(presenter != null){
            presenter.loadUserData(videoBean.getUid());
        }
    }

    private static final int TABS_COUNT = 2;

    @OnClick(R.id.user_home_follow_view)
    public void onAttachClick(View view){
        // Not logged in sends the user to the login screen instead of following.
        if(GoXml.isLogin()){
            presenter.attach(videoBean.getUid());
        }else{
            LoginActivity.forward(this);
        }
    }

    @OnClick(R.id.main_user_home_add_buddy_btn)
    public void onAddBuddyClick(View view){
        if(GoXml.isLogin()){
            presenter.addBuddy(videoBean.getUid());
        }else{
            LoginActivity.forward(this);
        }
    }

    @OnClick(R.id.user_home_chat_view)
    public void onChatClick(View view){
        // Chat opens only when user data has loaded and the friends flag is 1. If data is still
        // null, the tap requests it instead, so a later tap can proceed.
        if(data != null){
            if(data.getFriends() == 1){

                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setChatName(videoBean.getUserinfo().getUser_nicename());
                chatInfo.setType(1);
                chatInfo.setId(videoBean.getUserinfo().getId());
                ChatActivity.forword(this, chatInfo);
            }else{
                Tu.get().tu("不是好友，不能聊天哦~");
            }
        }else{
            presenter.loadUserData(videoBean.getUid());
        }
    }

    @OnClick(R.id.user_home_back_view)
    public void onBackClick(View view){
        finish();
    }

    /**
     * The first call creates the adapter with the list. After that, init replaces the data, update
     * appends it, and with both false the adapter is left as is. For example, page 2 of works
     * arrives with update true and init false, so it is appended.
     */
    private void notifyVideoDataChanged(List<VideoBean> videos, boolean update, boolean init){
        if(adapter == null){
            adapter = new UserHomeVideoAdapter(videos);
            listView.setAdapter(adapter);
        }else{
            if(init){
                // Passes a copy, so the adapter's list and the tab cache stay separate lists.
                adapter.setNewData(videos == null ? null : new ArrayList<>(videos));
            }else if(update){
                adapter.addData(videos);
            }
        }
        adapter.setOnItemClickListener(this);
        addVideoToCacheByWhere(videos);
        showEmpty();
    }

    /**
     * Appends to the active tab's cache unless the list equals it. When a cached tab is
     * redisplayed, the cache itself is passed in, so the equality check stops it being doubled.
     */
    private void addVideoToCacheByWhere(List<VideoBean> videos) {
        if(CollectionUtils.isEmpty(videos))return;
        switch (where){
            case 1:
                if(!workVideos.equals(videos)){
                    workVideos.addAll(videos);
                }
                break;
            case 2:
                if(!likeVideos.equals(videos)){
                    likeVideos.addAll(videos);
                }
                break;
        }
    }

    /**
     * Emptiness is judged from the active tab's cache, not from the adapter's data.
     */
    private void showEmpty(){
        boolean empty = false;
        switch (where){
            case 1:
                empty = CollectionUtils.isEmpty(workVideos);
                break;
            case 2:
                empty = CollectionUtils.isEmpty(likeVideos);
                break;
        }
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void loadUserData(VideoUserData data) {
        this.data = data;
        // The header is skipped when views are not bound.
        if(zanNumView != null){
            zanNumView.setText(StringUtil.toWigit(data.getLike()));
            likeNumView.setText(StringUtil.toWigit(data.getFans()));
            followNumView.setText(StringUtil.toWigit(data.getFollow()));
        }
    }

    /**
     * While a callback is pending, the page is serialized with fastjson into a single-element
     * array (an empty array when there are no videos), and then onFinish is called. Otherwise it
     * is shown only if the works tab is active. On the first page of 12 videos, work_page is 1, so
     * update is false and init is true; the grid is set and work_page becomes 2. An empty later
     * page changes nothing beyond ending the load-more.
     */
    @Override
    public void loadUserVideoSuccess(List<VideoBean> videos) {
        smartView.finishLoadMore();
        if(callback != null){
            if(CollectionUtils.isNotEmpty(videos)){
                callback.onSuccess(0, "", new String[]{JSONArray.toJSONString(videos)});
            }else{
                callback.onSuccess(0, "", new String[]{});
            }
            callback.onFinish();
        }else if(where == 1){
            if(CollectionUtils.isNotEmpty(videos)){
                notifyVideoDataChanged(videos, work_page > 1, CollectionUtils.isEmpty(workVideos));
                work_page++;
            }else if(work_page == 1){
                notifyVideoDataChanged(videos, false, CollectionUtils.isEmpty(workVideos));
            }
        }
    }

    @Override
    public void loadLikeVideoSuccess(List<VideoBean> videos) {
        smartView.finishLoadMore();
        if(callback != null){
            if(CollectionUtils.isNotEmpty(videos)){
                callback.onSuccess(0, "", new String[]{JSONArray.toJSONString(videos)});
            }else{
                callback.onSuccess(0, "", new String[]{});
            }
            callback.onFinish();
        }else if(where == 2){
            if(CollectionUtils.isNotEmpty(videos)){
                notifyVideoDataChanged(videos, like_page > 1, CollectionUtils.isEmpty(likeVideos));
                like_page++;
            }else if(like_page == 1){
                notifyVideoDataChanged(videos, false, CollectionUtils.isEmpty(likeVideos));
            }
        }
    }

    @Override
    public void addBuddy(boolean isAdded) {
        videoBean.getUserinfo().setGood_friends(isAdded ? 1 : 0);
        addBuddyBtn.setBackgroundResource(isAdded ? R.mipmap.icon_video_follow_1 : R.mipmap.icon_user_home_add_budy);
    }

    @Override
    public void attach(boolean success, int attent) {
        if(success){
            followTextView.setText(attent == 1 ?  "已关注" : "关注");
            videoBean.setAttent(attent);

            UserBean userBean = videoBean.getUserinfo();
            if(userBean != null){
                int fans = userBean.getFans();
                if(attent == 1) fans++;
                else
                    fans--;
                userBean.setFans(fans);
                showAttach(attent == 1, 1);
            }
            FollowEvent followEvent = new FollowEvent(videoBean.getUid(), attent);
            followEvent.setPosition(videoBean.getPosition());
            EventBus.getDefault().post(followEvent);
        }
    }

    /**
     * Works from the displayed text, not from the bean, and clamps at zero: "12" with a follow
     * becomes 13, and "0" with an unfollow stays 0.
     */
    private void showAttach(boolean isFollow, int num) {
        int fans = Integer.parseInt(likeNumView.getText().toString());
        fans = isFollow ? (fans + num) : (fans - num);
        if(fans < 0)fans = 0;
        likeNumView.setText(StringUtil.toWigit(fans));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickLikeVideo(VideoLikeEvent videoLikeEvent){
        if(videoLikeEvent.getPosition() < adapter.getData().size()){
            VideoBean bean = adapter.getData().get(videoLikeEvent.getPosition());
            bean.setLikes(videoLikeEvent.getLikeNum());
            adapter.notifyItemChanged(videoLikeEvent.getPosition());
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        switch (where){
            case 1:
                presenter.loadUserVideo(videoBean.getUid(), work_page);
                break;
            case 2:
                presenter.loadLikeVideo(videoBean.getUid(), like_page);
                break;
        }
    }

    /**
     * Hands the adapter's current list and this helper to VideoStorge under the uid. VideoActivity
     * can then page further through loadData, starting from the next unloaded page of the active
     * tab; it is given the last page loaded.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        VideoStorge.getInstance().put(videoBean.getUid(), (List<VideoBean>) ((BaseQuickAdapter)adapter).getData());
        VideoStorge.getInstance().putDataHelper(videoBean.getUid(), this);

        // After two works pages have loaded, work_page is 3, so 2 is passed.
        int page = (where == 1 ? work_page : like_page) - 1;
        VideoActivity.forward(this, position, videoBean.getUid(), page);
    }

    @Override
    public void loadData(int page, HttpCallback callback) {
        this.callback = callback;
        if(presenter == null || TextUtils.isEmpty(videoBean.getUid()))return;
        switch (where){
            case 1:
                presenter.loadUserVideo(videoBean.getUid(), page);
                break;
            case 2:
                presenter.loadLikeVideo(videoBean.getUid(), page);
                break;
        }
    }

    @Override
    public void loadCollectVideoSuccess(List<VideoBean> videoBeans) {

    }

    @Override
    public void releaseDataHelper() {
        this.callback = null;
        VideoStorge.getInstance().removeDataHelper(videoBean.getUid());
        VideoStorge.getInstance().remove(videoBean.getUid());

    }
}
