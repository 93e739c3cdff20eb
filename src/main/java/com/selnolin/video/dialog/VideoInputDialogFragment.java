package com.selnolin.video.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.ilike.voicerecorder.widget.VoiceRecorderView;
import com.lxj.xpopup.util.KeyboardUtils;
import com.tofu.mvp.util.Tu;
import com.selnolin.video.R;
import com.selnolin.video.bean.VideoCommentBean;
import com.selnolin.video.event.SelectMediaEvent;
import com.selnolin.video.event.VideoCommentEvent;
import com.selnolin.video.http.HttpCallback;
import com.selnolin.video.http.VideoHttpUtil;
import com.selnolin.video.interfaces.UploadQnListener;
import com.selnolin.video.interfaces.VideoComment;
import com.selnolin.video.upload.UploadHelper;
import com.selnolin.video.upload.VideoUploadBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The comment input sheet: text with faces, a held voice message, or an image or video from the
 * media panel, on a video or (with a "videoCommnetBean" argument) in reply to a comment. The face
 * and media panels belong to the VideoComment host, which shares them between its sheets. A sent
 * comment is posted as a VideoCommentEvent with the video's new comment count and closes the sheet.
 */
public class VideoInputDialogFragment extends AbsDialogFragment implements View.OnClickListener {

    private String mVideoId;
    private VideoComment mVideoComment;
    private VoiceRecorderView mVoiceRecorderView;
    private VideoCommentBean mReplyBean;
    private EditText mInput;
    private Button mVoiceButton;
    private Button mVoiceRecordButton;
    private FrameLayout mPanel;

    /**
     * @param videoKey the host's key of the list the video is in; a comment needs only the video
     */
    public void setVideoInfo(String videoId, String videoKey) {
        mVideoId = videoId;
    }

    public void setComment(VideoComment videoComment) {
        mVideoComment = videoComment;
    }

    /**
     * Without a recorder view the sheet offers no voice message.
     */
    public void setVoiceRecorderView(VoiceRecorderView voiceRecorderView) {
        mVoiceRecorderView = voiceRecorderView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_video_input;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        // The keyboard comes up with the sheet unless a panel opens in its place.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | (openPanel() == null
                ? WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE : WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered until the sheet is gone, so a pick that returns while the activity was stopped
        // still reaches it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mReplyBean = (VideoCommentBean) getArguments().getSerializable("videoCommnetBean");
        mInput = (EditText) findViewById(R.id.video_input_edit);
        mVoiceButton = (Button) findViewById(R.id.video_input_voice);
        mVoiceRecordButton = (Button) findViewById(R.id.video_input_voice_record);
        mPanel = (FrameLayout) findViewById(R.id.video_input_panel);
        if (mReplyBean != null) {
            mInput.setHint("回复 " + mReplyBean.getUser_nicename());
        }
        mVoiceButton.setOnClickListener(this);
        mVoiceButton.setVisibility(mVoiceRecorderView == null ? View.GONE : View.VISIBLE);
        mVoiceRecordButton.setOnTouchListener((v, event) -> mVoiceRecorderView.onPressToSpeakBtnTouch(v, event,
                (path, seconds) -> sendFile(path, "3")));
        findViewById(R.id.video_input_face).setOnClickListener(this);
        findViewById(R.id.video_input_send).setOnClickListener(this);
        View panel = openPanel();
        if (panel != null) {
            showPanel(panel);
        } else {
            mInput.requestFocus();
        }
    }

    /**
     * The panel the arguments ask to open with, or null for the keyboard.
     */
    private View openPanel() {
        Bundle args = getArguments();
        if (args.getBoolean("videoOpenMedia")) {
            return mVideoComment.getSelectMediaView();
        }
        return args.getBoolean("videoOpenFace") ? mVideoComment.getFaceView() : null;
    }

    /**
     * A panel is shared with the host's other sheets, so it leaves the one it was in first.
     */
    private void showPanel(View panel) {
        if (panel.getParent() != null) {
            ((ViewGroup) panel.getParent()).removeView(panel);
        }
        mPanel.removeAllViews();
        mPanel.addView(panel);
        mPanel.setVisibility(View.VISIBLE);
        KeyboardUtils.hideSoftInput(mInput);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.video_input_send) {
            sendComment();
        } else if (id == R.id.video_input_face) {
            if (mPanel.getVisibility() == View.VISIBLE && mPanel.getChildAt(0) == mVideoComment.getFaceView()) {
                mPanel.setVisibility(View.GONE);
                mInput.requestFocus();
            } else {
                showTextInput(true);
                showPanel(mVideoComment.getFaceView());
            }
        } else if (id == R.id.video_input_voice) {
            showTextInput(mInput.getVisibility() != View.VISIBLE);
            mPanel.setVisibility(View.GONE);
            KeyboardUtils.hideSoftInput(mInput);
        }
    }

    /**
     * Switches between the text field and the hold-to-speak button.
     */
    private void showTextInput(boolean text) {
        mInput.setVisibility(text ? View.VISIBLE : View.GONE);
        mVoiceRecordButton.setVisibility(text ? View.GONE : View.VISIBLE);
        mVoiceButton.setText(text ? "语音" : "键盘");
    }

    public void onFaceClick(String face, int position) {
        if (mInput != null) {
            mInput.getText().insert(mInput.getSelectionStart(), face);
        }
    }

    /**
     * Deletes as the keyboard's delete key does, so a face made of two chars goes at once.
     */
    public void onFaceDeleteClick() {
        if (mInput != null) {
            mInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        }
    }

    public void sendComment() {
        String text = mInput == null ? "" : mInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            Tu.get().tu("请输入评论内容");
            return;
        }
        send(text, "1");
    }

    /**
     * A picked image (type 1) or video (2) from the picker, which the host passes on as who 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectMedia(SelectMediaEvent event) {
        if (event.getWho() == 2) {
            sendFile(event.getPath(), event.getType() == 1 ? "2" : "4");
        }
    }

    /**
     * Uploads the file to the store and sends its URL as a comment of the type.
     */
    private void sendFile(String path, String type) {
        Tu.get().tu("发送中...");
        UploadHelper.uploadImage(path, new UploadQnListener() {
            @Override
            public void onSuccess(VideoUploadBean body) {
                send(body.getResultImageUrl(), type);
            }

            @Override
            public void onFailed() {
                Tu.get().tu("发送失败");
            }
        });
    }

    private void send(String content, String type) {
        VideoHttpUtil.setComment(mVideoId, mReplyBean == null ? "0" : mReplyBean.getId(), content, type, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code != 0) {
                    Tu.get().tu(msg);
                    return;
                }
                if (mInput != null) {
                    mInput.setText("");
                }
                EventBus.getDefault().post(new VideoCommentEvent(mVideoId, JSON.parseObject(info[0]).getString("comments")));
                hideCommentWindow();
            }
        });
    }

    /**
     * Closes the keyboard and the sheet with its panel.
     */
    public void hideCommentWindow() {
        if (mInput != null) {
            KeyboardUtils.hideSoftInput(mInput);
        }
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
