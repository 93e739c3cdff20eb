/*
 * Drives the feed: init() copies the stored list, lays it out one page per snap starting at the
 * given position, and creates the single TXVodPlayer. Binding the page at mCurrent while nothing
 * plays posts playCurrent(); after that, each scroll that settles on a new page calls
 * onPageSelected(), which moves the player there through play(), and reaching the last page asks
 * load() for the next one. Bus events keep the beans' likes, follows, comments and shares in step
 * and redraw the pages on screen, and a deletion also shifts mCurrent. mPlayer and mPlaying are
 * the shared state: a null mPlaying lets a bind start playback, and a null mPlayer marks the
 * holder released.
 */
package com.selnolin.video.holder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tofu.mvp.util.Tu;
import com.selnolin.video.CommonAppConfig;
import com.selnolin.video.R;
import com.selnolin.video.bean.VideoBean;
import com.selnolin.video.dialog.VideoMenuDialogFragment;
import com.selnolin.video.event.FollowEvent;
import com.selnolin.video.event.OpenCreateTopicEvent;
import com.selnolin.video.event.OpenMyGiftEvent;
import com.selnolin.video.event.RefreshUserVideoEvent;
import com.selnolin.video.event.VideoAvatarClickEvent;
import com.selnolin.video.event.VideoCommentEvent;
import com.selnolin.video.event.VideoDeleteEvent;
import com.selnolin.video.event.VideoLikeEvent;
import com.selnolin.video.event.VideoShareEvent;
import com.selnolin.video.http.CommonHttpUtil;
import com.selnolin.video.http.HttpCallback;
import com.selnolin.video.http.VideoHttpUtil;
import com.selnolin.video.interfaces.VideoComment;
import com.selnolin.video.interfaces.VideoScrollDataHelper;
import com.selnolin.video.interfaces.VideoShareContract;
import com.selnolin.video.utils.ImgLoader;
import com.selnolin.video.utils.SpUtil;
import com.selnolin.video.utils.VideoStorge;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The vertical feed of VideoPlayFragment: one full-screen page per video of the list stored under
 * the key in VideoStorge, paged by a snap, with one player moved to the page in view. More pages
 * come from the key's VideoScrollDataHelper when the last one is reached (and on pull-down when
 * refreshing is allowed). The fragment is the host of the comment panel and of the share actions.
 * No field has an initialiser: init() runs inside the super constructor, before they would run.
 */
public class VideoScrollViewHolder extends AbsViewHolder implements ITXVodPlayListener, OnRefreshLoadMoreListener {

    /**
     * Raised by the screen that posts a picked media's result and cleared by the comment host that
     * takes it, so one pick is handled once.
     */
    public static boolean select_media_lock;

    /**
     * The page that owns the feed: its lifecycle drives onResume and onPause, its child manager
     * shows the share menu, and it must be the VideoComment host for the comment button.
     */
    private Fragment mFragment;
    private String mVideoKey;
    /**
     * Adapter position of the page in view; starts at the position passed in and follows deletions
     * and reloads.
     */
    private int mCurrent;
    /**
     * The last page of the list loaded (the list screens pass theirs); more comes from the one after.
     */
    private int mPage;
    private boolean mCanRefresh;
    private boolean mNeedShowTopic;
    /**
     * The kind of list played (1 works, 2 collections, 3 likes; 0 other), handed on with
     * RefreshUserVideoEvent.
     */
    private int mType;
    /**
     * True from a load's request until its onFinish, so a second pull or a last-page reach does
     * nothing meanwhile.
     */
    private boolean mLoading;
    private List<VideoBean> mList;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private VideoAdapter mAdapter;
    private TXVodPlayer mPlayer;
    /**
     * The page the player draws into; null before the first start, after a reload or a deletion of
     * the page in view, and after release.
     */
    private ItemHolder mPlaying;

    public VideoScrollViewHolder(Fragment fragment, ViewGroup parentView, int position, String videoKey, int page,
                                 boolean canRefresh, boolean needShowTopic) {
        // The arguments reach processArguments() in this order before init() runs, so the casts
        // there must follow it.
        super(parentView, fragment, position, videoKey, page, canRefresh, needShowTopic);
    }

    @Override
    protected void processArguments(Object... args) {
        mFragment = (Fragment) args[0];
        mCurrent = (int) args[1];
        mVideoKey = (String) args[2];
        mPage = (int) args[3];
        mCanRefresh = (boolean) args[4];
        mNeedShowTopic = (boolean) args[5];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_video_scroll;
    }

    @Override
    public void init() {
        // A copy: pages loaded here must not change the list screen's adapter data behind its back.
        List<VideoBean> stored = VideoStorge.getInstance().get(mVideoKey);
        mList = stored == null ? new ArrayList<VideoBean>() : new ArrayList<>(stored);
        mRefreshLayout = findViewById(R.id.video_scroll_refresh);
        mRefreshLayout.setEnableRefresh(mCanRefresh);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mRecyclerView = findViewById(R.id.video_scroll_list);
        mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        new PagerSnapHelper().attachToRecyclerView(mRecyclerView);
        mAdapter = new VideoAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // No scroll event fires for the start position, so it begins playing from onBindViewHolder
        // rather than from onPageSelected.
        mRecyclerView.scrollToPosition(mCurrent);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Read only when the scroll settles; while a page is half shown no position is
                    // fully visible and -1 comes back, which onPageSelected() ignores.
                    onPageSelected(mLayoutManager.findFirstCompletelyVisibleItemPosition());
                }
            }
        });
        mPlayer = new TXVodPlayer(mContext);
        TXVodPlayConfig config = new TXVodPlayConfig();
        // The app's common request headers go with every video request.
        config.setHeaders(CommonAppConfig.HEADER);
        mPlayer.setConfig(config);
        mPlayer.setVodListener(this);
        // Unregistered in release(); the subscriber methods below run on the main thread.
        EventBus.getDefault().register(this);
    }

    public void setType(int type) {
        // Read only when a deletion posts RefreshUserVideoEvent.
        mType = type;
    }

    /**
     * The page's own lifecycle, so the video pauses and resumes with the page.
     */
    @Override
    protected LifecycleOwner getLifecycleOwner() {
        return mFragment;
    }

    private void onPageSelected(int position) {
        // Settling back onto the same page, e.g. after a short drag, keeps the video running
        // instead of restarting it.
        if (position < 0 || position == mCurrent) {
            return;
        }
        mCurrent = position;
        // A page whose holder is not bound yet updates mCurrent without playing.
        ItemHolder holder = (ItemHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            play(holder);
        }
    }

    private void playCurrent() {
        // Runs posted from a bind; the checks keep it from starting a second time or after
        // release().
        if (mPlaying == null && mPlayer != null) {
            ItemHolder holder = (ItemHolder) mRecyclerView.findViewHolderForAdapterPosition(mCurrent);
            if (holder != null) {
                play(holder);
            }
        }
    }

    private void play(ItemHolder holder) {
        mPlaying = holder;
        // The cover stays up until the first frame arrives in onPlayEvent, and a pause icon left
        // from an earlier video is hidden.
        holder.cover.setVisibility(View.VISIBLE);
        holder.playView.setVisibility(View.GONE);
        mPlayer.setPlayerView(holder.videoView);
        // Set up paused while the page is not shown; onResume starts it.
        mPlayer.setAutoPlay(isPageShown());
        mPlayer.startPlay(mList.get(mCurrent).getHref());
        // E.g. with 10 videos, reaching index 9 asks for the page after mPage; load() ignores it
        // while another load runs.
        if (mCurrent >= mList.size() - 1) {
            loadMore();
        }
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        // Events that arrive while no page is set up, after a reload or a deletion, are dropped.
        if (mPlaying == null) {
            return;
        }
        // The size check keeps a replay from reading past a list that has shrunk.
        if (event == 2004) {
            // Begun: the first frame replaces the cover.
            mPlaying.cover.setVisibility(View.GONE);
        } else if (event == 2006 && mCurrent < mList.size()) {
            // Ended: a feed video plays over again until the page changes.
            mPlayer.startPlay(mList.get(mCurrent).getHref());
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {
    }

    /**
     * Whether the feed is on screen: its fragment and every one above it resumed and the page
     * shown by their pagers.
     */
    private boolean isPageShown() {
        // E.g. if any fragment up the chain is paused or has a false visible hint, the player is
        // set up paused and onResume leaves it paused.
        for (Fragment f = mFragment; f != null; f = f.getParentFragment()) {
            if (!f.isResumed() || !f.getUserVisibleHint()) {
                return false;
            }
        }
        return true;
    }

    /**
     * From the page's lifecycle and from the host (e.g. its tab selected); a page not on screen
     * stays paused.
     */
    @Override
    public void onResume() {
        // With nothing set up there is nothing to resume; play() itself decides whether to start
        // at once.
        if (mPlayer != null && mPlaying != null && isPageShown()) {
            mPlaying.playView.setVisibility(View.GONE);
            mPlayer.resume();
        }
    }

    @Override
    public void onPause() {
        if (mPlayer != null) {
            // Pauses whether or not the page is shown; only onResume checks.
            mPlayer.pause();
        }
    }

    @Override
    public void onDestroy() {
        // The page's destroy releases the player and the bus registration.
        release();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-down loads page one, which replaces the list.
        load(1);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadMore();
    }

    private void loadMore() {
        // E.g. a list screen that passed page 2 makes the first load here ask for page 3.
        load(mPage + 1);
    }

    /**
     * Page 1 replaces the list and starts again from its first video; a later page is added at
     * the end. Only one load runs at a time.
     */
    private void load(final int page) {
        VideoScrollDataHelper helper = VideoStorge.getInstance().getDataHelper(mVideoKey);
        if (helper == null || mLoading) {
            // Even with no load started the indicators are closed, so a pull never leaves its
            // spinner running.
            mRefreshLayout.finishRefresh().finishLoadMore();
            return;
        }
        mLoading = true;
        helper.loadData(page, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A non-zero code or an empty info count as no videos.
                List<VideoBean> videos = code == 0 && info != null && info.length > 0
                        ? JSON.parseArray(info[0], VideoBean.class) : null;
                // An empty page leaves mPage as it was, so the next load asks for the same page
                // again; a result arriving after release() is dropped.
                if (videos == null || videos.isEmpty() || mPlayer == null) {
                    return;
                }
                // mPage moves only when a page brought videos.
                mPage = page;
                if (page == 1) {
                    // The player stops and mPlaying is cleared so the bind of position 0 starts
                    // the first new video.
                    mPlayer.stopPlay(true);
                    mPlaying = null;
                    mCurrent = 0;
                    mList.clear();
                    mList.addAll(videos);
                    mAdapter.notifyDataSetChanged();
                    mRecyclerView.scrollToPosition(0);
                } else {
                    // E.g. 10 videos and 5 new ones: items 10 to 14 are inserted, and the page in
                    // view keeps playing.
                    int from = mList.size();
                    mList.addAll(videos);
                    mAdapter.notifyItemRangeInserted(from, videos.size());
                }
            }

            @Override
            public void onFinish() {
                // Clears the load guard and closes both indicators, whichever of them started this
                // load.
                super.onFinish();
                mLoading = false;
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh().finishLoadMore();
                }
            }
        });
    }

    private void like(final VideoBean bean) {
        if (!SpUtil.isLogin()) {
            SpUtil.toLogin();
            return;
        }
        VideoHttpUtil.setVideoLike(bean.getId(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A failed like shows the server's message and leaves the icon as it was.
                if (code != 0 || info.length == 0) {
                    Tu.get().tu(msg);
                    return;
                }
                JSONObject obj = JSON.parseObject(info[0]);
                // Both values come from the server, so like and unlike share this path.
                bean.setLike(obj.getString("islike"));
                bean.setLikes(obj.getString("likes"));
                refreshItems();
                // indexOf gives -1 when the bean has left the list meanwhile.
                int position = mList.indexOf(bean);
                EventBus.getDefault().post(new VideoLikeEvent(position, bean.getLikes()));
            }
        });
    }

    private void follow(VideoBean bean) {
        if (!SpUtil.isLogin()) {
            SpUtil.toLogin();
            return;
        }
        // The FollowEvent it posts updates the icons (onFollowEvent).
        CommonHttpUtil.setAttention(bean.getUid(), null);
    }

    private void share(VideoBean bean) {
        VideoMenuDialogFragment dialog = new VideoMenuDialogFragment();
        Bundle bundle = new Bundle();
        // The menu gets the video as a Serializable argument.
        bundle.putSerializable("videoBean", bean);
        dialog.setArguments(bundle);
        // Without a share host the menu is shown with none set.
        if (mFragment instanceof VideoShareContract) {
            dialog.setShareContract((VideoShareContract) mFragment);
        }
        dialog.show(mFragment.getChildFragmentManager(), "VideoMenuDialogFragment");
    }

    private void togglePlay(ItemHolder holder) {
        // Taps on a page other than the one playing are ignored.
        if (holder != mPlaying) {
            return;
        }
        // The play icon shows only while paused by a tap, and onResume hides it again.
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
            holder.playView.setVisibility(View.VISIBLE);
        } else {
            holder.playView.setVisibility(View.GONE);
            mPlayer.resume();
        }
    }

    /**
     * Shows the like, follow and count state of the pages on screen again.
     */
    private void refreshItems() {
        // Only attached pages are redrawn; others get their state from bind() when they scroll in.
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            ItemHolder holder = (ItemHolder) mRecyclerView.getChildViewHolder(mRecyclerView.getChildAt(i));
            // A page being removed has position -1 and is skipped, as is one past the list.
            int position = holder.getAdapterPosition();
            if (position >= 0 && position < mList.size()) {
                holder.showState(mList.get(position));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(FollowEvent e) {
        // Every video by that user changes, since one follow covers all of them.
        for (VideoBean bean : mList) {
            if (TextUtils.equals(e.getToUid(), bean.getUid())) {
                bean.setAttent(e.getIsAttention());
            }
        }
        refreshItems();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoCommentEvent(VideoCommentEvent e) {
        // Every copy of the commented video takes the count the event carries.
        for (VideoBean bean : mList) {
            if (TextUtils.equals(e.getVideoId(), bean.getId())) {
                bean.setComments(e.getCommentNum());
            }
        }
        refreshItems();
    }

    /**
     * The share host has already put the new count on the video shared, the one in view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoShareEvent(VideoShareEvent e) {
        // Redraws from the beans; the event's count is not read.
        refreshItems();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoDeleteEvent(VideoDeleteEvent e) {
        // The event carries either the bean or just the id; the bean's id is used when present.
        String id = e.getVideoBean() != null ? e.getVideoBean().getId() : e.getVideoId();
        for (int i = 0; i < mList.size(); i++) {
            if (TextUtils.equals(id, mList.get(i).getId())) {
                // Only the first match is removed; the method returns after it.
                mList.remove(i);
                // Rebinding plays the video that takes the removed one's place.
                if (i == mCurrent) {
                    mPlayer.stopPlay(true);
                    mPlaying = null;
                    // E.g. deleting the last of 3 at index 2 moves mCurrent to 1; deleting index 0
                    // of 3 keeps 0, now the next video; an emptied list gives -1, so no bind
                    // starts playing.
                    mCurrent = Math.min(i, mList.size() - 1);
                    mAdapter.notifyDataSetChanged();
                } else {
                    if (i < mCurrent) {
                        // E.g. deleting index 1 while index 3 is in view makes it 2, the same
                        // video at its new place.
                        mCurrent--;
                    }
                    mAdapter.notifyItemRemoved(i);
                }
                RefreshUserVideoEvent refresh = new RefreshUserVideoEvent();
                // Passes mType on so subscribers know which kind of list lost a video.
                refresh.setEvent(mType);
                EventBus.getDefault().post(refresh);
                return;
            }
        }
    }

    /**
     * Stops the player and lets go of the list screen's data helper (its later results go back to
     * its own list); safe to call more than once.
     */
    public void release() {
        // mPlayer is nulled below, so a second call returns here.
        if (mPlayer == null) {
            return;
        }
        EventBus.getDefault().unregister(this);
        // Drops any like request still running under that name.
        VideoHttpUtil.cancel("setVideoLike");
        mPlayer.stopPlay(true);
        // Other methods check mPlayer for null to know the holder is released.
        mPlayer = null;
        mPlaying = null;
        VideoScrollDataHelper helper = VideoStorge.getInstance().getDataHelper(mVideoKey);
        if (helper != null) {
            helper.releaseDataHelper();
        }
    }

    private class VideoAdapter extends RecyclerView.Adapter<ItemHolder> {

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(mContext).inflate(R.layout.view_video_scroll_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            // Each bind redraws the page from scratch for a recycled holder.
            holder.bind(mList.get(position));
            // The first page, and the one in view after the list changed, start once laid out.
            if (position == mCurrent && mPlaying == null) {
                // Posted so the holder is attached and findViewHolderForAdapterPosition can return
                // it.
                mRecyclerView.post(VideoScrollViewHolder.this::playCurrent);
            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }

    private class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TXCloudVideoView videoView;
        ImageView cover;
        ImageView playView;
        ImageView avatar;
        ImageView followView;
        ImageView likeView;
        TextView likeNum;
        TextView commentNum;
        TextView shareNum;
        TextView name;
        TextView title;
        VideoTopicViewHolder topic;
        VideoPlayMusicViewHolder music;

        ItemHolder(View itemView) {
            super(itemView);
            videoView = itemView.findViewById(R.id.video_scroll_item_video);
            cover = itemView.findViewById(R.id.video_scroll_item_cover);
            playView = itemView.findViewById(R.id.video_scroll_item_play);
            avatar = itemView.findViewById(R.id.video_scroll_item_avatar);
            followView = itemView.findViewById(R.id.video_scroll_item_follow);
            likeView = itemView.findViewById(R.id.video_scroll_item_like);
            likeNum = itemView.findViewById(R.id.video_scroll_item_like_num);
            commentNum = itemView.findViewById(R.id.video_scroll_item_comment_num);
            shareNum = itemView.findViewById(R.id.video_scroll_item_share_num);
            name = itemView.findViewById(R.id.video_scroll_item_name);
            title = itemView.findViewById(R.id.video_scroll_item_title);
            // Each sub-holder finds its own area within the item through the View constructor.
            topic = new VideoTopicViewHolder(itemView);
            music = new VideoPlayMusicViewHolder(itemView);
            // Every one of these ids routes to onClick below.
            int[] clickable = {R.id.video_scroll_item_video, R.id.video_scroll_item_cover, R.id.video_scroll_item_avatar, R.id.video_scroll_item_follow,
                    R.id.video_scroll_item_like, R.id.video_scroll_item_comment, R.id.video_scroll_item_share,
                    R.id.video_scroll_item_create_topic, R.id.video_scroll_item_gift};
            for (int id : clickable) {
                itemView.findViewById(id).setOnClickListener(this);
            }
        }

        void bind(VideoBean bean) {
            // A recycled page may still show the previous video's state, so the cover and play
            // icon are reset first.
            cover.setVisibility(View.VISIBLE);
            playView.setVisibility(View.GONE);
            Glide.with(cover).load(bean.getThumb()).into(cover);
            // A video without userinfo gets an avatar load with null and an empty name.
            ImgLoader.displayAvatar(mContext, bean.getUserinfo() == null ? null : bean.getUserinfo().getAvatar(), avatar);
            name.setText(bean.getUserinfo() == null ? "" : "@" + bean.getUserinfo().getUser_nicename());
            title.setText(bean.getTitle());
            if (mNeedShowTopic) {
                topic.showTopic(bean.getId(), bean);
            }
            music.showMusic(bean.getMusicInfo());
            showState(bean);
        }

        void showState(VideoBean bean) {
            // Liked when like is "1"; any other value shows the unliked icon.
            likeView.setImageResource("1".equals(bean.getLike()) ? R.mipmap.icon_video_zan_15 : R.mipmap.icon_video_zan_01);
            likeNum.setText(bean.getLikes());
            commentNum.setText(bean.getComments());
            shareNum.setText(bean.getShares());
            // No following oneself.
            followView.setVisibility(TextUtils.equals(bean.getUid(), CommonAppConfig.getInstance().getUid()) ? View.GONE : View.VISIBLE);
            // attent 1 shows the followed icon; any other value shows the follow one.
            followView.setImageResource(bean.getAttent() == 1 ? R.mipmap.icon_video_follow_1 : R.mipmap.icon_video_follow_0);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // Taps on a page being removed or past the list, and taps canClick() rejects, do
            // nothing.
            if (position < 0 || position >= mList.size() || !canClick()) {
                return;
            }
            VideoBean bean = mList.get(position);
            int id = v.getId();
            // Play, avatar, comment and share need no login here; follow and like check it in
            // their own methods, and topic and gift check it just below.
            if (id == R.id.video_scroll_item_video || id == R.id.video_scroll_item_cover) {
                togglePlay(this);
            } else if (id == R.id.video_scroll_item_avatar) {
                VideoAvatarClickEvent event = new VideoAvatarClickEvent();
                event.setVideoBean(bean);
                EventBus.getDefault().post(event);
            } else if (id == R.id.video_scroll_item_follow) {
                follow(bean);
            } else if (id == R.id.video_scroll_item_like) {
                like(bean);
            } else if (id == R.id.video_scroll_item_comment) {
                ((VideoComment) mFragment).openCommentWindow(bean.getId(), mVideoKey, mParentView);
            } else if (id == R.id.video_scroll_item_share) {
                share(bean);
            } else if (!SpUtil.isLogin()) {
                SpUtil.toLogin();
            } else if (id == R.id.video_scroll_item_create_topic) {
                EventBus.getDefault().post(new OpenCreateTopicEvent());
            } else {
                // Any other id in the list is the gift button.
                EventBus.getDefault().post(new OpenMyGiftEvent());
            }
        }
    }
}
