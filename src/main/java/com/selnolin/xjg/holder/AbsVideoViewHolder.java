/*
 * Drives a video topic through display states kept in topic_status: nextStartTopic sets -1, start
 * moves -1 to 1 and plays the clip, showAskGoneToShow moves 1 to 2 and shows the question panels,
 * and showAnswerGoneToShow moves to 3, shows the answers and asks the presenter for the next
 * topic. For race topics (getIs_race() == 1) the question and answers appear on TopicManager's
 * pop-up delays while the clip keeps playing. Other topics wait for PlayEvent's completion
 * callback. Each step checks the current state first, so a timer or callback that arrives after
 * its step has already run does nothing.
 */
package com.selnolin.xjg.holder;

import android.text.TextUtils;
import android.view.View;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selnolin.video.bean.TopicBean;
import com.selnolin.xjg.R;
import com.selnolin.xjg.anim.Anim;
import com.selnolin.xjg.mvp.contract.TopicContract;
import com.selnolin.xjg.util.TopicManager;
import com.selnolin.xjg.view.JZMediaExo;
import com.selnolin.xjg.view.JzvdStdTTok;

import io.reactivex.functions.Action;

public abstract class AbsVideoViewHolder extends AbsTopicViewHolder {

    public AbsVideoViewHolder(View rootView, TopicContract.Presenter presenter) {
        super(rootView, presenter);
    }

    @Override
    protected void setTopicText(TopicBean topic) {
        // Runs only while isNotResleaseed() holds; the text is filled here and cleared again by
        // start and nextStartTopic.
        if (isNotResleaseed()){
            askTextView.setTextColor(getResColor(R.color.white));
            askTextView.setText(topic.getContent());
        }
    }

    @Override
    public void nextStartTopic() {
        if (isNotResleaseed()){
            // Only -1 lets start() run, so this is what arms the holder for the next topic.
            topic_status = -1;
            askTextView.setText("");
            bgColorView.setBackgroundColor(getResColor(R.color.transparent));
            if (videoView != null){
                videoView.setPause(true);
                videoView.reset();
            }
        }
    }

    @Override
    public void start(final TopicBean topic) {
        synchronized (this){
            // Any state other than -1 makes the call a no-op, so a repeated start() before
            // nextStartTopic() is ignored.
            if (isNotResleaseed() && topic_status == -1){
                synchronized (this){
                    if (topic_status == -1) {
                        topic_status = 1;
                        bgTopImage.setVisibility(View.GONE);
                        askTextView.setText("");
                        videoView.setPause(false);
                        topicImageView.setVisibility(View.GONE);
                        playVideo(topic);
                        showVideo();
                        hideTopicTopBg();
                        hideTopBgImage();
                        showTips(topic);
                        hideTitleAnim();
                        hideMyLayoutAnim();
                        hideToLayoutAnim();
                        hideTopic();
                        hideCountDown();
                        // Race topics reveal the question and answers on timers while the clip
                        // plays; other topics hide the answers until PlayEvent.onCompletion.
                        if (topic.getIs_race() == 1){
                            answerView.setVisibility(View.GONE);
                            delayShowAsk(topic);
                            delayShowAnswer();
                        } else {
                            hideAnswer();
                        }
                    }
                }
            }
        }
    }

    private void delayShowAsk(TopicBean topic) {
        // After the ask pop time, fills the question text and tries 1 to 2; if the state has
        // already moved on, showAskGoneToShow does nothing.
        delayTimer(TopicManager.getInstance().getAskVideoPopTime(), new Action() {
            @Override
            public void run() throws Exception {
                setTopicText(topic);
                showAskGoneToShow();
            }
        });
    }

    private void delayShowAnswer() {
        // Example: ask time 3 and answer time 5 means the ask timer moves the state to 2 first, so
        // isNeedShowAnswer is true when this fires.
        delayTimer(TopicManager.getInstance().getAnswerVideoPopTime(), new Action() {
            @Override
            public void run() throws Exception {
                showAnswerGoneToShow();
            }
        });
    }

    private void playVideo(TopicBean topic) {
        if (isNotResleaseed()) {
            videoView.reset();
            // The player is reset before setUp so it starts fresh, and the same URL also goes to
            // Glide for the poster image.
            videoView.setUp(topic.getUrl(), "", 0, JZMediaExo.class);
            Glide.with(videoView.posterImageView).load(topic.getUrl())
                    .apply(RequestOptions.centerCropTransform()).into(videoView.posterImageView);
            Jzvd.setVideoImageDisplayType(2);
            videoView.startVideo();
            // The listener captures this topic so the completion handler shows the text of the
            // clip that just played.
            videoView.setOnVideoPlayListener(new PlayEvent(topic));
        }
    }

    /**
     * Holds the topic that was playing so completion can fill its text and move on to the answer
     * state.
     */
    private class PlayEvent implements JzvdStdTTok.OnVideoPlayListener {

        private TopicBean topic;

        public PlayEvent(TopicBean topic) {
            this.topic = topic;
        }

        @Override
        public void onCompletion() {
            setTopicText(topic);
            showAnswer();
        }
    }

    @Override
    protected void videoOnPauseOnResume() {
        if (isNotResleaseed()) {
            Jzvd.goOnPlayOnResume();
            // Empty question text means setTopicText has not run since start, so the video-only
            // layout is restored and the topic panels stay hidden.
            if (TextUtils.isEmpty(askTextView.getText())) {
                videoView.setVisibility(View.VISIBLE);
                topicContentTopBgView.setVisibility(View.GONE);
                topicImageView.setVisibility(View.GONE);
                bgTopImage.setVisibility(View.GONE);
                titleLayout.setVisibility(View.GONE);
                countDownBar.setVisibility(View.GONE);
                topicContentBgView.setVisibility(View.GONE);
            }
        }
    }

    private void showVideo() {
        if (isNotResleaseed()) {
            // Fades the player in from transparent to opaque over 1000 ms.
            Anim.with(videoView)
                    .alpha()
                    .setFrom(0)
                    .setTo(1)
                    .setDuration(1000)
                    .build()
                    .start();
        }
    }

    @Override
    public void showAnswer() {
        // Order matters: the question step moves 1 to 2 first, which makes isNeedShowAnswer true
        // for the answer step.
        if (isNotResleaseed()) {
            showAskGoneToShow();
            showAnswerGoneToShow();
        }
    }

    private void showAskGoneToShow() {
        synchronized (this){
            // Only state 1 advances; calls in state 2 or 3 leave it unchanged.
            if (isNotResleaseed() && topic_status == 1){
                synchronized(this) {
                    if (topic_status == 1) {
                        topic_status = 2;
                        showTitleAnim();
                        showMyLayoutAnim();
                        showToLayoutAnim();
                        showCountDown();
                        topicContentBgView.setVisibility(View.VISIBLE);
                        topicContentLayout.setVisibility(View.VISIBLE);
                        showTopic();
                    }
                }
            }
        }
    }

    private void showAnswerGoneToShow() {
        synchronized (this){
            if (isNotResleaseed() && isNeedShowAnswer()){
                synchronized (this){
                    if (isNeedShowAnswer()) {
                        // When the two pop times are equal the state can still be 1 here, so the
                        // question step runs first to keep the 1, 2, 3 order.
                        if (topic_status == 1) {
                            showAskGoneToShow();
                        }
                        topic_status = 3;
                        topicStyleLayout.setVisibility(View.INVISIBLE);
                        TopicBean topic = TopicManager.getInstance().getTopic();
                        TopicManager.getInstance().notifyAnswerDataChanged(answerView);
                        presenter.pushNextTopic(
                                0,
                                TopicManager.getInstance().isTheme(),
                                TopicManager.getInstance().getOnly(),
                                TopicManager.getInstance().getPosition()
                        );
                        // Race topics keep the clip running behind the answers; other topics call
                        // Jzvd.goOnPlayOnPause.
                        if (topic.getIs_race() != 1) {
                            Jzvd.goOnPlayOnPause();
                        }
                        showAnswerAnim();
                        startCountDownTimer();
                    }
                }
            }
        }
    }

    @Override
    protected boolean isNeedShowAnswer() {
        // && binds tighter than ||, so this is true in state 2, or in state 1 when the two pop
        // times are equal. Example: both 3 gives true in state 1; 3 and 5 gives false until the
        // state reaches 2.
        return topic_status == 2 || topic_status == 1 && TopicManager.getInstance().getAskVideoPopTime() == TopicManager.getInstance().getAnswerVideoPopTime();
    }
}
