/*
 * Drives the screen for one quiz question. It binds the views from the root layout and registers
 * listeners on the shared TopicManager singleton for answer selection and for the end of the
 * answer push. It runs the countdown bar, plays sound effects, and provides show/hide animations
 * that subclasses sequence with delayTimer. Subclasses supply the rank view ids, the topic key
 * handed to TopicManager.start, and the start, showAnswer and setTopicText steps. Most steps first
 * check isNotResleaseed, which turns false once onDestroy drops the ButterKnife binding, so late
 * callbacks become no-ops.
 */
package com.selnolin.xjg.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jzvd.Jzvd;

import com.tofu.mvp.util.DPUtil;
import com.selnolin.video.bean.Answer;
import com.selnolin.video.bean.TopicBean;
import com.selnolin.xjg.R;
import com.selnolin.xjg.anim.Anim;
import com.selnolin.xjg.mvp.contract.TopicContract;
import com.selnolin.xjg.util.TopicHelper;
import com.selnolin.xjg.util.TopicManager;
import com.selnolin.xjg.util.VoicePlayer;
import com.selnolin.xjg.view.CircleTextProgressbar;
import com.selnolin.xjg.view.JzvdStdTTok;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class AbsTopicViewHolder {
    @BindView(R.id.prize_count_down_bar)
    CircleTextProgressbar countDownBar;
    @BindView(R.id.prize_topic_content_text)
    TextView topicStyleTextView;
    @BindView(R.id.prize_topic_content_style_text)
    RelativeLayout topicStyleLayout;
    @BindView(R.id.prize_topic_video_style_layout)
    LinearLayout videoStyleLayout;
    @BindView(R.id.prize_topic_video_type_text)
    TextView videoStyleTextView;
    @BindView(R.id.prize_topic_video_tips_text)
    TextView videoStyleTipsView;
    @BindView(R.id.prize_topic_ask_text)
    TextView askTextView;
    @BindView(R.id.prize_answer_view)
    RecyclerView answerView;
    @BindView(R.id.prize_topic_content_layout)
    LinearLayout topicContentLayout;
    @BindView(R.id.prize_video_view)
    JzvdStdTTok videoView;
    @BindView(R.id.prize_topic_image)
    ImageView topicImageView;
    @BindView(R.id.prize_topic_bg_view)
    ImageView topicContentTopBgView;

    @BindView(R.id.prize_top_bg_view)
    ImageView bgTopImage;

    @BindView(R.id.prize_topic_content_bg_view)
    ImageView topicContentBgView;

    @BindView(R.id.prize_top_title_layout)
    RelativeLayout titleLayout;
    //试题状态，初始值为 -1
    int topic_status = -1;

    @BindView(R.id.prize_bg_color_view)
    View bgColorView;

    /**
     * Looked up in init from the subclass-provided ids, and set to null in onDestroy.
     */
    View rankLeft;
    View rankRight;
    View rootView;
    TopicContract.Presenter presenter;
    private Unbinder bind;
    private VoicePlayer audioPlayer;
    /**
     * Limits the countdown sound to one playback per countdown. playCountDownAudio sets it, and
     * onPushAnswerEnd clears it before the next topic starts.
     */
    private boolean isPlayCountDownAudio = false;
    //注册所有延时、定时器
    private List<Disposable> delayTimerDisposables = new ArrayList<>();

    /**
     * init runs inside this constructor, so findRankLeftResId and findRankRightResId are called
     * before any subclass constructor body. Their results must not depend on subclass fields set
     * there.
     */
    public AbsTopicViewHolder(View rootView, TopicContract.Presenter presenter) {
        this.rootView = rootView;
        this.presenter = presenter;
        // Binding must come before init, because init touches countDownBar. The returned Unbinder
        // also serves as the alive flag read by isNotResleaseed.
        this.bind = ButterKnife.bind(this, rootView);
        init();
    }

    protected abstract int findRankRightResId();

    protected abstract int findRankLeftResId();

    protected int getResColor(int resId) {
        return ContextCompat.getColor(rootView.getContext(), resId);
    }

    /**
     * 初始化
     */
    private void init() {
        // On a selection, plays the correct or error sound and submits the score with status "1"
        // for correct or "2" for wrong, plus the position from TopicManager.
        TopicManager.getInstance().setOnAnswerSelectListener(new TopicManager.OnAnswerSelectListener() {
            @Override
            public void onAnswerSelect(Answer answer, float compute) {
                // This can fire after onDestroy, when the player is released and presenter is null.
                if (!isNotResleaseed()) return;
                playSelectAnswerAudio(!answer.isCorrect());
                onSubmitSelect(compute, (answer.isCorrect() ? "1" : "2"), TopicManager.getInstance().getPosition());
            }
        });

        // When the answer push ends, a user who never selected gets a zero score with status "2".
        // Paused video resumes, the countdown-sound flag resets, and topic() is handed to
        // TopicManager.start.
        TopicManager.getInstance().setOnPushAnswerDelayListener(new TopicManager.OnPushAnswerDelayListener() {
            @Override
            public void onPushAnswerEnd() {
                if (isNotResleaseed()) {
                    if (!TopicManager.getInstance().isSelected())
                        onSubmitSelect(0F, "2", TopicManager.getInstance().getPosition());

                    Jzvd.goOnPlayOnPause();
                    isPlayCountDownAudio = false;
                    TopicManager.getInstance().start(topic());
                }
            }
        });

        // The context is cast to Activity, so rootView must come from an Activity context or this
        // throws ClassCastException.
        audioPlayer = new VoicePlayer(new ImageView(rootView.getContext()), (Activity) rootView.getContext());
        countDownBar.setTextColor(getResColor(R.color.pk_blue));
        rankLeft = rootView.findViewById(findRankLeftResId());
        rankRight = rootView.findViewById(findRankRightResId());
    }

    /**
     * The three checks are independent, so each kind that TopicManager reports as true gets its
     * hook called.
     */
    public void onResume() {
        if (TopicManager.getInstance().isVideoTopic())
            videoOnPauseOnResume();

        if (TopicManager.getInstance().isImageTopic())
            imageOnPauseOnResume();

        if (TopicManager.getInstance().isTextTopic())
            textOnPauseOnResume();
    }

    protected void textOnPauseOnResume() {

    }

    protected void imageOnPauseOnResume() {

    }

    protected void videoOnPauseOnResume() {

    }

    public TopicContract.Presenter getPresenter() {
        return presenter;
    }

    public void nextStartTopic() {

    }

    /**
     * Installs the tick listener used by startCountDownTimer. Unlike the race variant, it plays
     * the countdown sound and pushes the answer when the countdown reaches zero.
     */
    private void onCountDownBarSetting() {
        if (isNotResleaseed()) {
            countDownBar.setCountdownProgressListener(0, new CircleTextProgressbar.OnCountdownProgressListener() {
                @Override
                public void onProgress(CircleTextProgressbar car, int progress) {
                    // Integer scaling: progress 35 gives 350 / 100 = 3, so the text reads "3" for
                    // every progress value from 30 to 39. For progress 0–100 the text runs from 0
                    // to 10.
                    int voleSecond = (progress * 10) / 100;
                    // Fetched from rootView on each tick instead of from the countDownBar field,
                    // which unbind sets to null.
                    CircleTextProgressbar barView = rootView.findViewById(R.id.prize_count_down_bar);
                    //Activity销毁后可能为空
                    if (barView != null) {
                        barView.setText("" + voleSecond);
                        // This is true on several consecutive ticks, so playCountDownAudio relies
                        // on isPlayCountDownAudio to play only once.
                        if (TextUtils.equals("3", barView.getText())) {
                            playCountDownAudio();
                        }
                    }
                    // Runs even when barView is null, so the answer is still pushed when the
                    // countdown hits zero.
                    if (progress == 0) TopicManager.getInstance().pushAnswer();
                }
            });
        }
    }

    private void playCountDownAudio() {
        // Skipped once the user has already picked an answer.
        if (!TopicManager.getInstance().isSelected()) {
            if (audioPlayer != null && !isPlayCountDownAudio) {
                isPlayCountDownAudio = true;
                audioPlayer.playAssetSourceAudio(TopicHelper.AUDIO_COUNT_DOWN);
            }
        }
    }

    /**
     * 播放选中答案的音效
     *
     * @param isError 是否为错误选项
     */
    private void playSelectAnswerAudio(boolean isError) {
        if (audioPlayer != null) {
            audioPlayer.playAssetSourceAudio((isError ? TopicHelper.AUDIO_SELECT_ERROR : TopicHelper.AUDIO_SELECT_CORRECT));
        }

    }

    /**
     * 播放玩家增加分数的音频
     */
    public void playAddMyFractionAudio() {
        if (audioPlayer != null) {
            audioPlayer.playAssetSourceAudio(TopicHelper.AUDIO_ADD_FRACTION);
        }
    }

    /**
     * @param compute      答案选中时的得分，如果未选择则是 0
     * @param answerStatus 答案状态 1正确 2错误或未选
     * @param position     用户的答题顺位
     */
    public void onSubmitSelect(float compute, String answerStatus, int position) {
        // Reads the theme flag and getOnly value from TopicManager at the moment of submission,
        // alongside the given score, status and position.
        presenter.submitFraction(0, TopicManager.getInstance().isTheme(), TopicManager.getInstance().getOnly(), compute, answerStatus, position);
    }

    //开始计时
    public void startCountDownTimer() {
        // The listener is installed before reStart so the first tick already updates the text.
        // Rank score computation starts at the same time.
        if (isNotResleaseed()) {
            onCountDownBarSetting();
            countDownBar.reStart();
            TopicManager.getInstance().startRankComputeFraction();
        }
    }

    //开始计时
    public void startRaceCountDownTimer() {
        if (isNotResleaseed()) {

            // Race mode only updates the number. It plays no countdown sound and does not call
            // pushAnswer at zero.
            countDownBar.setCountdownProgressListener(0, new CircleTextProgressbar.OnCountdownProgressListener() {
                @Override
                public void onProgress(CircleTextProgressbar car, int progress) {
                    int voleSecond = (progress * 10) / 100;
                    CircleTextProgressbar barView = rootView.findViewById(R.id.prize_count_down_bar);
                    //Activity销毁后可能为空
                    if (barView != null)
                        barView.setText("" + voleSecond);
                }
            });

            countDownBar.reStart();
            TopicManager.getInstance().startRankComputeFraction();
        }
    }

    /**
     * 重置试题的布局状态
     */
    protected void resetImageTextTopic() {
        // Content and style layouts become INVISIBLE, keeping their space so later fades can
        // reveal them in place. The image and answer list become GONE.
        if (isNotResleaseed()) {
            topicContentBgView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            bgTopImage.setVisibility(View.VISIBLE);
            topicContentLayout.setVisibility(View.INVISIBLE);
            topicStyleLayout.setVisibility(View.INVISIBLE);
            topicImageView.setVisibility(View.GONE);
            answerView.setVisibility(View.GONE);
        }
    }

    /**
     * 播放 试题类型 试题讲解 或视频类型 试题提示的动画
     */
    protected void showTips(TopicBean topicBean) {
        if (isNotResleaseed()) {
            // Video topics skip the content slide. Other topics slide in from 100 px above while
            // fading in over 2 s, then hide the style and content layouts. Both paths continue
            // with startStyleAnim.
            if (TopicManager.getInstance().isVideoTopic()) {
                topicContentLayout.setVisibility(View.INVISIBLE);
            } else {
                topicContentLayout.setVisibility(View.VISIBLE);


                Anim.with(topicContentLayout)
                        .translateY()
                        .setFrom(-100)
                        .setTo(0)
                        .setDuration(2000)
                        .build()
                        .alpha()
                        .setFrom(0f)
                        .setTo(1f)
                        .setDuration(2000)
                        .setAnimAdapter(new Anim.AnimAdapter() {
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Null check, because unbind may clear the fields before the
                                // 2-second animation finishes.
                                if (topicStyleLayout != null) {
                                    //隐藏文字提示
                                    topicStyleLayout.setVisibility(View.INVISIBLE);
                                    topicContentLayout.setVisibility(View.INVISIBLE);
                                }
                            }
                        }).build().start();
            }
            startStyleAnim(topicBean);
        }
    }


    /**
     * Has no isNotResleaseed guard, so it must only be called while bound, as showTips does. Tips
     * are reset to "" when empty so the previous topic's tips don't linger. The layout slides down
     * 60 dp over 3 s while fading in over 2 s.
     */
    protected void startStyleAnim(final TopicBean topic) {

        videoStyleLayout.setVisibility(View.VISIBLE);
        videoStyleTextView.setText(topic.getTypeContent());
        if (!TextUtils.isEmpty(topic.getTips()))
            videoStyleTipsView.setText(topic.getTips());
        else
            videoStyleTipsView.setText("");
        //播放试题类型提示动画
        Anim.with(videoStyleLayout)
                .translateY()
                .setFrom(-DPUtil.dip2px(60))
                .setTo(0)
                .setDuration(3000)
                .setAnimAdapter(new Anim.AnimAdapter() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        onTipsAnimEnd(topic);
                    }
                })
                .build()
                .alpha()
                .setFrom(0f)
                .setTo(1f)
                .setDuration(2000)
                .build()
                .start();
    }

    /**
     * Subclass hook run from the style animation's end callback; does nothing by default.
     */
    protected void onTipsAnimEnd(TopicBean topicBean) {

    }

    /**
     * 隐藏顶部背景和试题图片
     */
    protected void hideTopicTopBg() {
        // Fades out only views currently on screen (isShown also checks ancestors). At the end it
        // stops the animation and sets GONE so the view takes no space.
        if (isNotResleaseed()) {
            if (topicContentTopBgView.isShown()) {
                Anim.with(topicContentTopBgView)
                        .alpha()
                        .setFrom(1)
                        .setTo(0)
                        .setDuration(1000)
                        .setAnimAdapter(new Anim.AnimAdapter() {
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                if (topicContentTopBgView != null) {
                                    Anim.stop(topicContentTopBgView);
                                    topicContentTopBgView.setVisibility(View.GONE);
                                }
                            }
                        }).build().start();
            }
            if (topicImageView.isShown())
                Anim.with(topicImageView)
                        .alpha()
                        .setFrom(1)
                        .setTo(0)
                        .setDuration(1000)
                        .setAnimAdapter(new Anim.AnimAdapter() {
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                if (topicImageView != null) {
                                    Anim.stop(topicImageView);
                                    topicImageView.setVisibility(View.GONE);
                                }
                            }
                        }).build().start();


        }
    }

    /**
     * Fades the content background over 1 s and sets it GONE at the end, only if it is currently
     * shown.
     */
    protected void hideTopic() {
        if (!isNotResleaseed()) return;

        if (topicContentBgView.isShown()) {
            Anim.with(topicContentBgView).alpha()
                    .setFrom(1f)
                    .setTo(0f)
                    .setDuration(1000)
                    .setAnimAdapter(new Anim.AnimAdapter() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (topicContentBgView != null)
                                topicContentBgView.setVisibility(View.GONE);
                        }
                    })
                    .build().start();
        }
    }


    /**
     * fillAfter keeps the layout at the 45 dp upward offset until the end callback sets it GONE.
     */
    protected void hideTitleAnim() {
        if (isNotResleaseed())
            Anim.with(titleLayout)
                    .translateY()
                    .setFrom(0)
                    .setFillAfter(true)
                    .setTo(-DPUtil.dip2px(45))
                    .setDuration(1000)
                    .setAnimAdapter(new Anim.AnimAdapter() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (titleLayout != null) {
                                titleLayout.setVisibility(View.GONE);
                            }
                        }
                    }).build().start();
    }

    protected void hideMyLayoutAnim() {
    }

    protected void hideToLayoutAnim() {

    }

    /**
     * Fades out both top backgrounds independently; each is skipped if not currently shown.
     */
    protected void hideTopBgImage() {
        if (!isNotResleaseed()) return;

        if (bgTopImage.isShown()) {
            Anim.with(bgTopImage).alpha()
                    .setFrom(1f)
                    .setTo(0f)
                    .setDuration(1000)
                    .setAnimAdapter(new Anim.AnimAdapter() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (bgTopImage != null) {
                                Anim.stop(bgTopImage);
                                bgTopImage.setVisibility(View.GONE);
                            }
                        }
                    })
                    .build().start();
        }
        if (topicContentTopBgView.isShown()) {
            Anim.with(topicContentTopBgView).alpha()
                    .setFrom(1f)
                    .setTo(0f)
                    .setDuration(1000)
                    .setAnimAdapter(new Anim.AnimAdapter() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (topicContentTopBgView != null) {
                                Anim.stop(topicContentTopBgView);
                                topicContentTopBgView.setVisibility(View.GONE);
                            }
                        }
                    })
                    .build().start();
        }
    }

    /**
     * Has no isShown check, so it animates even if the list is already hidden. The list slides
     * down 100 px while fading, then becomes GONE.
     */
    protected void hideAnswer() {
        if (!isNotResleaseed()) return;

        Anim.with(answerView)
                .translateY()
                .setFrom(0f)
                .setTo(100f)
                .setDuration(1000)
                .build()
                .alpha()
                .setDuration(1000)
                .setFrom(1)
                .setTo(0)
                .setAnimAdapter(new Anim.AnimAdapter() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (answerView != null)
                            answerView.setVisibility(View.GONE);
                    }
                })
                .build()
                .start();
    }

    /**
     * Fades the bar out over 1 s, then sets it GONE.
     */
    protected void hideCountDown() {
        if (isNotResleaseed()) {
            Anim.with(countDownBar)
                    .alpha()
                    .setFrom(1)
                    .setTo(0)
                    .setDuration(1000)
                    .setAnimAdapter(new Anim.AnimAdapter() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (countDownBar != null)
                                countDownBar.setVisibility(View.GONE);

                        }
                    })
                    .build().start();
        }
    }

    protected void showToLayoutAnim() {

    }

    /**
     * Only animates position; it does not change visibility. After hideTitleAnim has set the
     * layout GONE, it stays hidden unless made visible elsewhere.
     */
    protected void showTitleAnim() {
        if (isNotResleaseed()) {
            Anim.with(titleLayout).translateY()
                    .setFrom(-DPUtil.dip2px(45))
                    .setTo(0)
                    .setDuration(1000)
                    .build()
                    .start();
        }
    }

    protected void showMyLayoutAnim() {

    }

    /**
     * Fades in without touching visibility, so views left INVISIBLE or GONE by reset or hide steps
     * need their visibility set by the caller.
     */
    protected void showTopic() {
        if (isNotResleaseed()) {

            Anim.with(topicContentBgView)
                    .alpha()
                    .setDuration(1000)
                    .setFrom(0f)
                    .setTo(1f)
                    .build()
                    .start();

            Anim.with(topicContentLayout)
                    .alpha()
                    .setFrom(0f)
                    .setTo(1f)
                    .setDuration(1000)
                    .build()
                    .start();
        }
    }

    /**
     * The list drops in from 100 px above while fading in. Visibility is left to the caller, as in
     * showTopic.
     */
    protected void showAnswerAnim() {
        if (isNotResleaseed()) {

            Anim.with(answerView)
                    .alpha()
                    .setDuration(1000)
                    .setFrom(0)
                    .setTo(1)
                    .build()
                    .translateY()
                    .setDuration(1000)
                    .setFrom(-100f)
                    .setTo(0f)
                    .build()
                    .start();
        }
    }

    /**
     * Resets the progress and text to "10" before fading in, so the bar shows full time until
     * startCountDownTimer restarts it.
     */
    protected void showCountDown() {
        if (isNotResleaseed()) {
            countDownBar.resetProgress();
            countDownBar.setText("10");
            Anim.with(countDownBar)
                    .alpha()
                    .setFrom(0)
                    .setTo(1)
                    .setDuration(1000)
                    .build()
                    .start();
        }
    }

    /**
     * time is in seconds. For example, delayTimer(3, a) waits on a new thread and runs a on the
     * main thread about 3 s later, unless releaseDelayTimers disposes it first.
     */
    protected void delayTimer(long time, Action action) {
        delayTimerDisposables.add(Observable
                .timer(time, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(action)
                .subscribe());
    }

    /**
     * 释放计时器
     */
    public void releaseDelayTimers() {
        // Disposing an already completed timer has no effect, so the whole list can be disposed in
        // one pass.
        for (Disposable disposable : delayTimerDisposables) {
            disposable.dispose();
        }
        // Clearing keeps the list from growing across topics.
        delayTimerDisposables.clear();
    }

    //是否尚未被释放
    protected boolean isNotResleaseed() {
        // bind is set in the constructor and cleared only in onDestroy.
        return bind != null;
    }

    public abstract void start(TopicBean topicBean);

    public abstract void showAnswer();

    protected abstract void setTopicText(TopicBean topicBean);

    protected abstract String topic();

    protected boolean isNeedShowAnswer() {
        // Examples: status 2 gives true; status 1 with both pop times at 5 gives true; status 1
        // with 5 and 8 gives false; status -1 gives false.
        return topic_status == 2 || (TopicManager.getInstance().getAskTextImagePopTime() == TopicManager.getInstance().getAnswerTextImagePopTime() && topic_status == 1);
    }


    /**
     * Timers are disposed first so no delayed step runs later. The bind check makes a second call
     * skip unbind, which would otherwise throw IllegalStateException. Clearing bind is what makes
     * isNotResleaseed return false.
     */
    public void onDestroy() {
        releaseDelayTimers();
        presenter = null;
        if (audioPlayer != null) audioPlayer.release();
        if (bind != null) {
            Jzvd.releaseAllVideos();
            rankLeft = null;
            rankRight = null;
            bind.unbind();
            bind = null;
        }
    }
}
