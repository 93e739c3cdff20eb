/*
 * Runs one image topic through its stages, guarded by topic_status: -1 waits for start, 1 means
 * started, 2 means the question is shown, 3 means the answer is shown. start hides the earlier
 * views, loads the picture with Glide, fades it in, and schedules two timers: one calls
 * showImageAsk and the other calls showImageAnswer. showImageAnswer also tells the presenter to
 * push the next topic and starts the countdown. nextStartTopic sets the status back to -1, which
 * start requires. showAnswer lets outside callers run both steps early, and each step re-checks
 * the status under the holder's lock, so a timer that fires late does nothing.
 */
package com.selnolin.xjg.holder;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.video.bean.TopicBean;
import com.selnolin.xjg.R;
import com.selnolin.xjg.anim.Anim;
import com.selnolin.xjg.mvp.contract.TopicContract;
import com.selnolin.xjg.util.TopicManager;

import io.reactivex.functions.Action;

public  abstract class AbsImageViewHolder  extends AbsTopicViewHolder{




    public AbsImageViewHolder(View rootView, TopicContract.Presenter presenter) {
        super(rootView, presenter);
    }

    @Override
    protected void setTopicText(TopicBean bean) {
        if (isNotResleaseed()) {
            askTextView.setTextColor(ContextCompat.getColor(askTextView.getContext(), R.color.white));
            askTextView.setText(bean.getContent());
        }
    }

    @Override
    public void nextStartTopic() {
        if (isNotResleaseed()) {
            askTextView.setText("");
        }
        // The background and the status reset sit outside the release guard, so the status always
        // returns to -1 and the next start call can pass its check.
        bgColorView.setBackgroundColor(getResColor(R.color.black));
        topic_status = -1;
    }

    @Override
    public void start(final TopicBean bean) {
        synchronized (this) {
            // Only a holder at status -1 starts; a second start for the same topic finds status 1
            // and returns without doing anything.
            if (isNotResleaseed() && topic_status == -1) {
                synchronized (this) {
                    if (topic_status == -1) {
                        topic_status = 1;
                        askTextView.setText("");
                        bgTopImage.setVisibility(View.GONE);
                        showTips(bean);
                        hideTopicTopBg();
                        hideTopBgImage();
                        hideTitleAnim();
                        hideMyLayoutAnim();
                        hideToLayoutAnim();
                        hideTopic();
                        hideAnswer();
                        hideCountDown();
                        // The bitmap bypasses Glide's memory cache. Its real pixel size is read in
                        // onResourceReady to size the view before display.
                        Glide.with(topicImageView)
                                .asBitmap()
                                .load(bean.getUrl())
                                .skipMemoryCache(true)
                                .listener(new RequestListener<Bitmap>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {

                                        // Returning false lets Glide handle the failure itself; no
                                        // layout change is made.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                        int width = resource.getWidth();
                                        int height = resource.getHeight();
                                        modifyImageLayout(width, height);
                                        // Returning false lets Glide still put the bitmap into
                                        // topicImageView after the layout update.
                                        return false;
                                    }
                                })
                                .into(topicImageView);
                        Anim.with(topicImageView).alpha()
                                .setDuration(1000)
                                .setFrom(0.0f)
                                .setTo(1.0f)
                                .build()
                                .start();
                        // Both delays are started only after the view reset, so their targets run
                        // against a cleared layout at status 1.
                        showDelayAsk(bean);
                        startAnswer(bean);
                    }
                }

            }
        }
    }

    /**
     * 等比例充满宽度
     */
    private void modifyImageLayout(int width, int height) {
        // The image is scaled to the screen width and keeps its aspect ratio. For example, with a
        // screen width of 1080 and an image of 540×300, scale = 2.0, so the width becomes 1080 and
        // the height becomes (int)(300 × 2.0) = 600.
        ViewGroup.LayoutParams layoutParams = topicImageView.getLayoutParams();
        float scale = WindowUtil.getScreenWidth(topicImageView.getContext()) * 1.0f / width;
        layoutParams.width = WindowUtil.getScreenWidth(topicImageView.getContext());
        layoutParams.height = (int) (height * scale);
    }

    @Override
    public void showAnswer() {
        if (isNotResleaseed()) {
            // A hidden title layout is taken as a sign that the question step has not run, so it
            // is run before the answer. showImageAsk still re-checks for status 1.
            if (!titleLayout.isShown()) {
                showImageAsk(TopicManager.getInstance().getTopic());
            }
            if (!answerView.isShown()) {
                showImageAnswer();
            }
        }
    }

    @Override
    protected void imageOnPauseOnResume() {
        if (isNotResleaseed()) {
            // Empty question text means the question step has not filled it yet, so only the image
            // part of the layout is restored.
            Jzvd.goOnPlayOnPause();
            if (TextUtils.isEmpty(askTextView.getText())) {
                videoView.setVisibility(View.GONE);
                topicContentTopBgView.setVisibility(View.GONE);
                topicImageView.setVisibility(View.VISIBLE);
                bgTopImage.setVisibility(View.GONE);
            }
        }
    }

    private void showImageAsk(final TopicBean bean) {
        synchronized (this) {
            // Moves the status from 1 to 2 once per topic. A later call, from the timer or from
            // showAnswer, finds status 2 or 3 and skips.
            if (isNotResleaseed() && topic_status == 1) {
                synchronized (this) {
                    if (topic_status == 1) {
                        topic_status = 2;
                        // INVISIBLE rather than GONE keeps the style layout's space, so the
                        // content does not shift while it slides in.
                        topicStyleLayout.setVisibility(View.INVISIBLE);
                        setTopicText(bean);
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
                        showTitleAnim();
                        showTopic();
                        showMyLayoutAnim();
                        showToLayoutAnim();
                    }
                }

            }
        }
    }

    private void showImageAnswer() {
        synchronized (this) {
            // The lock is reentrant, so the nested showImageAsk call below can take the same
            // monitor again.
            if (isNotResleaseed() && isNeedShowAnswer()) {
                synchronized (this) {
                    if (isNeedShowAnswer()) {
                        // With equal pop times the answer timer may fire first; the question
                        // step runs before it then.
                        if (topic_status == 1) {
                            showImageAsk(TopicManager.getInstance().getTopic());
                        }
                        topic_status = 3;
                        // The answer data is bound to answerView before the presenter is asked for
                        // the next topic and before the animation and countdown start.
                        TopicManager.getInstance().notifyAnswerDataChanged(answerView);
                        presenter.pushNextTopic(0, TopicManager.getInstance().isTheme(), TopicManager.getInstance().getOnly(), TopicManager.getInstance().getPosition());
                        showAnswerAnim();
                        showCountDown();
                        startCountDownTimer();
                    }
                }

            }
        }
    }

    private void showDelayAsk(final TopicBean bean) {

        // Each timer target checks the status itself, so it is harmless if the timer fires after
        // showAnswer has already advanced the topic.
        delayTimer(TopicManager.getInstance().getAskTextImagePopTime(), new Action() {
            @Override
            public void run() throws Exception {
                showImageAsk(bean);
            }
        });

    }

    private void startAnswer(final TopicBean bean) {
        delayTimer(TopicManager.getInstance().getAnswerTextImagePopTime(), new Action() {
            @Override
            public void run() throws Exception {
                showImageAnswer();
            }
        });

    }
}
