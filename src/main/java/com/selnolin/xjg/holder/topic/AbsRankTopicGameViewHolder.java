/*
 * Runs the ranked quiz screen inside a bound view: it plays a sequence of text, image or video
 * topics, reveals each question and its answer list on timers, runs a ten-second countdown, and
 * submits one result per topic through the presenter. Topics, the current index, the room id and
 * scoring live in the shared TopicGameManager singleton; the current round's room and ranking data
 * live in fields here, and two sub-holders on the same root view draw team scores and member rows.
 * Call order is initRankConfig, then startTopic, then onDestroy, which drops pending messages,
 * timers, the player and the bindings. The handler's three message codes chain everything: reveal
 * question, reveal answers (which starts the countdown), and go to the next topic three seconds
 * after the countdown ends.
 */
package com.selnolin.xjg.holder.topic;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.video.CommonAppConfig;
import com.selnolin.video.bean.Answer;
import com.selnolin.video.bean.TopicBean;
import com.selnolin.video.utils.DpUtil;
import com.selnolin.xjg.R;
import com.selnolin.xjg.adapter.AnswerAdapter;
import com.selnolin.xjg.anim.Anim;
import com.selnolin.xjg.bean.CreateRankRoom;
import com.selnolin.xjg.bean.PrizeRankBean;
import com.selnolin.xjg.bean.RankTopic;
import com.selnolin.xjg.mvp.contract.TopicContract;
import com.selnolin.xjg.util.TopicHelper;
import com.selnolin.xjg.util.VoicePlayer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the player's event listener (both callbacks do nothing) and as the click listener of the
 * answer list; views are injected by ButterKnife in the constructor.
 */
public class AbsRankTopicGameViewHolder implements ITXVodPlayListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.rank_answer_view)
    RecyclerView answerView;
    @BindView(R.id.rank_topic_tips)
    TextView tipsView;
    @BindView(R.id.rank_game_count_down_view)
    TextView countDownTimerView;
    @BindView(R.id.rank_game_ask_answer_layout)
    LinearLayout askAnswerLayout;
    @BindView(R.id.rank_game_ask_view)
    TextView askView;
    @BindView(R.id.rank_image_view)
    ImageView topicImageView;
    @BindView(R.id.rank_video_view)
    TXCloudVideoView videoView;

    private Disposable delayAnswerPushTimerDisposable;
    Context mContext;
    /**
     * True once this topic's answer has been submitted, by a click or by timeout;
     * resetUnStartTopicView clears it. It keeps each topic to a single submission and mutes the
     * countdown tick after answering.
     */
    private boolean isSelected = false;
    /**
     * The running countdown subscription; it is disposed and nulled before a new countdown starts,
     * so two countdowns never update the label at once.
     */
    private Disposable countDownDisposable;
    private Unbinder bind;
    private Handler handler;
    private VoicePlayer audioPlayer;
    private TXVodPlayer mPlayer;
    private TXVodPlayConfig mTXVodPlayConfig;
    private String mCachePath;
    private AnswerAdapter answerAdapter;
    private TopicContract.Presenter presenter;
    private RankTopic rankTopic;
    private CreateRankRoom rankRoom;
    private RankTopicGameTeamFractionViewHolder rankTopicGameTeamFractionViewHolder;
    private RankTopicGameTeamMemberViewHolder rankTopicGameTeamMemberViewHolder;
    /**
     * Handler message codes: 123 moves to the next topic, 124 reveals the answers and starts the
     * countdown, 125 reveals the question.
     */
    private static final int delay_push_answer_what = 123;
    private static final int delay_show_answer_what = 124;
    private static final int delay_show_ask_what = 125;

    /**
     * The view's context must be an Activity, because VoicePlayer takes a cast Activity and the
     * cast throws ClassCastException otherwise. Both sub-holders find their own views under the
     * same root.
     */
    public AbsRankTopicGameViewHolder(View view) {
        mContext = view.getContext();
        bind = ButterKnife.bind(this, view);
        rankTopicGameTeamFractionViewHolder = new RankTopicGameTeamFractionViewHolder(view);
        rankTopicGameTeamMemberViewHolder = new RankTopicGameTeamMemberViewHolder(view);
        audioPlayer = new VoicePlayer(new ImageView(view.getContext()), (Activity) view.getContext());
        // The no-argument Handler binds to the looper of the constructing thread, so this must run
        // on the main thread. Overriding dispatchMessage means messages never reach handleMessage;
        // each case also removes any other queued message with the same code, so duplicates fire
        // only once.
        handler = new Handler() {
            @Override
            public void dispatchMessage(@NonNull Message msg) {
                switch (msg.what) {
                    case delay_push_answer_what:
                        startTopic();
                        removeWhat(msg.what);
                        break;
                    case delay_show_answer_what:
                        loadAskAnswerLayoutAnim();
                        loadAnswerAnim();
                        removeWhat(msg.what);
                        break;
                    case delay_show_ask_what:
                        loadAskAnswerLayoutAnim();
                        loadAskViewAnim();
                        removeWhat(msg.what);
                        break;
                }
            }
        };
    }

    private void removeWhat(int what) {
        if (handler != null) {
            handler.removeMessages(what);
        }
    }

    /**
     * Must run before start or startTopic: it creates mPlayer, which resetUnStartTopicView uses,
     * and sets rankRoom, which submissions read.
     */
    public void initRankConfig(RankTopic rankTopic, CreateRankRoom rankRoom, TopicContract.Presenter presenter) {
        this.rankTopic = rankTopic;
        this.presenter = presenter;
        this.rankRoom = rankRoom;
        initViewPlayer();
        answerView.setHasFixedSize(true);
        answerView.setNestedScrollingEnabled(true);
        answerView.setLayoutManager(new LinearLayoutManager(mContext));
        loadRankTopicInfo(rankRoom.getNum());
    }

    /**
     * Converts the round's questions into topics for the manager, stores the chat room id used on
     * every submission, and registers the ranked users before the member rows and the score bar
     * (sized by question count) are set up.
     */
    private void loadRankTopicInfo(int num) {
        List<TopicBean> topicBeans = TopicHelper.takeQuestion2Topic(rankTopic.getQuestlon());
        TopicGameManager.getInstance().setTopic(topicBeans);
        TopicGameManager.getInstance().setRoomId(rankTopic.getChatrooms());
        TopicHelper.putRank(rankTopic.getUser());
        rankTopicGameTeamMemberViewHolder.initRankTopicGameTeamMemberView(TopicHelper.isMyInToRoom1pk1(rankRoom), num);
        rankTopicGameTeamFractionViewHolder.initRankTeamFractionConfig(num, rankTopic.getQuestlon().size());
    }

    /**
     * Auto-play is on, so startPlay begins playback at once; the request headers come from
     * CommonAppConfig, and the cache directory is kept for non-HLS videos in playVideo.
     */
    private void initViewPlayer() {
        mPlayer = new TXVodPlayer(mContext);
        mTXVodPlayConfig = new TXVodPlayConfig();
        mTXVodPlayConfig.setMaxCacheItems(15);
        mTXVodPlayConfig.setProgressInterval(200);
        mTXVodPlayConfig.setHeaders(CommonAppConfig.HEADER);
        mPlayer.setConfig(mTXVodPlayConfig);
        mPlayer.setAutoPlay(true);
        mPlayer.setVodListener(this);
        mPlayer.setPlayerView(videoView);
        mCachePath = mContext.getCacheDir().getAbsolutePath();
    }

    public void notifyRankMemberDataChanged(List<PrizeRankBean> users) {
        if (rankTopicGameTeamMemberViewHolder != null) {
            rankTopicGameTeamMemberViewHolder.notifyRankMemberDataChanged(users);
        }
    }

    /**
     * While the countdown is still running only my own score row is refreshed, so other players'
     * scores and team totals stay hidden until the answers are pushed. answerAdapter must already
     * exist, meaning a topic has been started, or this throws.
     */
    public void notifyRankDataChanged(RankTopic rankTopic) {
        this.rankTopic = rankTopic;
        if (answerAdapter.isPushAnswer()) {
            notifyRankDataChanged();
        } else {
            if (rankTopicGameTeamMemberViewHolder != null) {
                rankTopicGameTeamMemberViewHolder.notifyMyRankFractionDataChanged(rankTopic.getUser(), myFractionChangedRunnable);
            }
        }
    }

    private void notifyRankDataChanged() {
        if (rankTopicGameTeamMemberViewHolder != null) {
            rankTopicGameTeamMemberViewHolder.notifyMyRankFractionDataChanged(rankTopic.getUser(), myFractionChangedRunnable);
            rankTopicGameTeamMemberViewHolder.notifyRankFractionDataChanged();
        }
        if (rankTopicGameTeamFractionViewHolder != null) {
            if (rankRoom.getType() == 1) {
                TopicHelper.putRank(rankTopic.getUser());
                boolean myInPKOne = TopicHelper.isMyInToRoom1pk1(rankRoom);
                List<PrizeRankBean> team1Users = TopicHelper.getRankForType(myInPKOne ? 2 : 1);
                List<PrizeRankBean> team2Users = TopicHelper.getRankForType(myInPKOne ? 1 : 2);
                int team1Fraction = Integer.parseInt(team1Users.get(0).getFraction());
                int team2Fraction = Integer.parseInt(team2Users.get(0).getFraction());
                rankTopic.setAteam(team1Fraction);
                rankTopic.setBTeam(team2Fraction);
            }
            rankTopicGameTeamFractionViewHolder.notifyRankTeamFractionChanged(rankTopic.getAteam(), rankTopic.getBTeam());
        }
    }

    /**
     * Advances the index before checking the end, so the first call moves onto the first topic. At
     * the end the video is paused and the end of the round is submitted, not the next topic.
     */
    public void startTopic() {
        TopicGameManager.getInstance().moveIndexNext();
        if (TopicGameManager.getInstance().isEnd()) {
            videoView.onPause();//暂停播放，不结束生命周期
            //题目都结束了，提交结束
            if (presenter != null)
                presenter.submitTopicEnd(rankRoom.getType(), rankRoom.isTheme(), TopicGameManager.getInstance().getRoomId());
        } else {
            TopicBean topic = TopicGameManager.getInstance().getNextTopic();
            start(topic);
        }
    }

    /**
     * Clears the previous topic's views and video first. A null topic ends the round the same way
     * startTopic does. The three type checks are separate ifs, so the manager's flags decide which
     * display runs.
     */
    public void start(TopicBean topic) {
        resetUnStartTopicView();
        if (topic == null) {
            videoView.onPause();
            if (presenter != null) {
                presenter.submitTopicEnd(rankRoom.getType(), rankRoom.isTheme(), TopicGameManager.getInstance().getRoomId());
            }
            return;
        }
        if (!TextUtils.isEmpty(topic.getTips())) {
            tipsView.setText("提示:" + topic.getTips());
        }
        if (TopicGameManager.getInstance().isTextTopic()) {//文本题
            startTextTopic(topic);
        }
        if (TopicGameManager.getInstance().isImageTopic()) {
            startImageTopic(topic);
        }
        if (TopicGameManager.getInstance().isVideoTopic()) {
            startVideoTopic(topic);
        }
    }

    /**
     * The "10s" label matches the ten ticks of startShowCountDown. Hiding the question, answers
     * and layout makes isShown() false, which the reveal animations need in order to run again for
     * the new topic.
     */
    private void resetUnStartTopicView() {
        isSelected = false;
        countDownTimerView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        countDownTimerView.setText("10s");
        countDownTimerView.setTag(10);
        videoView.onPause();//暂停视频的播放
        mPlayer.pause();
        videoView.stop(true);
        mPlayer.stopPlay(true);
        videoView.setVisibility(View.GONE);
        askView.setText("");
        tipsView.setText("");
        askView.setVisibility(View.INVISIBLE);
        answerView.setVisibility(View.INVISIBLE);
        topicImageView.setVisibility(View.GONE);
        askAnswerLayout.setVisibility(View.INVISIBLE);
        if (answerAdapter != null) {
            answerAdapter.setPushAnswer(false);
        }
    }

    /**
     * The adapter is created once and reused, with only its data replaced; the click listener is
     * set again each time.
     */
    private void notifyAnswerDataChangedAdapter(List<Answer> answers) {
        if (answerAdapter == null) {
            answerAdapter = new AnswerAdapter(answers);
            answerView.setAdapter(answerAdapter);
        } else {
            answerAdapter.setNewData(answers);
        }
        answerAdapter.setOnItemClickListener(this);
    }

    /**
     * Text topics show a fixed background image at full screen. The order of the reveals depends
     * only on the two delays, each given in seconds and multiplied by 1000: with ask 2 and answer
     * 5 the question appears at 2000 ms and the answers at 5000 ms.
     */
    protected void startTextTopic(TopicBean topic) {
        askView.setText(topic.getContent());
        notifyImageParamFullScreen();
        topicImageView.setVisibility(View.VISIBLE);
        Glide.with(topicImageView).load(R.mipmap.bg_rank_img).centerCrop().into(topicImageView);
        notifyAnswerDataChangedAdapter(topic.getAnswers());
        int displayAskTime = TopicGameManager.getInstance().getAskTextPopTime();//问题展示时间
        int displayAnswerTime = TopicGameManager.getInstance().getAnswerTextPopTime();//答案展示时间
        handler.sendEmptyMessageDelayed(delay_show_answer_what, displayAnswerTime * 1000);
        handler.sendEmptyMessageDelayed(delay_show_ask_what, displayAskTime * 1000);
    }

    /**
     * Same flow as text topics, using the image-specific delays and a picture sized to its bitmap
     * once loaded.
     */
    protected void startImageTopic(TopicBean topic) {
        askView.setText(topic.getContent());
        topicImageView.setVisibility(View.VISIBLE);
        showImageTopicPic(topic.getUrl());
        notifyAnswerDataChangedAdapter(topic.getAnswers());
        int displayAnswerTime = TopicGameManager.getInstance().getAnswerImagePopTime();
        int displayAskTime = TopicGameManager.getInstance().getAskImagePopTime();
        handler.sendEmptyMessageDelayed(delay_show_ask_what, displayAskTime * 1000);
        handler.sendEmptyMessageDelayed(delay_show_answer_what, displayAnswerTime * 1000);
    }

    /**
     * Same flow, with the video view shown and playback started before the delays are queued.
     */
    protected void startVideoTopic(TopicBean topic) {
        videoView.setVisibility(View.VISIBLE);
        playVideo(topic.getUrl());
        askView.setText(topic.getContent());
        notifyAnswerDataChangedAdapter(topic.getAnswers());
        int displayAskTime = TopicGameManager.getInstance().getAskVideoPopTime();
        int displayAnswerTime = TopicGameManager.getInstance().getAnswerVideoPopTime();
        handler.sendEmptyMessageDelayed(delay_show_ask_what, displayAskTime * 1000);
        handler.sendEmptyMessageDelayed(delay_show_answer_what, displayAnswerTime * 1000);
    }

    /**
     * Bypasses the memory cache. Both callbacks return false, so Glide still sets the bitmap
     * itself; on success the view is first resized to the bitmap's aspect ratio.
     */
    protected void showImageTopicPic(String path) {
        Glide.with(topicImageView).asBitmap().load(path)
                .skipMemoryCache(true).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                int width = resource.getWidth();
                int height = resource.getHeight();
                modifyImageLayout(width, height);
                return false;
            }
        }).into(topicImageView);
    }

    /**
     * Scales the image to screen width while keeping its aspect ratio: on a 1080 px screen a
     * 540x300 bitmap gives a ratio of 2.0 and a height of 600.
     */
    private void modifyImageLayout(int width, int height) {
        ViewGroup.LayoutParams layoutParams = topicImageView.getLayoutParams();
        float radio = WindowUtil.getScreenWidth(topicImageView.getContext()) * 1.0f / width;
        layoutParams.width = WindowUtil.getScreenWidth(topicImageView.getContext());
        layoutParams.height = (int) (height * radio);
    }

    /**
     * The text topic background fills the whole screen.
     */
    private void notifyImageParamFullScreen() {
        ViewGroup.LayoutParams layoutParams = topicImageView.getLayoutParams();
        layoutParams.width = WindowUtil.getScreenWidth(topicImageView.getContext());
        layoutParams.height = WindowUtil.getScreenHeight(topicImageView.getContext());
    }

    /**
     * Playlists ending in .m3u8 are played with no cache folder, and other files are cached in the
     * app cache directory; the config is applied again before each start so the chosen folder
     * takes effect.
     */
    protected void playVideo(String url) {
        if (url.endsWith(".m3u8")) {
            mTXVodPlayConfig.setCacheFolderPath(null);
        } else {
            mTXVodPlayConfig.setCacheFolderPath(mCachePath);
        }
        mPlayer.setConfig(mTXVodPlayConfig);
        if (mPlayer != null) {
            mPlayer.startPlay(url);
        }
    }

    /**
     * Fades the layout in over 300 ms, only while it is not shown; both reveal messages call this,
     * so it runs for whichever comes first.
     */
    private void loadAskAnswerLayoutAnim() {
        if (askAnswerLayout != null && !askAnswerLayout.isShown()) {
            Anim.with(askAnswerLayout).alpha().setDuration(300).setFrom(0f).setTo(1f).build().start();
        }
    }

    /**
     * Reveals the current topic at once if the layout is still hidden, filling in the question and
     * answers from the manager; loadAnswerAnim also starts the scoring and the countdown.
     */
    public void showAnswerWhenAnswerNotShown() {
        if (askAnswerLayout != null && !askAnswerLayout.isShown()) {
            TopicBean bean = TopicGameManager.getInstance().getTopic();
            if (bean != null) {
                loadAskAnswerLayoutAnim();
                askView.setText(bean.getContent());
                notifyAnswerDataChangedAdapter(bean.getAnswers());
                loadAskViewAnim();
                loadAnswerAnim();
            }
        }
    }

    /**
     * Slides the question down 20 dp while fading it in over 500 ms, only if it is not already
     * shown.
     */
    protected void loadAskViewAnim() {
        if (askView != null && !askView.isShown()) {
            Anim.with(askView).translateY().setDuration(500).setFrom(-DpUtil.dp2px(20))
                    .setTo(0).setInterpolator(new LinearInterpolator())
                    .build().alpha().setFrom(0f).setTo(1f).setDuration(500).build().start();
        }
    }

    /**
     * The isShown guard keeps the scoring start and the countdown to once per reveal; the answers
     * slide and fade in over one second.
     */
    protected void loadAnswerAnim() {
        if (answerView != null && !answerView.isShown()) {
            TopicGameManager.getInstance().startComputeFraction();
            startShowCountDown();
            Anim.with(answerView).translateY().setDuration(1000).setFrom(-DpUtil.dp2px(20))
                    .setTo(0).setInterpolator(new LinearInterpolator())
                    .build().alpha().setFrom(0f).setTo(1f).setDuration(1000).build().start();
        }
    }

    /**
     * interval emits 0 to 9, one a second, and map turns them into 9 down to 0, so the label reads
     * 9s after the first second and 0s after the tenth. At 3 the label turns red and the tick
     * plays if no answer is chosen; at 0 the timer is released and the topic ends.
     */
    protected void startShowCountDown() {
        releaseCountDownTimer();
        countDownDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .take(10)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return 9 - aLong;
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        countDownTimerView.setText(aLong + "s");
                        if (aLong == 0) {
                            releaseCountDownTimer();
                            topicCountDownEnd();
                        }
                        if (aLong == 3) {
                            countDownTimerView.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                            playCountDownAudio();
                        }
                    }
                });
    }

    private void releaseCountDownTimer() {
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
            countDownDisposable = null;
        }
    }

    /**
     * Marks the answers as pushed and redraws them. An unanswered topic is submitted as wrong; an
     * answered one was already submitted, so only the rankings are refreshed. The next topic
     * starts 3000 ms later.
     */
    protected void topicCountDownEnd() {
        if (answerAdapter != null) {
            answerAdapter.setPushAnswer(true);
            answerAdapter.notifyDataSetChanged();
        }
        if (!isSelected) {//没选答案按答错提交
            isSelected = true;
            submitAnswer(false);
        } else {
            notifyRankDataChanged();
        }
        delayTimeToNextTopic();
    }

    private void delayTimeToNextTopic() {
        handler.sendEmptyMessageDelayed(delay_push_answer_what, 3000);
    }

    public void releaseDelayAnswerPushTimerDisposable() {
        if (delayAnswerPushTimerDisposable != null) {
            delayAnswerPushTimerDisposable.dispose();
            delayAnswerPushTimerDisposable = null;
        }
    }

    /**
     * removeCallbacksAndMessages(null) also clears anything the three named removals missed.
     * Player and view teardown runs only if binding took place.
     */
    public void onDestroy() {
        if (handler != null) {
            handler.removeMessages(delay_show_answer_what);
            handler.removeMessages(delay_show_ask_what);
            handler.removeMessages(delay_push_answer_what);
            handler.removeCallbacksAndMessages(null);
        }
        releaseCountDownTimer();
        releaseDelayAnswerPushTimerDisposable();
        if (bind != null) {
            videoView.stop(true);
            videoView.removeVideoView();
            videoView.onDestroy();
            mPlayer.stopPlay(true);
            bind.unbind();
        }
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    /**
     * Only the first click per topic counts, including none after the timeout, because isSelected
     * is then already true. The chosen row is marked, and the wrong or right sound plays before
     * the result is submitted.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!isSelected) {
            Answer answer = answerAdapter.getItem(position);
            answer.setSelect(true);
            answerAdapter.notifyItemChanged(position);
            playSelectAnswerAudio(!answer.isCorrect());
            isSelected = true;
            submitAnswer(answer.isCorrect());
        }
    }

    /**
     * The countdown tick plays only when no answer is chosen yet.
     */
    private void playCountDownAudio() {
        if (!isSelected && audioPlayer != null) {
            audioPlayer.playAssetSourceAudio(TopicHelper.AUDIO_COUNT_DOWN);
        }
    }

    private void playSelectAnswerAudio(boolean errorAnswer) {
        if (audioPlayer != null) {
            audioPlayer.playAssetSourceAudio(errorAnswer ? TopicHelper.AUDIO_SELECT_ERROR : TopicHelper.AUDIO_SELECT_CORRECT);
        }
    }

    public void playAddMyFractionAudio() {
        if (audioPlayer != null) {
            audioPlayer.playAssetSourceAudio(TopicHelper.AUDIO_ADD_FRACTION);
        }
    }

    /**
     * Given to the member holder with my score update, which runs it to play the score-gain sound.
     */
    private Runnable myFractionChangedRunnable = new Runnable() {
        @Override
        public void run() {
            playAddMyFractionAudio();
        }
    };

    /**
     * Sends "1" for a correct answer and "2" otherwise, with room type, theme flag, room id, and
     * the manager's current fraction and position.
     */
    protected void submitAnswer(boolean correctAnswer) {
        if (presenter != null) {
            String answerResult = correctAnswer ? "1" : "2";
            presenter.submitFraction(rankRoom.getType(), rankRoom.isTheme(), TopicGameManager.getInstance().getRoomId(), TopicGameManager.getInstance().getFraction(), answerResult, TopicGameManager.getInstance().getPosition());
        }
    }

    /**
     * No player events are handled.
     */
    @Override
    public void onPlayEvent(TXVodPlayer txVodPlayer, int i, Bundle bundle) {
        switch (i) {

        }
    }

    /**
     * Network status reports are ignored.
     */
    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

    }
}
