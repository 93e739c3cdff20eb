/*
 * Runs one text-only topic through the same status values as the image holder: -1 waits, 1
 * started, 2 question shown, 3 answer shown. start shows the text layout and the countdown bar at
 * once, then schedules the answer and question timers. The answer step binds the answer data, asks
 * the presenter for the next topic and starts the countdown timer. showAnswer and the pause/resume
 * handler use empty question text as the sign that the question step has not run yet.
 * nextStartTopic returns the status to -1 so that the next start is accepted.
 */
package com.selnolin.xjg.holder;

import android.text.TextUtils;
import android.view.View;

import cn.jzvd.Jzvd;

import com.tofu.mvp.util.Print;
import com.selnolin.video.bean.TopicBean;
import com.selnolin.xjg.R;
import com.selnolin.xjg.anim.Anim;
import com.selnolin.xjg.mvp.contract.TopicContract;
import com.selnolin.xjg.util.TopicManager;

import io.reactivex.functions.Action;

public  abstract class AbsTextViewHolder  extends AbsTopicViewHolder{

    public AbsTextViewHolder(View rootView, TopicContract.Presenter presenter) {
        super(rootView, presenter);
    }

    @Override
    public void nextStartTopic() {
        if(isNotResleaseed()){
            bgColorView.setBackgroundColor(getResColor(R.color.transparent));
            askTextView.setText("");
        }
        // The reset is outside the release guard, so a released holder still returns to -1.
        topic_status = -1;
    }

    @Override
    public void start(final TopicBean bean) {
        synchronized (this){
            // A repeated start at status 1, 2 or 3 is ignored.
            if (isNotResleaseed() && topic_status == -1) {
                synchronized (this) {
                    if(topic_status == -1) {
                        topic_status = 1;
                        showTips(bean);
                        resetImageTextTopic();
                        askTextView.setText("");
                        topicContentTopBgView.setVisibility(View.VISIBLE);
                        // Unlike the image variant, the top background stays visible and the image
                        // view is removed, and the countdown bar appears before the question.
                        topicContentTopBgView.setBackgroundResource(R.drawable.bg_prize_topic_top);
                        topicImageView.setVisibility(View.GONE);
                        showCountDown();
                        // The answer timer is scheduled before the ask timer. Each target checks
                        // its own state, and the answer step runs the question step first when it
                        // has not run, so the firing order does not break the sequence.
                        delayShowAnswer();
                        delayShowAsk(bean);
                    }
                }

            }
        }
    }

    @Override
    protected void setTopicText(TopicBean bean) {
        if(isNotResleaseed()){
            askTextView.setTextColor(getResColor(R.color.white));
            askTextView.setText(bean.getContent());
        }
    }

    @Override
    public void showAnswer() {
        if (isNotResleaseed()) {
            Print.e("text -- > showAnswer " + answerView.isShown());
            // Empty question text, not the title layout's visibility, decides whether the question
            // step is run first.
            if (TextUtils.isEmpty(askTextView.getText())) {
                showTextAsk(TopicManager.getInstance().getTopic());
            }
            if (!answerView.isShown()) {
                showTextAnswer();
            }
        }
    }
    @Override
    protected void textOnPauseOnResume() {
        if (isNotResleaseed()) {
            Jzvd.goOnPlayOnPause();
            // Empty question text means the topic is still before its question step, so the text
            // layout views are made visible again.
            if (TextUtils.isEmpty(askTextView.getText())) {
                videoView.setVisibility(View.GONE);
                topicContentTopBgView.setVisibility(View.VISIBLE);
                topicImageView.setVisibility(View.GONE);
                bgTopImage.setVisibility(View.GONE);
                titleLayout.setVisibility(View.VISIBLE);
                countDownBar.setVisibility(View.VISIBLE);
                topicContentBgView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showTextAnswer() {
        synchronized (this) {
            if (isNotResleaseed() && isNeedShowAnswer()) {
                synchronized (this) {
                    // Re-checked inside the lock because a timer and showAnswer may both reach
                    // this point. The reentrant monitor lets showTextAsk below lock again.
                    if (isNeedShowAnswer()) {
                        // With equal pop times the answer timer may fire first; the question
                        // step runs before it then.
                        if (topic_status == 1) {
                            showTextAsk(TopicManager.getInstance().getTopic());
                        }
                        // Status 3 is set before the presenter call, so a later question timer for
                        // this topic finds status 3 and skips.
                        topic_status = 3;
                        TopicManager.getInstance().notifyAnswerDataChanged(answerView);
                        //告诉后台进入下一题
                        presenter.pushNextTopic(0, TopicManager.getInstance().isTheme(), TopicManager.getInstance().getOnly(), TopicManager.getInstance().getPosition());
                        showAnswerAnim();
                        startCountDownTimer();
                    }
                }
            }
        }
    }

    private void showTextAsk(final TopicBean bean) {
        synchronized (this) {
            if (isNotResleaseed() && topic_status == 1) {
                synchronized (this) {
                    if (topic_status == 1) {
                        topic_status = 2;
                        setTopicText(bean);
                        // The title animation runs only when the title is not already on screen,
                        // so it does not play twice.
                        if (!titleLayout.isShown()) {
                            showTitleAnim();
                        }
                        Anim.with(topicContentLayout).translateY()
                                .setFrom(-100)
                                .setTo(0)
                                .setDuration(1000)
                                .build()
                                .alpha()
                                .setFrom(0)
                                .setTo(1)
                                .setDuration(1000)
                                .build()
                                .start();
                    }
                }

            }
        }

    }

    private void delayShowAsk(final TopicBean bean) {
        delayTimer(TopicManager.getInstance().getAskTextImagePopTime(), new Action() {
            @Override
            public void run() throws Exception {
                showTextAsk(bean);
            }
        });
    }

    private void delayShowAnswer() {
        delayTimer(TopicManager.getInstance().getAnswerTextImagePopTime(), new Action() {
            @Override
            public void run() throws Exception {
                showTextAnswer();
            }
        });
    }
}
