/*
 * Contract for a video comment UI that exposes its face, media-selection and voice-recorder views.
 * Its open methods take a video id and a comment part, with an optional VideoCommentBean for the
 * media and input windows or a parent ViewGroup for the main window. The hide method also receives
 * whether the input view is currently shown.
 */
package com.selnolin.video.interfaces;

import android.view.View;
import android.view.ViewGroup;

import com.ilike.voicerecorder.widget.VoiceRecorderView;
import com.selnolin.video.bean.VideoCommentBean;

public interface VideoComment {

    View getFaceView();

    View getSelectMediaView();

    VoiceRecorderView getVoiceRecorderView();

    void openCommentSelectMediaWindow(String videoId, String currentCommentPart,
                                      VideoCommentBean videoCommentBean);

    void openCommentWindow(String videoId, String currentCommentPart,
                           ViewGroup parentView);

    void openCommentInputWindow(boolean openEdit, String videoId, String currentCommentPart,
                                VideoCommentBean videoCommentBean);

    void hideCommentWindow(boolean inputViewIsShow, String videoId);

}
