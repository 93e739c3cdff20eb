/*
 * Shows a video's comments in a panel that slides up from the bottom, and passes the taps on it to
 * the host through the VideoComment interface. setVideoInfo() decides whether to load; the list
 * pages through CommonRefreshView, which asks VideoHttpUtil for a page and reads the count and
 * rows out of it in processData(). Likes go straight to the server and redraw one row, while voice
 * playback is requested from another screen over the bus and its state is kept in mPlayingId.
 * init() registers on the bus, so release() must be called to unregister and cancel the requests.
 */
package com.selnolin.video.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.ilike.voicerecorder.widget.VoiceRecorderView;
import com.tofu.mvp.util.Tu;
import com.selnolin.video.R;
import com.selnolin.video.activity.PlayVideoActivity;
import com.selnolin.video.activity.PreviewImageActivity;
import com.selnolin.video.adapter.RefreshAdapter;
import com.selnolin.video.bean.AudioPlayEvent;
import com.selnolin.video.bean.VideoCommentBean;
import com.selnolin.video.event.VideoCommentEvent;
import com.selnolin.video.http.HttpCallback;
import com.selnolin.video.http.VideoHttpUtil;
import com.selnolin.video.interfaces.VideoComment;
import com.selnolin.video.utils.FileUtil;
import com.selnolin.video.utils.ImgLoader;
import com.selnolin.video.utils.SpUtil;
import com.selnolin.video.utils.StringUtil;
import com.selnolin.video.view.CommonRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The comment panel of a video, over the whole parent: the paged comments (tap one to reply, tap
 * its count to like it, tap an image, voice or video to open it) and a bar that opens the host's
 * input sheets. A comment sent meanwhile reloads the list; closing the panel tells the host whether
 * the count changed.
 */
public class VideoCommentViewHolder extends AbsViewHolder implements View.OnClickListener {

    private View mPanel;
    private TextView mTitle;
    private CommonRefreshView mRefreshView;
    /**
     * None of these fields has an initialiser: init() runs inside the super constructor, and an
     * initialiser would run after it and overwrite what init() set.
     */
    private CommentAdapter mAdapter;
    private VoiceRecorderView mVoiceRecorderView;
    private VideoComment mComment;
    private String mVideoId;
    private String mVideoKey;
    /**
     * The latest count, from a loaded page or a comment event; handed back to the host when the
     * panel closes.
     */
    private String mCommentNum;
    /**
     * A comment was sent since the panel opened.
     */
    private boolean mChanged;
    /**
     * Set by needRefresh() and cleared once setVideoInfo() reloads.
     */
    private boolean mNeedRefresh;
    /**
     * The voice comment playing, or null.
     */
    private String mPlayingId;

    public VideoCommentViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_video_comment;
    }

    @Override
    public void init() {
        mPanel = findViewById(R.id.video_comment_panel);
        mTitle = findViewById(R.id.video_comment_title);
        mVoiceRecorderView = findViewById(R.id.video_comment_voice_recorder);
        mRefreshView = findViewById(R.id.video_comment_refresh_view);
        mAdapter = new CommentAdapter(mContext);
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<VideoCommentBean>() {
            @Override
            public RefreshAdapter<VideoCommentBean> getAdapter() {
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                VideoHttpUtil.getVideoCommentList(mVideoId, p, callback);
            }

            @Override
            public List<VideoCommentBean> processData(String[] info) {
                // Each page's first info entry holds the total under comments and the rows under
                // commentlist; the title is rewritten from every page loaded.
                JSONObject page = JSON.parseObject(info[0]);
                mCommentNum = page.getString("comments");
                mTitle.setText(mCommentNum + "条评论");
                return JSON.parseArray(page.getString("commentlist"), VideoCommentBean.class);
            }

            @Override
            public void onRefreshSuccess(List<VideoCommentBean> list, int listCount) {
            }

            @Override
            public void onRefreshFailure() {
            }

            @Override
            public void onLoadMoreSuccess(List<VideoCommentBean> loadItemList, int loadItemCount) {
            }

            @Override
            public void onLoadMoreFailure() {
            }
        });
        findViewById(R.id.video_comment_shade).setOnClickListener(this);
        findViewById(R.id.video_comment_close).setOnClickListener(this);
        findViewById(R.id.video_comment_input).setOnClickListener(this);
        findViewById(R.id.video_comment_face).setOnClickListener(this);
        findViewById(R.id.video_comment_media).setOnClickListener(this);
        EventBus.getDefault().register(this);
    }

    public void setComment(VideoComment comment) {
        mComment = comment;
    }

    /**
     * Loads the video's comments, unless they are the ones shown and still current.
     *
     * @param videoKey passed back to the host when it opens an input sheet
     */
    public void setVideoInfo(String videoId, String videoKey) {
        mVideoKey = videoKey;
        // Reset on every opening, even when the early return keeps the list, so a close reports
        // only comments sent since this opening.
        mChanged = false;
        // E.g. opening the same video twice in a row sends no request the second time; a different
        // id or a pending needRefresh() clears the list and loads page one.
        if (!mNeedRefresh && TextUtils.equals(videoId, mVideoId)) {
            return;
        }
        mVideoId = videoId;
        mNeedRefresh = false;
        mTitle.setText("评论");
        mAdapter.setList(new ArrayList<>());
        mRefreshView.initData();
    }

    public void showBottom() {
        mContentView.setVisibility(View.VISIBLE);
        // Only mPanel moves, from one full height below its place up to its place over 200 ms; the
        // rest of the content view appears at once.
        Animation up = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        up.setDuration(200);
        mPanel.startAnimation(up);
    }

    public void hideBottom() {
        // Hides without animation; the list and its state stay for the next showBottom().
        mContentView.setVisibility(View.GONE);
    }

    /**
     * The next setVideoInfo loads the comments again, even for the same video.
     */
    public void needRefresh() {
        mNeedRefresh = true;
    }

    public VoiceRecorderView getVoiceRecorderView() {
        return mVoiceRecorderView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Closing needs no login; every other button sends a guest to login first.
        if (id == R.id.video_comment_shade || id == R.id.video_comment_close) {
            mComment.hideCommentWindow(mChanged, mCommentNum);
        } else if (!SpUtil.isLogin()) {
            SpUtil.toLogin();
        } else if (id == R.id.video_comment_media) {
            // A null reply target means a comment on the video itself.
            mComment.openCommentSelectMediaWindow(mVideoId, mVideoKey, null);
        } else {
            // The input and face buttons share the sheet; only the face button opens it with the
            // face flag true.
            mComment.openCommentInputWindow(id == R.id.video_comment_face, mVideoId, mVideoKey, null);
        }
    }

    /**
     * A comment sent on this video, from an input sheet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoCommentEvent(VideoCommentEvent event) {
        // Events for other videos are ignored; for this one the list reloads from page one and the
        // close will report a change.
        if (TextUtils.equals(event.getVideoId(), mVideoId)) {
            mChanged = true;
            mCommentNum = event.getCommentNum();
            mRefreshView.initData();
        }
    }

    private void like(VideoCommentBean bean, int position) {
        if (!SpUtil.isLogin()) {
            SpUtil.toLogin();
            return;
        }
        VideoHttpUtil.setCommentLike(bean.getId(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A failed like shows the server's message and leaves the row as it was.
                if (code != 0) {
                    Tu.get().tu(msg);
                    return;
                }
                JSONObject result = JSON.parseObject(info[0]);
                // Both values come from the server, so a like and an unlike take the same path.
                bean.setLikes(result.getString("likes"));
                bean.setIslike(result.getString("islike"));
                // Redraws the row at the position read when the count was tapped.
                mAdapter.notifyItemChanged(position);
            }
        });
    }

    private void reply(VideoCommentBean bean) {
        if (!SpUtil.isLogin()) {
            SpUtil.toLogin();
            return;
        }
        // The tapped comment becomes the reply target, and the sheet opens without the face flag.
        mComment.openCommentInputWindow(false, mVideoId, mVideoKey, bean);
    }

    /**
     * The screen's voice player (MainActivity) plays or stops the clip and reports back.
     */
    private void playVoice(VideoCommentBean bean) {
        AudioPlayEvent event = new AudioPlayEvent();
        event.setUrl(bean.getContent());
        // Tapping the playing clip again stops it (type 2) and clears the mark at once; tapping
        // another clip asks to play it (type 1).
        if (bean.getId().equals(mPlayingId)) {
            event.setType(2);
            mPlayingId = null;
        } else {
            event.setType(1);
            event.setCallback(status -> {
                // The mark moves to this clip only when the player reports status 1; any other
                // status clears it, so a clip that does not start shows as stopped.
                mPlayingId = status == 1 ? bean.getId() : null;
                mAdapter.notifyDataSetChanged();
            });
        }
        // Redraws every row before posting, so a stopped clip's label loses its mark.
        mAdapter.notifyDataSetChanged();
        EventBus.getDefault().post(event);
    }

    public void release() {
        // Undoes the register in init(); the two cancels drop any list or like request still
        // running under those names.
        EventBus.getDefault().unregister(this);
        VideoHttpUtil.cancel("getVideoCommentList");
        VideoHttpUtil.cancel("setCommentLike");
    }

    private class CommentAdapter extends RefreshAdapter<VideoCommentBean> {

        CommentAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Vh(LayoutInflater.from(mContext).inflate(R.layout.item_video_comment, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((Vh) holder).setData(mList.get(position));
        }
    }

    private class Vh extends RecyclerView.ViewHolder {

        private final ImageView mAvatar;
        private final TextView mName;
        private final TextView mContent;
        private final View mMedia;
        private final ImageView mImage;
        private final View mPlayIcon;
        private final TextView mVoice;
        private final TextView mTime;
        private final TextView mLike;

        Vh(View itemView) {
            super(itemView);
            mAvatar = itemView.findViewById(R.id.video_comment_item_avatar);
            mName = itemView.findViewById(R.id.video_comment_item_name);
            mContent = itemView.findViewById(R.id.video_comment_item_content);
            mMedia = itemView.findViewById(R.id.video_comment_item_media);
            mImage = itemView.findViewById(R.id.video_comment_item_image);
            mPlayIcon = itemView.findViewById(R.id.video_comment_item_play_icon);
            mVoice = itemView.findViewById(R.id.video_comment_item_voice);
            mTime = itemView.findViewById(R.id.video_comment_item_time);
            mLike = itemView.findViewById(R.id.video_comment_item_like);
        }

        void setData(VideoCommentBean bean) {
            ImgLoader.displayAvatar(mContext, bean.getAvatar(), mAvatar);
            // A reply shows both names, the writer's first; a plain comment shows only the
            // writer's.
            mName.setText(TextUtils.isEmpty(bean.getTouser_nicename()) ? bean.getUser_nicename()
                    : bean.getUser_nicename() + " 回复 " + bean.getTouser_nicename());
            // addtime is in seconds; the long factor keeps the product from overflowing int, e.g.
            // 3,000,000 s gives 3,000,000,000 ms, past the int limit of 2,147,483,647.
            mTime.setText(StringUtil.forTime(bean.getAddtime() * 1000L));
            // The count follows a filled heart when islike is "1" and an empty one otherwise.
            mLike.setText(("1".equals(bean.getIslike()) ? "♥ " : "♡ ") + bean.getLikes());
            // Rows are recycled, so each bind replaces the listeners; the like reads its position
            // when tapped, not when bound.
            mLike.setOnClickListener(v -> like(bean, getAdapterPosition()));
            itemView.setOnClickListener(v -> reply(bean));
            String type = bean.getType();
            // Type 1 is text; 2 and 4 show an image, with 4 adding the play icon and opening the
            // player; 3 is voice; any other type shows none of the three.
            boolean media = "2".equals(type) || "4".equals(type);
            // All three areas are set on every bind so a recycled row drops the previous type's
            // view.
            mContent.setVisibility("1".equals(type) ? View.VISIBLE : View.GONE);
            mMedia.setVisibility(media ? View.VISIBLE : View.GONE);
            mVoice.setVisibility("3".equals(type) ? View.VISIBLE : View.GONE);
            if ("1".equals(type)) {
                mContent.setText(bean.getContent());
            } else if (media) {
                Glide.with(mImage).load(bean.getContent()).into(mImage);
                mPlayIcon.setVisibility("4".equals(type) ? View.VISIBLE : View.GONE);
                mMedia.setOnClickListener(v -> {
                    if ("4".equals(type)) {
                        PlayVideoActivity.forword(mContext, bean.getContent());
                    } else {
                        PreviewImageActivity.forword(mContext, bean.getContent());
                    }
                });
            } else if ("3".equals(type)) {
                // The clip's length is read from its URL by FileUtil; the mark shows whether this
                // clip is the one playing.
                mVoice.setText((bean.getId().equals(mPlayingId) ? "■ " : "▶ ") + FileUtil.getUrlVoiceLength(bean.getContent()) + "''");
                mVoice.setOnClickListener(v -> playVoice(bean));
            }
        }
    }
}
