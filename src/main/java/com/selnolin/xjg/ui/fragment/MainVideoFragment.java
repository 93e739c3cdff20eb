/*
 * Runs a vertical feed that shows one video per screen. Pulling or scrolling asks the presenter
 * for a numbered page, and the presenter answers through notifyVideoDataChanged or loadVideoEnd.
 * PagerLayoutManager callbacks drive playback: selecting a page binds its item in the shared
 * MainVideoClickEvent, posts a MainShowHomeEvent with that video and starts its player, while
 * releasing a page reports watch progress and resets the player. The shared MainVideoClickEvent
 * instance holds this fragment's presenter, bind callback and comment and share holders until
 * onDestroy clears it. Bus events for comments, deletes, follows and shares patch the adapter's
 * data in place.
 */
package com.selnolin.xjg.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tofu.mvp.note.PMTarget;
import com.tofu.mvp.note.Presenter;
import com.tofu.mvp.util.Print;
import com.selnolin.video.bean.TopicBean;
import com.selnolin.video.bean.VideoBean;
import com.selnolin.video.event.FollowEvent;
import com.selnolin.video.event.MainShowHomeEvent;
import com.selnolin.video.event.VideoDeleteEvent;
import com.selnolin.video.event.VideoShareEvent;
import com.selnolin.video.fragment.BaseMvpFragment;
import com.selnolin.video.utils.VideoEventStorge;
import com.selnolin.xjg.App;
import com.selnolin.xjg.R;
import com.selnolin.xjg.adapter.MainVideoAdapter;
import com.selnolin.xjg.event.MainVideoClickEvent;
import com.selnolin.xjg.holder.VideoCommentFragmentViewHolder;
import com.selnolin.xjg.holder.VideoShareViewHolder;
import com.selnolin.xjg.mvp.contract.MainVideoContract;
import com.selnolin.xjg.mvp.impl.model.MainVideoModel;
import com.selnolin.xjg.mvp.impl.presenter.MainVideoPresenter;
import com.selnolin.xjg.view.JZMediaExo;
import com.selnolin.xjg.view.JzvdStdTikTok;
import com.selnolin.xjg.view.PagerLayoutManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@PMTarget(m = MainVideoModel.class, p = MainVideoPresenter.class)
public class MainVideoFragment extends BaseMvpFragment implements PagerLayoutManager.OnViewPagerListener,
        BaseQuickAdapter.OnItemChildClickListener, OnRefreshLoadMoreListener, MainVideoContract.View, MainVideoAdapter.TopicViewHolder.OnTopicItemClickListener {

    @BindView(R.id.main_video_smart_view)
    SmartRefreshLayout smartView;
    @BindView(R.id.main_video_list_view)
    RecyclerView videoListView;
    @Presenter
    MainVideoContract.Presenter presenter;

    private MainVideoAdapter videoAdapter;
    /**
     * Next page to request. It is reset to 1 on refresh and raised by one after each delivered
     * list. loadVideoEnd leaves it unchanged, so the same page is asked for again next time.
     */
    private int page = 1;
    /**
     * Player of the page last bound, selected or released. playVideo, changeVideoState and
     * onPageRelease act on whatever it holds.
     */
    private JzvdStdTikTok mVideoView;
    private VideoCommentFragmentViewHolder commentHelper;
    private ViewGroup root;
    private VideoShareViewHolder shareViewHolder;
    /**
     * Index of the current page, set on select and on the startup autoplay. The follow and share
     * handlers check it against the list size before use.
     */
    private int position;

    public static MainVideoFragment getInstance(ViewGroup root) {
        MainVideoFragment fragment = new MainVideoFragment();
        fragment.setRoot(root);
        return fragment;
    }

    public void setRoot(ViewGroup root) {
        this.root = root;
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState, View bindView) {
        videoListView.setHasFixedSize(false);
        PagerLayoutManager layoutManager = new PagerLayoutManager(getContext(), OrientationHelper.VERTICAL);
        videoListView.setLayoutManager(layoutManager);
        layoutManager.setOnViewPagerListener(this);
        // Load more is allowed even when a single video does not fill the list. Content is
        // disabled while loading so a swipe cannot start mid-request.
        smartView.setEnableLoadMoreWhenContentNotFull(true)
                .setDisableContentWhenLoading(true)
                .setEnableScrollContentWhenLoaded(false)
                .setEnableAutoLoadMore(true)
                .setEnableOverScrollBounce(true)
                .setOnRefreshLoadMoreListener(this);

        // The adapter is built once per fragment instance and sends child clicks to this fragment.
        if (videoAdapter == null) {
            videoAdapter = new MainVideoAdapter();
            videoAdapter.setOnItemChildClickListener(this);
            videoListView.setAdapter(videoAdapter);
        }

        EventBus.getDefault().register(this);
        // Triggers onRefresh, which loads page 1, so the list fills without a pull.
        smartView.autoRefresh();

        // The shared click handler receives the presenter and this::onBindItemView as its bind
        // callback.
        MainVideoClickEvent.getInstance().setPresenter(presenter);
        MainVideoClickEvent.getInstance().setOnItemViewBindListener(this::onBindItemView);

        commentHelper = new VideoCommentFragmentViewHolder(getContext());
        shareViewHolder = new VideoShareViewHolder(getContext());
        MainVideoClickEvent.getInstance().setCommentViewHolder(commentHelper);
        MainVideoClickEvent.getInstance().setShareViewHolder(shareViewHolder);
    }

    /**
     * Autoplays only when the bound item is index 0 and App.isAppStartUp is set. The flag is
     * cleared at once, so later binds of item 0 do not restart playback until a refresh or a
     * return to page 0 sets it again.
     */
    public void onBindItemView(int position, View bindView) {
        mVideoView = bindView.findViewById(R.id.main_video_view);
        notifyVideoTopicDataChanged(bindView);
        if (position == 0 && App.isAppStartUp) {
            this.position = position;
            App.isAppStartUp = false;
            MainShowHomeEvent mainShowHomeEvent = new MainShowHomeEvent();
            mainShowHomeEvent.setVideoBean(videoAdapter.getItem(0));
            EventBus.getDefault().post(mainShowHomeEvent);
            playVideo(0);
        }
    }

    /**
     * Captures the first visible page's player before any page is selected. A null view leaves the
     * field unchanged.
     */
    @Override
    public void onInitComplete(View bindView) {
        if (bindView != null) {
            mVideoView = bindView.findViewById(R.id.main_video_view);
        }
    }

    /**
     * Skips lists of one item or fewer. getRato is read from the player held before this call, as
     * stored by the previous select or bind. The field is then pointed at the released page's
     * player so releaseVideo resets that one.
     */
    @Override
    public void onPageRelease(boolean isNext, int position, View bindView) {
        if (videoAdapter == null || videoAdapter.getData().size() <= 1) return;
        VideoBean videoBean = videoAdapter.getData().get(position);
        // 上传当前视频观看百分比
        presenter.record(videoBean.getId(), mVideoView.getRato());
        mVideoView = bindView.findViewById(R.id.main_video_view);
        MainVideoClickEvent.getInstance().releaseItemView(position);
        releaseVideo(bindView);
    }

    /**
     * Order matters. The item is bound in the shared handler before its events are sent.
     * mVideoView must also be taken from this page before playVideo runs, or the previous page's
     * player would start. Reaching page 0 re-arms App.isAppStartUp.
     */
    @Override
    public void onPageSelected(int position, boolean isNext, View bindView) {
        this.position = position;
        MainVideoClickEvent.getInstance().bindItemView(position, bindView);
        MainVideoClickEvent.getInstance().notifyAllEventChanged(videoAdapter.getItem(position), position);
        MainShowHomeEvent mainShowHomeEvent = new MainShowHomeEvent();
        mainShowHomeEvent.setVideoBean(videoAdapter.getItem(position));
        EventBus.getDefault().post(mainShowHomeEvent);
        mVideoView = bindView.findViewById(R.id.main_video_view);

        if (position == 0) App.isAppStartUp = true;
        playVideo(position);
    }

    /**
     * The view's tag carries its holder. A topic item gets its topic shown and its clicks routed
     * to onTopicItemClick. Any other item clears the player's holder, so a reused view drops one
     * left from an earlier topic item.
     */
    private void notifyVideoTopicDataChanged(View bindView) {
        Object holder = bindView.getTag();
        JzvdStdTikTok videoView = bindView.findViewById(R.id.main_video_view);
        if (holder != null && holder instanceof MainVideoAdapter.TopicViewHolder) {
            MainVideoAdapter.TopicViewHolder topicHolder = (MainVideoAdapter.TopicViewHolder) holder;
            topicHolder.showTopic();
            topicHolder.setOnTopicItemClickListener(this);
            videoView.setHolder(topicHolder);
        } else {
            videoView.setHolder(null);
        }
    }

    /**
     * Does nothing without a player. The URL comes from the adapter's data at position, so
     * position must fall inside the list. The poster is loaded as plain black for the image,
     * placeholder and error cases.
     */
    private void playVideo(int position) {
        if (mVideoView != null) {
            mVideoView.setUp(videoAdapter.getData().get(position).getHref(), "", 0, JZMediaExo.class);
            Jzvd.setVideoImageDisplayType(2);
            Glide.with(mVideoView.posterImageView)
                    .load(R.color.black)
                    .apply(RequestOptions.centerCropTransform().error(R.color.black).placeholder(R.color.black))
                    .into(mVideoView.posterImageView);
            mVideoView.startVideo();
        }
    }

    private void releaseVideo(View bindView) {
        if (bindView != null) {
            mVideoView.reset();
        }
    }

    /**
     * Works on the current position: the pause flag is set, then the player is set up again with
     * that item's URL. Nothing is started here.
     */
    public void changeVideoState(boolean pause) {
        if (mVideoView != null) {
            mVideoView.setPause(pause);
            Print.d("set url --> " + videoAdapter.getData().get(position).getHref());
            mVideoView.setUp(videoAdapter.getData().get(position).getHref(), "", 0, JZMediaExo.class);
            Jzvd.setVideoImageDisplayType(2);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen pauses the active Jzvd player.
        Jzvd.goOnPlayOnPause();
    }

    /**
     * Returns true when the player consumed the back press, for example by leaving full screen, so
     * the caller should handle back only on false.
     */
    public boolean onBackPressed() {
        return Jzvd.backPress();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Releases every player, stops bus delivery and clears the shared click handler, which would
     * otherwise keep this fragment's presenter and holders.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Jzvd.releaseAllVideos();
        EventBus.getDefault().unregister(this);
        MainVideoClickEvent.getInstance().onDestroy();
    }

    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_video_layout;
    }

    /**
     * Stamps the list index on the bean before dispatch, so later updates such as
     * notifyItemChanged can find its row through getPosition.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        VideoBean item = (VideoBean) adapter.getData().get(position);
        item.setPosition(position);
        MainVideoClickEvent.getInstance().click(item, view.getId());
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadVideoData(page);
    }

    /**
     * Resets to page 1, which notifyVideoDataChanged treats as a replace.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        presenter.loadVideoData(page);
    }

    /**
     * Example: a refresh sets page to 1, the reply replaces the list and page becomes 2. A load
     * more then asks for 2, appends the reply, and page becomes 3.
     */
    @Override
    public void notifyVideoDataChanged(List<VideoBean> videos) {
        smartView.finishLoadMore().finishRefresh();
        notifyVideoDataChanged(videos, page == 1);
        page++;
    }

    @Override
    public void loadVideoEnd() {
        // Ends both spinners without touching page.
        smartView.finishLoadMore().finishRefresh();
    }

    /**
     * Updates the home area with the changed bean and passes it on with the row recorded in
     * onItemChildClick.
     */
    @Override
    public void notifyItemChanged(VideoBean bean, int position) {
        MainShowHomeEvent mainShowHomeEvent = new MainShowHomeEvent();
        mainShowHomeEvent.setVideoBean(bean);
        EventBus.getDefault().post(mainShowHomeEvent);
        MainVideoClickEvent.getInstance().notifyDataChaged(bean, position, bean.getPosition());
    }

    /**
     * A refresh also re-arms App.isAppStartUp so the new first item autoplays when bound.
     */
    private void notifyVideoDataChanged(List<VideoBean> videos, boolean refresh) {
        if (!refresh) videoAdapter.addData(videos);
        else {
            App.isAppStartUp = true;
            videoAdapter.setNewData(videos);
        }
    }

    /**
     * Receives VideoBean objects posted on the bus and uses the view id and position each one
     * carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentChanged(VideoBean event) {
        MainVideoClickEvent.getInstance().notifyDataChaged(event, event.getViewId(), event.getPosition());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoDeleteEvent(VideoDeleteEvent event) {
        // Found by id: the event may come from another list, whose positions do not match this one.
        List<VideoBean> videos = videoAdapter.getData();
        // Removes only the first match and stops. If nothing matches, the list is unchanged.
        for (int i = 0; i < videos.size(); i++) {
            if (TextUtils.equals(event.getVideoBean().getId(), videos.get(i).getId())) {
                videoAdapter.remove(i);
                return;
            }
        }
    }

    /**
     * An attention value of 1 records the follow, and any other value removes it. Only the item on
     * screen is refreshed, and only when its uploader is the user in the event. The size check
     * guards a position left over from a longer list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoFollowEvent(FollowEvent event) {
        if (event.getIsAttention() == 1) {
            VideoEventStorge.getInstance().addFollow(event.getToUid());
        } else {
            VideoEventStorge.getInstance().removeFollow(event.getToUid());
        }
        if (position < videoAdapter.getData().size()) {
            VideoBean bean = videoAdapter.getItem(position);
            if (TextUtils.equals(event.getToUid(), bean.getUid())) {
                bean.setAttent(event.getIsAttention());
                MainVideoClickEvent.getInstance().notifyDataChaged(bean, R.id.item_main_video_btn_follow, position);
            }
        }
    }

    /**
     * The new share count is applied to the item at the current position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareDataChanged(VideoShareEvent event) {
        if (position < videoAdapter.getData().size()) {
            VideoBean bean = videoAdapter.getItem(position);
            bean.setShares(event.getShareNum());
            MainVideoClickEvent.getInstance().notifyDataChaged(bean, R.id.item_main_video_btn_share, position);
        }
    }

    /**
     * Only a selection uploads an answer. Deselecting does nothing.
     */
    @Override
    public void onTopicItemClick(TopicBean bean, boolean isSelected) {
        if (isSelected) {
            if (presenter != null) presenter.uploadTopicAnswer(bean.getVideoId());
        }
    }

    /**
     * Fixed title string for this page.
     */
    @Override
    public String getTitle() {
        return "推荐";
    }
}
