/*
 * Runs the comment UI for a video: it opens a comment list holder, and it opens input dialogs that
 * can show an emoji panel or a panel for picking a video or image. The list holder must exist
 * before either input dialog opens, because each dialog takes its voice recorder view from it.
 * Emoji clicks, the send button and the media picks all arrive here and are passed to the current
 * dialog or turned into content picker intents. Only one input dialog is kept at a time: each open
 * hides the previous one, and hideCommentWindow() and release() drop it.
 */
package com.selnolin.xjg.holder;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.ilike.voicerecorder.widget.VoiceRecorderView;
import com.selnolin.video.adapter.ImChatFacePagerAdapter;
import com.selnolin.video.bean.VideoBean;
import com.selnolin.video.bean.VideoCommentBean;
import com.selnolin.video.dialog.VideoInputDialogFragment;
import com.selnolin.video.holder.VideoCommentViewHolder;
import com.selnolin.video.interfaces.OnFaceClickListener;
import com.selnolin.video.interfaces.VideoComment;
import com.selnolin.video.utils.ProcessResultUtil;
import com.selnolin.xjg.R;

import org.greenrobot.eventbus.EventBus;

/**
 * The Context passed in must be a FragmentActivity, because the constructor, the dialogs and the
 * list holder all cast it to one.
 */
public class VideoCommentFragmentViewHolder implements View.OnClickListener, OnFaceClickListener, VideoComment {
    private Context mContext;
    protected VideoCommentViewHolder mVideoCommentViewHolder;
    protected VideoInputDialogFragment mVideoInputDialogFragment;
    private View mFaceView;
    private View mSelectMediaView;
    /**
     * Measured height of the emoji panel, set by initFaceView() and passed to the dialog under
     * "videoFaceHeight".
     */
    private int mFaceHeight;
    private int mSelectMediaHeight;
    /**
     * Kept from openCommentWindow so hideCommentWindow can write the new comment count into it and
     * post it on the EventBus.
     */
    private VideoBean videoBean;
    protected ProcessResultUtil mProcessResultUtil;

    public VideoCommentFragmentViewHolder(Context context) {
        this.mContext = context;
        mProcessResultUtil = new ProcessResultUtil((FragmentActivity) mContext);
    }

    @Override
    public void onClick(View view) {
        // The ids come from both panels: btn_send is wired in initFaceView(), and the two select
        // ids are wired in initSelectMediaView().
        int id = view.getId();
        if (id == R.id.btn_send) {// 发送
            if (mVideoInputDialogFragment != null) {
                mVideoInputDialogFragment.sendComment();
            }
        }
        if (id == R.id.comment_select_video_text) {
            selectVideo();
        }
        if (id == R.id.comment_select_image_text) {
            selectImage();
        }
    }

    private void selectVideo() {
        // The picker starts only from the Runnable handed to requestPermissions, after the storage
        // permissions are requested. The result comes back to the activity's onActivityResult
        // under request code 51232.
        mProcessResultUtil.requestPermissions(
                new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                },
                new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("video/*");
                        ((Activity) mContext).startActivityForResult(intent, 51232);
                    }
                });
    }

    private void selectImage() {
        mProcessResultUtil.requestPermissions(
                new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                },
                new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("image/*");
                        ((Activity) mContext).startActivityForResult(intent, 51231);
                    }
                });

    }

    /**
     * 点击评论输入框
     */
    @Override
    public void openCommentInputWindow(boolean openFace, String videoId, String videoUid, VideoCommentBean bean) {
        // The previous dialog is hidden before a new one replaces it, so only the newest dialog is
        // referenced here.
        if (mVideoInputDialogFragment != null) {
            mVideoInputDialogFragment.hideCommentWindow();
        }
        // The panel is built before the Bundle so that mFaceHeight is already measured when it is
        // stored in the Bundle.
        if (mFaceView == null) {
            mFaceView = initFaceView();
        }
        mVideoInputDialogFragment = new VideoInputDialogFragment();
        mVideoInputDialogFragment.setVideoInfo(videoId, videoUid);
        mVideoInputDialogFragment.setComment(this);
        Bundle bundle = new Bundle();
        bundle.putBoolean("videoOpenFace", openFace);
        bundle.putInt("videoFaceHeight", mFaceHeight);
        bundle.putSerializable("videoCommnetBean", bean);
        mVideoInputDialogFragment.setArguments(bundle);
        // mVideoCommentViewHolder is created only in openCommentWindow(VideoBean, Integer), so
        // that method must run first or this line throws a NullPointerException.
        mVideoInputDialogFragment.setVoiceRecorderView(mVideoCommentViewHolder.getVoiceRecorderView());
        mVideoInputDialogFragment.show(((FragmentActivity) mContext).getSupportFragmentManager(), "VideoInputDialogFragment");

    }

    /**
     * 初始化表情
     */
    @Override
    public View getFaceView() {
        if (mFaceView == null) {
            mFaceView = initFaceView();
        }
        return mFaceView;
    }

    private View initFaceView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.view_chat_face, null);
        // An UNSPECIFIED measure gives the panel its natural height before it is attached
        // anywhere, and that height sizes the dialog.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mFaceHeight = view.getMeasuredHeight();

        view.findViewById(R.id.btn_send).setOnClickListener(this);

        final RadioGroup radioGroup = (RadioGroup) view
                .findViewById(R.id.radio_group);

        final ViewPager myViewPager = (ViewPager) view
                .findViewById(R.id.viewPager);
        // Keeps up to 10 pages on each side of the current page alive instead of rebuilding them
        // while the user swipes.
        myViewPager.setOffscreenPageLimit(10);
        ImChatFacePagerAdapter myViewPagerAdapter = new ImChatFacePagerAdapter(mContext, this);
        myViewPager.setAdapter(myViewPagerAdapter);
        myViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Assumes the radio group has one button per page, which the loop below ensures by
                // adding getCount() buttons.
                RadioButton radioButton = (RadioButton) radioGroup
                        .getChildAt(position);
                radioButton.setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        int count = myViewPagerAdapter.getCount();
        for (int id = 0; id < count; id++) {
            RadioButton radioButton = (RadioButton) inflater.inflate(
                    R.layout.view_chat_indicator, radioGroup, false);
            // Each button gets the id 10000 plus its page index, for example 10002 for the third
            // page; only the first one starts checked.
            radioButton.setId(10000 + id);
            if (id == 0) {
                radioButton.setChecked(true);
            }
            radioGroup.addView(radioButton);
        }
        return view;
    }


    /**
     * 查看评论
     */
    public void openCommentWindow(VideoBean videoBean, Integer commentNumView) {
        // The VideoBean is stored and then changed in place by setViewId, so the caller's object
        // is also changed.
        this.videoBean = videoBean;
        videoBean.setViewId(commentNumView);
        if (mVideoCommentViewHolder == null) {
            // Needs a view with id R.id.root in the activity. The holder is created, attached and
            // wired to this class only once and is reused on later calls.
            mVideoCommentViewHolder = new VideoCommentViewHolder(mContext, (ViewGroup) ((FragmentActivity) mContext).findViewById(R.id.root));
            mVideoCommentViewHolder.addToParent();
            mVideoCommentViewHolder.setComment(this);
        }
        mVideoCommentViewHolder.setVideoInfo(videoBean.getId(), videoBean.getUid());
        mVideoCommentViewHolder.showBottom();
    }

    /**
     * An empty implementation of the interface method; this class opens the list only through the
     * VideoBean overload.
     */
    @Override
    public void openCommentWindow(String videoId, String videoUid, ViewGroup commentNumView) {

    }

    /**
     * 关闭评论弹窗
     *
     * @param refresh 是否需要刷新
     */
    @Override
    public void hideCommentWindow(boolean refresh, String commentnum) {
        // With refresh set, the list is marked for refresh and the updated VideoBean is posted on
        // the EventBus. This relies on openCommentWindow having stored videoBean.
        if (mVideoCommentViewHolder != null) {
            mVideoCommentViewHolder.hideBottom();
            if (refresh) {
                mVideoCommentViewHolder.needRefresh();
                videoBean.setComments(commentnum);
                EventBus.getDefault().post(videoBean);
            }
        }
        // The dialog reference is cleared so that later face and delete clicks are dropped until a
        // new dialog opens.
        if (mVideoInputDialogFragment != null) {
            mVideoInputDialogFragment.hideCommentWindow();
            mVideoInputDialogFragment = null;
        }
    }


    /**
     * 初始化评论发送的视频图片选择
     */
    @Override
    public View getSelectMediaView() {
        if (mSelectMediaView == null) {
            mSelectMediaView = initSelectMediaView();
        }
        return mSelectMediaView;
    }

    /**
     * 点击视频评论选择图标
     */
    @Override
    public void openCommentSelectMediaWindow(String videoId, String videoUid, VideoCommentBean bean) {
        // Works like openCommentInputWindow, but it opens the media panel: "videoOpenFace" is
        // false, "videoOpenMedia" is true, and the media panel's height goes under the same
        // "videoFaceHeight" key. It has the same need for mVideoCommentViewHolder to exist.
        if (mVideoInputDialogFragment != null) {
            mVideoInputDialogFragment.hideCommentWindow();
        }
        if (mSelectMediaView == null) {
            mSelectMediaView = initSelectMediaView();
        }
        mVideoInputDialogFragment = new VideoInputDialogFragment();
        mVideoInputDialogFragment.setVideoInfo(videoId, videoUid);
        mVideoInputDialogFragment.setComment(this);
        Bundle bundle = new Bundle();
        bundle.putBoolean("videoOpenFace", false);
        bundle.putBoolean("videoOpenMedia", true);
        bundle.putInt("videoFaceHeight", mSelectMediaHeight);
        bundle.putSerializable("videoCommnetBean", bean);
        mVideoInputDialogFragment.setArguments(bundle);
        mVideoInputDialogFragment.setVoiceRecorderView(mVideoCommentViewHolder.getVoiceRecorderView());
        mVideoInputDialogFragment.show(((FragmentActivity) mContext).getSupportFragmentManager(), "VideoInputDialogFragment");
    }

    private View initSelectMediaView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.view_comment_select_layout, null);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Kept apart from mFaceHeight, so each panel sends its own height to the dialog.
        mSelectMediaHeight = view.getMeasuredHeight();

        // Both entries go through onClick, which sends them to selectVideo() or selectImage() by
        // view id.
        view.findViewById(R.id.comment_select_video_text).setOnClickListener(this::onClick);
        view.findViewById(R.id.comment_select_image_text).setOnClickListener(this::onClick);
        return view;
    }

    @Override
    public void onFaceClick(String name, int resId) {
        if (mVideoInputDialogFragment != null) {
            mVideoInputDialogFragment.onFaceClick(name, resId);
        }
    }

    @Override
    public void onFaceDeleteClick() {
        if (mVideoInputDialogFragment != null) {
            mVideoInputDialogFragment.onFaceDeleteClick();
        }
    }

    @Override
    public VoiceRecorderView getVoiceRecorderView() {
        return null;
    }

    /**
     * Releases the list holder and the permission helper and hides any open dialog before all
     * three references are nulled, so nothing is left to act on after release.
     */
    public void release() {
        if (mVideoCommentViewHolder != null) {
            mVideoCommentViewHolder.release();
        }
        if (mProcessResultUtil != null) {
            mProcessResultUtil.release();
        }
        if (mVideoInputDialogFragment != null) {
            mVideoInputDialogFragment.hideCommentWindow();
        }
        mVideoCommentViewHolder = null;
        mVideoInputDialogFragment = null;
        mProcessResultUtil = null;
    }

    /**
     * Drops the reference without hiding the dialog.
     */
    public void releaseVideoInputDialog() {
        mVideoInputDialogFragment = null;
    }

}
