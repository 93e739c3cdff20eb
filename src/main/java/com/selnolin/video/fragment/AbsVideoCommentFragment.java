/*
 * Abstract fragment that runs a video's comment UI: a comment list holder, a bottom input dialog
 * that opens in text/face mode or in media-selection mode, and the face and select-media panels
 * those dialogs show. The four-argument input window and the select-media window each remove the
 * other's dialog with a child-fragment transaction before showing a new one. Every button click
 * first requires login, then either sends the comment or launches a single-item media picker. The
 * picker result returns as a MediaSelectEvent over EventBus and is re-posted as a
 * SelectMediaEvent. release undoes the EventBus registration made in onCreateChanged.
 */
package com.selnolin.video.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.lxj.xpopup.util.KeyboardUtils;
import com.wlf.mediapick.MediaPicker;
import com.wlf.mediapick.entity.MediaEntity;
import com.selnolin.video.R;
import com.selnolin.video.adapter.ImChatFacePagerAdapter;
import com.selnolin.video.bean.VideoCommentBean;
import com.selnolin.video.dialog.VideoInputDialogFragment;
import com.selnolin.video.event.MediaSelectEvent;
import com.selnolin.video.event.SelectMediaEvent;
import com.selnolin.video.holder.VideoCommentViewHolder;
import com.selnolin.video.holder.VideoScrollViewHolder;
import com.selnolin.video.interfaces.OnFaceClickListener;
import com.selnolin.video.interfaces.VideoComment;
import com.selnolin.video.utils.ProcessResultUtil;
import com.selnolin.video.utils.SpUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AbsVideoCommentFragment extends AbsFragment implements View.OnClickListener, OnFaceClickListener, VideoComment {

    /**
     * Created on the first openCommentWindow call and reused for later videos; release clears it.
     */
    protected VideoCommentViewHolder mVideoCommentViewHolder;
    protected ProcessResultUtil mProcessResultUtil;
    /**
     * Dialog opened for typing or faces; face clicks and the send button are forwarded to it, and
     * it is null when no such dialog is open.
     */
    protected VideoInputDialogFragment mVideoInputDialogFragment;
    /**
     * Dialog opened in media-selection mode, held apart from the text dialog so each opening path
     * can remove the other.
     */
    protected VideoInputDialogFragment mVideoMediaDialogFragment;

    @Override
    protected void onCreateChanged(Bundle savedInstanceState) {
        mProcessResultUtil = new ProcessResultUtil(getActivity());
        // Registered here and unregistered only in release, so onActivitySelectMediaResult
        // receives picker results only between these two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Every button, including send and the media pickers, first requires a logged-in user;
        // otherwise it routes to login and does nothing else.
        if (!SpUtil.isLogin()) {
            SpUtil.toLogin();
            return;
        }
        if (id == R.id.btn_send) {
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
        MediaPicker.preload(getContext());

        // Picks at most one item with media type 2 under request code 51232;
        // onActivitySelectMediaResult maps any code other than 51231 to type 2.
        MediaPicker.create(getActivity())
                .setMaxPickNum(1)
                .setMediaType(2)
                .forResult(51232);
    }

    private void selectImage() {
        MediaPicker.preload(getContext());

        // Request code 51231 is the one onActivitySelectMediaResult checks to report type 1.
        MediaPicker.create(getActivity())
                .setMaxPickNum(1)
                .setMediaType(1)
                .forResult(51231);
    }

    /**
     * Calls hideCommentWindow on any current input dialog, then replaces the field with a fresh
     * dialog. The face panel is built first so its height is already measured when the arguments
     * are filled.
     */
    public void openCommentInputWindow(boolean openFaceWindow, String videoId, String videoKey) {
        if (mVideoInputDialogFragment != null) {
            mVideoInputDialogFragment.hideCommentWindow();
        }
        if (mFaceView == null) {
            mFaceView = initFaceView();
        }
        VideoInputDialogFragment comment = new VideoInputDialogFragment();
        comment.setVideoInfo(videoId, videoKey);
        comment.setComment(this);
        Bundle bundle = new Bundle();
        bundle.putBoolean("videoOpenFace", openFaceWindow);
        // Only initFaceView writes mFaceHeight, so this is the face panel's height.
        bundle.putInt("videoFaceHeight", mFaceHeight);
        comment.setArguments(bundle);
        // Stored before show so face clicks and the send button reach this dialog.
        this.mVideoInputDialogFragment = comment;
        comment.setVoiceRecorderView(getVoiceRecorderView());
        comment.show(getChildFragmentManager(), "VideoInputDialogFragment");
    }

    @Override
    public void openCommentInputWindow(boolean openFaceWindow, String videoId, String videoKey, VideoCommentBean videoCommentBean) {
        if (mVideoMediaDialogFragment != null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            mVideoMediaDialogFragment.hideCommentWindow();
            ft.hide(mVideoMediaDialogFragment);
            ft.detach(mVideoMediaDialogFragment);
            ft.remove(mVideoMediaDialogFragment);
            ft.commit();
            mVideoMediaDialogFragment = null;
        }
        if (mFaceView == null) {
            mFaceView = initFaceView();
        }
        // Hides the soft keyboard through the face panel view before the new dialog appears.
        KeyboardUtils.hideSoftInput(mFaceView);
        VideoInputDialogFragment comment = new VideoInputDialogFragment();
        comment.setVideoInfo(videoId, videoKey);
        comment.setComment(this);
        Bundle bundle = new Bundle();
        bundle.putBoolean("videoOpenFace", openFaceWindow);
        bundle.putInt("videoFaceHeight", mFaceHeight);
        bundle.putSerializable("videoCommnetBean", videoCommentBean);
        comment.setArguments(bundle);
        this.mVideoInputDialogFragment = comment;
        // The recorder view comes from the comment holder here, so openCommentWindow must have run
        // first.
        comment.setVoiceRecorderView(mVideoCommentViewHolder.getVoiceRecorderView());
        comment.show(getChildFragmentManager(), "VideoInputDialogFragment");
    }

    /**
     * Face panel, inflated once and reused by every dialog opened here.
     */
    private View mFaceView;

    @Override
    public View getFaceView() {
        if (mFaceView == null) {
            mFaceView = initFaceView();
        }
        return mFaceView;
    }

    /**
     * Measured height of the face panel, passed to dialogs as videoFaceHeight; 0 until
     * initFaceView runs.
     */
    private int mFaceHeight;

    private View initFaceView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View faceView = inflater.inflate(R.layout.view_chat_face, null);
        // A spec of 0 is UNSPECIFIED, so the height is the layout's natural height with no parent
        // limit.
        faceView.measure(0, 0);
        mFaceHeight = faceView.getMeasuredHeight();
        // The panel's send button goes through onClick, so it also enforces login.
        faceView.findViewById(R.id.btn_send).setOnClickListener(this);
        RadioGroup group = faceView.findViewById(R.id.radio_group);
        ViewPager viewPager = faceView.findViewById(R.id.viewPager);
        // Keeps up to 10 pages on each side of the current one alive, so they are not re-created
        // while swiping.
        viewPager.setOffscreenPageLimit(10);
        ImChatFacePagerAdapter adapter = new ImChatFacePagerAdapter(getContext(), this);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                ((RadioButton) group.getChildAt(position)).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        int count = adapter.getCount();
        // One indicator per pager page; with 3 pages, ids 10000, 10001 and 10002 are assigned and
        // the first starts checked.
        for (int i = 0; i < count; i++) {
            RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.view_chat_indicator, group, false);
            radioButton.setId(i + 10000);
            if (i == 0) {
                radioButton.setChecked(true);
            }
            group.addView(radioButton);
        }
        return faceView;
    }

    @Override
    public void openCommentWindow(String videoId, String videoKey, ViewGroup parent) {
        if (mVideoCommentViewHolder == null) {
            mVideoCommentViewHolder = new VideoCommentViewHolder(getContext(), parent);
            mVideoCommentViewHolder.addToParent();
            mVideoCommentViewHolder.setComment(this);
        }
        mVideoCommentViewHolder.setVideoInfo(videoId, videoKey);
        mVideoCommentViewHolder.showBottom();
    }

    @Override
    public void hideCommentWindow(boolean needRefresh, String videoId) {
        if (mVideoCommentViewHolder != null) {
            mVideoCommentViewHolder.hideBottom();
            if (needRefresh) {
                mVideoCommentViewHolder.needRefresh();
            }
        }
        if (mVideoInputDialogFragment != null) {
            mVideoInputDialogFragment.hideCommentWindow();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.hide(mVideoInputDialogFragment);
            ft.detach(mVideoInputDialogFragment);
            ft.remove(mVideoInputDialogFragment);
            ft.commit();
            mVideoInputDialogFragment = null;
        }
        if (mVideoMediaDialogFragment != null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            mVideoMediaDialogFragment.hideCommentWindow();
            ft.hide(mVideoMediaDialogFragment);
            ft.detach(mVideoMediaDialogFragment);
            ft.remove(mVideoMediaDialogFragment);
            ft.commit();
            mVideoMediaDialogFragment = null;
        }
    }

    @Override
    public void openCommentSelectMediaWindow(String videoId, String videoKey, VideoCommentBean videoCommentBean) {
        if (mVideoInputDialogFragment != null) {
            mVideoInputDialogFragment.hideCommentWindow();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.hide(mVideoInputDialogFragment);
            ft.detach(mVideoInputDialogFragment);
            ft.remove(mVideoInputDialogFragment);
            ft.commit();
            mVideoInputDialogFragment = null;
        }
        // Built before the bundle so that mSelectMediaHeight holds this panel's height.
        if (mSelectMediaView == null) {
            mSelectMediaView = initSelectMediaView();
        }
        KeyboardUtils.hideSoftInput(mSelectMediaView);
        VideoInputDialogFragment comment = new VideoInputDialogFragment();
        comment.setVideoInfo(videoId, videoKey);
        comment.setComment(this);
        Bundle bundle = new Bundle();
        bundle.putBoolean("videoOpenFace", false);
        bundle.putBoolean("videoOpenMedia", true);
        bundle.putInt("videoFaceHeight", mSelectMediaHeight);
        bundle.putSerializable("videoCommnetBean", videoCommentBean);
        comment.setArguments(bundle);
        this.mVideoMediaDialogFragment = comment;
        // As in the four-argument input window, openCommentWindow must have created the holder
        // first.
        comment.setVoiceRecorderView(mVideoCommentViewHolder.getVoiceRecorderView());
        comment.show(getChildFragmentManager(), "VideoInputDialogFragment");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onActivitySelectMediaResult(MediaSelectEvent event) {
        if (event.getResultCode() == Activity.RESULT_OK && VideoScrollViewHolder.select_media_lock) {
            VideoScrollViewHolder.select_media_lock = false;
            List<MediaEntity> mediaEntities = MediaPicker.obtainMediaResults(event.getData());
            if (mediaEntities != null && !mediaEntities.isEmpty()) {
                SelectMediaEvent event1 = new SelectMediaEvent();
                event1.setPath(mediaEntities.get(0).getPath());
                event1.setWho(2);
                event1.setType(event.getRequestCode() == 51231 ? 1 : 2);
                EventBus.getDefault().post(event1);
            }
        }
        MediaPicker.clearCache(getContext());
    }

    @Override
    public void onFaceClick(String key, int res) {
        if (mVideoInputDialogFragment != null) {
            mVideoInputDialogFragment.onFaceClick(key, res);
        }
    }

    @Override
    public void onFaceDeleteClick() {
        if (mVideoInputDialogFragment != null) {
            mVideoInputDialogFragment.onFaceDeleteClick();
        }
    }

    /**
     * Select-media panel with the video and image buttons, inflated once like the face panel.
     */
    private View mSelectMediaView;

    /**
     * Height of that panel, passed as videoFaceHeight when the media dialog opens.
     */
    private int mSelectMediaHeight;

    @Override
    public View getSelectMediaView() {
        if (mSelectMediaView == null) {
            mSelectMediaView = initSelectMediaView();
        }
        return mSelectMediaView;
    }

    private View initSelectMediaView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View faceView = inflater.inflate(R.layout.view_comment_select_layout, null);
        faceView.measure(0, 0);
        mSelectMediaHeight = faceView.getMeasuredHeight();
        // Both buttons route through onClick, so login is checked before a picker opens.
        faceView.findViewById(R.id.comment_select_video_text).setOnClickListener(this::onClick);
        faceView.findViewById(R.id.comment_select_image_text).setOnClickListener(this::onClick);
        return faceView;
    }

    /**
     * Unregisters from EventBus first, then releases and drops the holder and helper and hides
     * both dialogs; no fragment transaction runs here.
     */
    public void release() {
        EventBus.getDefault().unregister(this);
        if (mVideoCommentViewHolder != null) {
            mVideoCommentViewHolder.release();
        }
        if (mProcessResultUtil != null) {
            mProcessResultUtil.release();
        }
        if (mVideoInputDialogFragment != null) {
            mVideoInputDialogFragment.hideCommentWindow();
            mVideoInputDialogFragment = null;
        }
        if (mVideoMediaDialogFragment != null) {
            mVideoMediaDialogFragment.hideCommentWindow();
            mVideoMediaDialogFragment = null;
        }
        mVideoCommentViewHolder = null;
        mProcessResultUtil = null;
    }
}
