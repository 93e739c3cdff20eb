/*
 * Shows the signed-in user's profile header and a three-column grid of two video lists that two
 * tabs switch between, or a placeholder profile when no user is stored. The field where picks the
 * list; each list has its own page counter and cached list, and userVideoRequested keeps the
 * first-page request from repeating while one is pending. Video results arrive in
 * findUserVideoSuccess and go either to a player's HttpCallback, when loadData has set one, or
 * through notifyTypeVideoDataChanged, notifyVideoDataChanged, addVideoToCacheByWhere and showEmpty
 * into the grid. EventBus events reset the page counters so the next view refetches from page one.
 */
package com.selnolin.xjg.ui.fragment;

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
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.tofu.mvp.note.PMTarget;
import com.tofu.mvp.note.Presenter;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.video.activity.VideoActivity;
import com.selnolin.video.bean.UserBean;
import com.selnolin.video.bean.VideoBean;
import com.selnolin.video.event.RefreshUserVideoEvent;
import com.selnolin.video.event.VideoLikeEvent;
import com.selnolin.video.fragment.BaseMvpFragment;
import com.selnolin.video.http.HttpCallback;
import com.selnolin.video.interfaces.VideoScrollDataHelper;
import com.selnolin.video.utils.BirthdayToAgeUtil;
import com.selnolin.video.utils.DpUtil;
import com.selnolin.video.utils.SpUtil;
import com.selnolin.video.utils.StringUtil;
import com.selnolin.video.utils.VideoStorge;
import com.selnolin.xjg.R;
import com.selnolin.xjg.adapter.UserHomeVideoAdapter;
import com.selnolin.xjg.event.ExitLoginEvent;
import com.selnolin.xjg.event.LoginEvent;
import com.selnolin.xjg.event.UpdateUserEvent;
import com.selnolin.xjg.mvp.contract.MainUserContract;
import com.selnolin.xjg.mvp.impl.model.MainUserModel;
import com.selnolin.xjg.mvp.impl.presenter.MainUserPresenter;
import com.selnolin.xjg.ui.activity.EditorProfileActivity;
import com.selnolin.xjg.ui.activity.FansActivity;
import com.selnolin.xjg.ui.activity.MyGiftListActivity;
import com.selnolin.xjg.ui.activity.UserMenuActivity;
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

@PMTarget(p = MainUserPresenter.class, m = MainUserModel.class)
public class UserFragment extends BaseMvpFragment implements MainUserContract.View, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener, VideoScrollDataHelper {
  @BindView(R.id.user_home_title_view)
  TextView titleView;
  @BindView(R.id.user_home_title_layout)
  RelativeLayout titleLayout;
  @BindView(R.id.user_home_name_view)
  TextView nameView;
  @BindView(R.id.user_home_id_view)
  TextView idView;
  @BindView(R.id.user_home_fans_num_view)
  TextView likeNumView;
  @BindView(R.id.user_home_follow_num_view)
  TextView followNumView;
  @BindView(R.id.user_home_zan_view)
  TextView zanNumView;
  @BindView(R.id.user_home_location_view)
  TextView cityView;
  @BindView(R.id.user_home_age_view)
  TextView ageView;
  @BindView(R.id.user_home_mark_view)
  TextView remarkView;
  @BindView(R.id.user_home_sex_tag_view)
  ImageView sexTagView;
  @BindView(R.id.user_home_avatar_layout)
  LinearLayout avatarLayout;
  @BindView(R.id.user_home_avatar_view)
  ImageView avatarView;
  @BindView(R.id.user_home_scroll_view)
  NestScrollColorChangeView scrollColorChangeView;
  @BindView(R.id.user_home_avatar_bg_img)
  ImageView bgAvatarView;
  @BindView(R.id.user_home_tab_group)
  LinearLayout tabGroup;
  @BindView(R.id.user_home_list_view)
  RecyclerView listView;
  @BindView(R.id.user_home_smart_view)
  SmartRefreshLayout smartView;
  @BindView(R.id.user_home_follow_view)
  TextView followTextView;
  @BindView(R.id.user_home_back_view)
  Button backView;
  @BindView(R.id.main_user_home_attach_layout)
  LinearLayout attachLayout;
  @BindView(R.id.main_user_home_chat_layout)
  LinearLayout chatLayout;
  @BindView(R.id.main_my_home_gift_layout)
  LinearLayout myGiftLayout;
  @BindView(R.id.main_my_home_setting_layout)
  LinearLayout settingLayout;
  @BindView(R.id.user_home_intro_layout)
  LinearLayout introLayout;
  @BindView(R.id.main_user_home_add_buddy_btn)
  Button addBuddyBtn;
  @BindView(R.id.user_home_video_empty_view)
  TextView emptyView;

  @Presenter
  MainUserContract.Presenter presenter;

  private UserHomeVideoAdapter adapter;

  /**
   * Tab selector: 1 is the list requested with type 3 (likeVideos, like_page); 2 is the list
   * requested with type 1 (workVideos, work_page). It is set to the clicked tab index plus one.
   */
  private int where = 1;
  private List<VideoBean> workVideos = new ArrayList<>();
  private List<VideoBean> likeVideos = new ArrayList<>();

  /**
   * Next page to request for each list. A value of 1 means nothing is loaded yet or a reset
   * happened, and each non-empty result advances it by one.
   */
  private int work_page = 1;
  private int like_page = 1;
  /**
   * Set just before a request is sent and cleared when a result arrives, so repeated
   * notifyUserDataChanged calls during a pending load do not send a second request.
   */
  private boolean userVideoRequested = false;

  /**
   * While non-null, video results are handed to this player callback instead of the grid; loadData
   * sets it and releaseDataHelper clears it.
   */
  private HttpCallback callback;

  public static UserFragment newInstance() {
    UserFragment userFragment = new UserFragment();
    return userFragment;
  }

  @Override
  protected View onCreateBindViewUpdate(int layoutId, Bundle savedInstanceState) {
    View root = super.onCreateBindViewUpdate(layoutId, savedInstanceState);
    // The content layout is inflated into the frame inside the root, so its views are part of the
    // returned root and can be found from it.
    FrameLayout container = root.findViewById(R.id.user_home_frame_view);
    View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_user_home_content_layout, null, false);
    container.addView(contentView);
    return root;
  }

  @Override
  protected void onCreateBindNoteChanged(Bundle savedInstanceState, View contentView) {
    contentView.setTag(3);
    // Registration is paired with the unregister call in onDestroy.
    EventBus.getDefault().register(this);
    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) titleLayout.getLayoutParams();
    // The title bar spans the status bar plus 40 dp. For example, a 72 px status bar at density 3
    // gives 72 + 120 = 192 px.
    layoutParams.height = WindowUtil.getStatusBarHeight(getActivity()) + DensityUtil.dp2px(40);
    listView.setLayoutManager(new FullyGridLayoutManager(getContext(), 3));
    // With nested scrolling off, the outer scroll view moves the grid together with the profile
    // header.
    listView.setNestedScrollingEnabled(false);
    listView.setHasFixedSize(false);
    // Only load-more is enabled, and it does not fire while the grid is shorter than the screen.
    smartView.setEnableRefresh(false);
    smartView.setOnLoadMoreListener(this);
    smartView.setEnableAutoLoadMore(true);
    smartView.setDisableContentWhenLoading(true);
    smartView.setEnableLoadMoreWhenContentNotFull(false);
    listView.setFocusable(false);
    listView.setMinimumHeight(DpUtil.dp2px(500));
    emptyView.setMinHeight(DpUtil.dp2px(500));
    // The title layout shifts toward gray3 once the scroll passes 190 dp.
    scrollColorChangeView.setColorChangeView(titleLayout);
    scrollColorChangeView.setCriticalValue(DpUtil.dp2px(190));
    scrollColorChangeView.setTargetColor(R.color.gray3);
    backView.setVisibility(View.GONE);
    addBuddyBtn.setVisibility(View.GONE);
    attachLayout.setVisibility(View.GONE);
    chatLayout.setVisibility(View.GONE);
    myGiftLayout.setVisibility(View.VISIBLE);
    settingLayout.setVisibility(View.VISIBLE);
    titleView.setText("我的");
    // Runs before the tab listeners are set, so the initial first-page request uses the default
    // where of 1.
    notifyUserDataChanged();
    setTabClick();
  }

  private void setTabClick() {
    // Assumes the first two children of tabGroup are HTab instances; any other class would fail
    // the cast.
    for (int i = 0; i < 2; i++) {
      int finalI = i;
      HTab tab = (HTab) tabGroup.getChildAt(i);
      tab.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // When logged out, the tap opens login and leaves the selected tab and where unchanged.
          if (!SpUtil.isLogin()) {
            SpUtil.toLogin();
            return;
          }
          // Highlights the tab, then stores where as the index plus one (tab 0 → 1, tab 1 → 2).
          onTabSelectChanged(finalI);
          where = finalI + 1;
          switch (where) {
            case 1:
              // Fetches again when the cache is empty or the counter is still 1 after an event
              // reset. For example, once onLikeVideoChanged sets like_page to 1, tapping this tab
              // requests page 1 even though likeVideos still holds items.
              if (CollectionUtils.isEmpty(likeVideos) || like_page == 1) {
                userVideoRequested = true;
                presenter.findUserVideo(3, like_page);
              } else {
                // Shows the cached list without a request; because the list equals the cache,
                // addVideoToCacheByWhere leaves the cache as it is.
                notifyVideoDataChanged(likeVideos, false, true);
              }
              break;
            case 2:
              if (CollectionUtils.isEmpty(workVideos) || work_page == 1) {
                userVideoRequested = true;
                presenter.findUserVideo(1, work_page);
              } else {
                notifyVideoDataChanged(workVideos, false, true);
              }
              break;
          }
        }
      });
    }
  }

  private void onTabSelectChanged(int finalI) {
    for (int i = 0; i < 2; i++) {
      HTab tab = (HTab) tabGroup.getChildAt(i);
      tab.selected(finalI == i);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRefreshVideoEvent(RefreshUserVideoEvent event) {
    work_page = 1;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLikeVideoChanged(VideoLikeEvent event) {
    like_page = 1;
  }

  /**
   * Logged in: requests the current tab's first page unless it is loaded or already asked for, and
   * renders the stored user.
   */
  private void notifyUserDataChanged() {
    UserBean value = GoXml.getUser();
    if (value != null) {
      // where 2 maps to type 1 with work_page and every other value to type 3 with like_page. With
      // where 1, like_page 1 and no pending request, this sends findUserVideo(3, 1).
      int type = where == 2 ? 1 : 3;
      int page = where == 2 ? work_page : like_page;
      if (page == 1 && !userVideoRequested) {
        userVideoRequested = true;
        presenter.findUserVideo(type, page);
      }
      RequestManager requestManager = Glide.with(bgAvatarView);
      requestManager.load(value.getAvatar()).apply(RequestOptions.centerCropTransform()
        .error(R.drawable.bg_status_bar_color).placeholder(R.drawable.bg_status_bar_color))
        .into(bgAvatarView);
      nameView.setText(value.getUser_nicename());
      idView.setText("玄机号:" + value.getId());
      Glide.with(avatarView).load(value.getAvatar()).apply(RequestOptions.circleCropTransform()
        .placeholder(R.mipmap.icon_avatar_placeholder).error(R.mipmap.icon_avatar_placeholder)).into(avatarView);
      // An empty signature leaves the text the view already shows.
      if (!TextUtils.isEmpty(value.getSignature())) {
        remarkView.setText(value.getSignature());
      }
      // Sex 1 selects one icon; any other value, including unset, selects the other.
      switch (value.getSex()) {
        case 1:
          Glide.with(sexTagView).load(R.mipmap.icon_my_nan).into(sexTagView);
          break;
        default:
          Glide.with(sexTagView).load(R.mipmap.icon_my_nv).into(sexTagView);
          break;
      }
      if (TextUtils.isEmpty(value.getLocation())) {
        cityView.setText("未知城市");
      } else {
        cityView.setText(value.getLocation());
      }
      likeNumView.setText(StringUtil.toWigit(value.getFans()));
      followNumView.setText(StringUtil.toWigit(value.getFollow()));
      zanNumView.setText(StringUtil.toWigit(value.getGive()));
      ageView.setText(BirthdayToAgeUtil.BirthdayToAge(value.getBirthday()));
    } else {
      RequestManager requestManager = Glide.with(bgAvatarView);
      requestManager.load(R.mipmap.bg_user_scroll).apply(RequestOptions.centerCropTransform()).into(bgAvatarView);
      Glide.with(avatarView).load(R.mipmap.icon_app).apply(RequestOptions.circleCropTransform()).into(avatarView);
      nameView.setText("未登录");
      idView.setText("玄机号:" + "000000");
      likeNumView.setText("0");
      followNumView.setText("0");
      zanNumView.setText("0");
      cityView.setText("未知城市");
      ageView.setText("0岁");
      remarkView.setText("这家伙很懒，什么都没留下");

      // The logged-out branch empties the grid, the caches and both counters, so the next login
      // starts again from page 1 for both lists.
      if (adapter != null && CollectionUtils.isNotEmpty(adapter.getData())) {
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
      }

      work_page = 1;
      like_page = 1;
      workVideos.clear();
      likeVideos.clear();
    }
  }

  @OnClick({R.id.main_my_home_gift_layout})
  public void onMyGiftClick(View view) {
    // Gifts require login, while settings open without a check.
    if (!SpUtil.isLogin()) {
      SpUtil.toLogin();
      return;
    }
    MyGiftListActivity.forword(getContext());
  }

  @OnClick(R.id.main_my_home_setting_layout)
  public void onSettingClick(View view) {
    UserMenuActivity.forword(getContext());
  }

  /**
   * The first call creates the adapter around beans. After that, isFirst replaces the data, isLast
   * without isFirst appends, and neither flag leaves the adapter unchanged. The caches are then
   * updated and the empty view toggled from them.
   */
  private void notifyVideoDataChanged(List<VideoBean> beans, boolean isLast, boolean isFirst) {
    if (adapter == null) {
      adapter = new UserHomeVideoAdapter(beans);
      listView.setAdapter(adapter);
    } else if (isFirst) {
      adapter.setNewData(beans);
    } else if (isLast) {
      adapter.addData(beans);
    }
    adapter.setOnItemClickListener(this);
    addVideoToCacheByWhere(beans);
    showEmpty();
  }

  private void addVideoToCacheByWhere(List<VideoBean> beans) {
    // Empty results never change a cache, so an empty first page leaves any earlier items in it.
    if (CollectionUtils.isEmpty(beans)) {
      return;
    }
    switch (where){
      case 1:
        // Skips the list when it is the cache itself. On page 1 the cache is cleared before
        // adding, and items are added only if not all are present. For example, with like_page 1
        // and [a, b] the cache becomes [a, b]; with like_page 2 and [c] it becomes [a, b, c]. This
        // works because callers advance the counter only after this runs.
        if(!likeVideos.equals(beans)){
          if(like_page == 1){
            likeVideos.clear();
          }
          if(!likeVideos.containsAll(beans)){
            likeVideos.addAll(beans);
          }

        }
        break;
      case 2:
        if(!workVideos.equals(beans)){
          if(work_page == 1){
            workVideos.clear();
          }
          if(!workVideos.containsAll(beans)){
            workVideos.addAll(beans);
          }
        }
        break;
    }
  }

  private void showEmpty() {
    boolean isEmpty = false;
    // Emptiness is read from the current tab's cache, not from the adapter; a where outside 1 and
    // 2 counts as not empty.
    switch (where) {
      case 1:
        isEmpty = CollectionUtils.isEmpty(likeVideos);
        break;
      case 2:
        isEmpty = CollectionUtils.isEmpty(workVideos);
        break;
    }
    emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    listView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
  }

  @OnClick({R.id.user_home_name_view, R.id.user_home_id_view, R.id.user_home_avatar_view, R.id.user_home_age_view, R.id.user_home_location_view,
    R.id.user_home_sex_tag_view, R.id.user_home_mark_view})
  public void onEditorProfileClick(View view) {
    // Each tapped profile field opens the profile editor when logged in, and login otherwise.
    if (GoXml.isLogin()) {
      EditorProfileActivity.forword(view.getContext());
    } else {
      SpUtil.toLogin();
    }
  }

  @OnClick(R.id.user_home_fans_num_view)
  public void onFansClick(View view) {
    if (GoXml.isLogin()) {
      // The flag picks the list FansActivity shows: true from the fans count, false from the
      // follow view.
      FansActivity.forward(getContext(), true);
    } else {
      SpUtil.toLogin();
    }
  }

  @OnClick(R.id.user_home_follow_view)
  public void onFollowClick(View view) {
    if (GoXml.isLogin()) {
      FansActivity.forward(getContext(), false);
    } else {
      SpUtil.toLogin();
    }
  }

  @OnClick({R.id.user_home_zan_view})
  public void onZanClick(View view) {

  }

  @Override
  public void onResume() {
    super.onResume();
    // When logged in, the fresh user comes back through refreshUserInfo, which stores it and
    // renders; otherwise the stored or placeholder profile is drawn at once.
    if (presenter != null && GoXml.isLogin()) {
      presenter.refreshUserInfo();
    } else {
      notifyUserDataChanged();
    }
  }

  @Override
  public void findUserVideoSuccess(int type, List<VideoBean> beans) {
    // The spinner stops and the pending flag clears whichever path handles the result.
    smartView.finishLoadMore();
    userVideoRequested = false;
    // In player mode the beans are serialized to a JSON array and passed as a single string, or as
    // an empty array when there are none; the grid and the page counters are not touched.
    if (callback != null) {
      if (CollectionUtils.isNotEmpty(beans)) {
        String json = JSONArray.toJSONString(beans);
        callback.onSuccess(0, "", new String[]{json});
      } else {
        callback.onSuccess(0, "", new String[0]);
      }
      callback.onFinish();
    } else {
      notifyTypeVideoDataChanged(type, beans);
    }
  }

  @Override
  public void refreshUserInfo(UserBean bean) {
    // The user is stored before rendering, because notifyUserDataChanged reads it back from GoXml.
    GoXml.putUser(bean);
    notifyUserDataChanged();
  }

  private void notifyTypeVideoDataChanged(int type, List<VideoBean> beans) {
    // A result for the list that is not on screen is dropped. For example, with where 2 the
    // expected type is 1, so a late type 3 reply is ignored and like_page does not advance.
    if (type != (where == 2 ? 1 : 3)) {
      return;
    }
    switch (type) {
      case 1:
        if (CollectionUtils.isNotEmpty(beans)) {
          // Page 1 or an empty cache replaces the grid, and a later page appends. For example,
          // work_page 2 with items cached gives isLast true and isFirst false, so the beans are
          // appended and work_page becomes 3.
          notifyVideoDataChanged(beans, work_page > 1, work_page == 1 || CollectionUtils.isEmpty(workVideos));
          work_page++;
        } else if (work_page == 1) {
          notifyVideoDataChanged(beans, false, true);
        }
        break;
      case 3:
        if (CollectionUtils.isNotEmpty(beans)) {
          notifyVideoDataChanged(beans, like_page > 1, like_page == 1 || CollectionUtils.isEmpty(likeVideos));
          like_page++;
        } else if (like_page == 1) {
          notifyVideoDataChanged(beans, false, true);
        }
        break;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onUpdateUserInfo(UpdateUserEvent event) {
    notifyUserDataChanged();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLoginEvent(LoginEvent event) {
    // Both counters restart so the new user's lists load from page 1.
    like_page = 1;
    work_page = 1;
    presenter.loadServiceOnlineStatus(true);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onExitLoginEvent(ExitLoginEvent event) {
    // Status is reloaded only while still logged in, passing the inverse of the event's exit flag.
    if (presenter != null) {
      if (GoXml.isLogin()) {
        presenter.loadServiceOnlineStatus(!event.isExit());
      }
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    if (presenter != null) {
      if (GoXml.isLogin()) {
        presenter.loadServiceOnlineStatus(true);
      }
    }
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
    return R.layout.activity_user_home_layout;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onLoadMore(RefreshLayout refreshLayout) {
    switch (where) {
      case 1:
        presenter.findUserVideo(3, like_page);
        break;
      case 2:
        presenter.findUserVideo(1, work_page);
        break;
    }
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    String userId = GoXml.getUserId();
    // The player gets the grid's current items and this fragment as its pager, both keyed by the
    // user id; page is the last page loaded, one before the next to request.
    VideoStorge.getInstance().put(userId, adapter.getData());
    VideoStorge.getInstance().putDataHelper(userId, this);
    int page = (where == 2 ? work_page : like_page) - 1;
    // The tapped position lets the player open at that item.
    VideoActivity.forward(getContext(), position, userId, page);
  }

  @Override
  public void loadData(int page, HttpCallback callback) {
    String userId = GoXml.getUserId();
    // The callback is stored before the checks, so even when no request is sent, results from an
    // earlier pending request go to the player.
    this.callback = callback;
    if (presenter == null || TextUtils.isEmpty(userId)) {
      return;
    }
    // The page comes from the caller, not from the counters, and the type follows the tab on
    // screen.
    switch (where) {
      case 1:
        presenter.findUserVideo(3, page);
        break;
      case 2:
        presenter.findUserVideo(1, page);
        break;
    }
  }

  @Override
  public void releaseDataHelper() {
    // With the callback cleared, later results go back to the grid. The storage entries are
    // removed under the current user id, the same key onItemClick wrote them under.
    callback = null;
    String userId = GoXml.getUserId();
    VideoStorge.getInstance().removeDataHelper(userId);
    VideoStorge.getInstance().remove(userId);
  }
}
