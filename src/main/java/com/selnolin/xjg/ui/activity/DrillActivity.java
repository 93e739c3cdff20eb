/*
 * Runs a solo practice or theme-match quiz screen that is driven by socket messages. A caller
 * starts it through forword with a serialized RankTopic. Setup turns the topic's questions into
 * TopicBean entries for the shared TopicManager singleton and shows both players' names and
 * avatars. It then registers three socket adapters and a view holder under the key "DRILL_TOPIC"
 * and starts the first topic. Incoming "question", "prize_ranking" and "prize_settlement" messages
 * advance the topic, refresh the scores and end the session by opening DrillSettActivity. Every
 * exit path goes through release, and the released flag keeps onDestroy from repeating it.
 */
package com.selnolin.xjg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ilike.voicerecorder.widget.VoiceRecorderView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.tofu.mvp.note.PMTarget;
import com.tofu.mvp.note.Presenter;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.video.bean.Question;
import com.selnolin.video.bean.TopicBean;
import com.selnolin.xjg.R;
import com.selnolin.xjg.base.BaseMvpActivity;
import com.selnolin.xjg.bean.PrizeRankBean;
import com.selnolin.xjg.bean.RankSettBean;
import com.selnolin.xjg.bean.RankTopic;
import com.selnolin.xjg.holder.PrizeMatchViewHolder;
import com.selnolin.xjg.mvp.contract.TopicContract;
import com.selnolin.xjg.mvp.impl.model.DrillModel;
import com.selnolin.xjg.mvp.impl.presenter.TopicPresenter;
import com.selnolin.xjg.socket.SocketFactory;
import com.selnolin.xjg.util.TopicHelper;
import com.selnolin.xjg.util.TopicManager;
import com.selnolin.xjg.view.CircleTextProgressbar;
import com.selnolin.xjg.view.JzvdStdTTok;

import java.util.ArrayList;
import java.util.List;

@PMTarget(m = DrillModel.class,p = TopicPresenter.class)
public class DrillActivity extends BaseMvpActivity implements TopicContract.View {

    /**
     * 跳转
     */
    public static void forword(Context context,RankTopic topic) {
        // The topic travels as a Serializable extra under the key "topic", which
        // onCreateBindNoteChanged reads back with the same key, so renaming either side breaks the
        // handoff.
        Intent intent = new Intent(context,DrillActivity.class);
        intent.putExtra("topic",topic);
        context.startActivity(intent);
    }

    /**
     * Views bound by DrillActivity_ViewBinding; the prize_* ids belong to the shared prize layout,
     * and the drill_* ids below show each player's score, name and avatar.
     */
    @BindView(R.id.prize_top_info_layout)
    RelativeLayout topInfoLayout;
    @BindView(R.id.prize_bg_view)
    ImageView bgView;
    @BindView(R.id.prize_top_bg_view)
    ImageView bgTopView;
    @BindView(R.id.prize_root_margin_layout)
    RelativeLayout rootMarginLayout;
    @BindView(R.id.prize_root_layout)
    RelativeLayout rootLayout;
    @BindView(R.id.prize_title_text)
    TextView titleView;
    @BindView(R.id.prize_back_btn)
    Button backBtn;
    @BindView(R.id.prize_topic_content_text)
    TextView topicTextView;
    @BindView(R.id.prize_topic_ask_text)
    TextView askTextView;
    @BindView(R.id.prize_count_down_bar)
    CircleTextProgressbar countDownBar;
    @BindView(R.id.prize_answer_view)
    RecyclerView answerView;
    @BindView(R.id.prize_record_voice_layout)
    RelativeLayout recordVoiceLayout;
    @BindView(R.id.prize_voice_recorder)
    VoiceRecorderView recorderView;
    @BindView(R.id.prize_topic_content_layout)
    LinearLayout topicContentLayout;
    @BindView(R.id.prize_topic_bg_view)
    ImageView topicContentGrayBgView;
    @BindView(R.id.prize_topic_content_bg_view)
    ImageView topicContextBgView;
    @BindView(R.id.prize_top_title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.prize_video_view)
    JzvdStdTTok videoView;

    /**
     * Left side is this user (rank type 1) and right side is the opponent (rank type 2), matching
     * the getRankForType calls in setup and the score handlers.
     */
    @BindView(R.id.drill_my_fraction_view)
    TextView myFracView;
    @BindView(R.id.drill_to_fraction_view)
    TextView toFracView;
    @BindView(R.id.drill_my_name_view)
    TextView myNameView;
    @BindView(R.id.drill_to_name_view)
    TextView toNameView;
    @BindView(R.id.drill_my_avatar_view)
    ImageView myAvatar;
    @BindView(R.id.drill_to_avatar_view)
    ImageView toAvatar;


    /**
     * Topic passed in through the intent; it is read once in setup and used later for the title,
     * the chat rooms and the results screen's theme flag.
     */
    private RankTopic rankTopic;

    /**
     * Set by release so that onDestroy does not release a second time after a back press or
     * settlement has already done so.
     */
    private boolean released;

    @Presenter
    TopicContract.Presenter presenter;

    @Override
    protected View onCreateBindViewUpdate(int layoutId, Bundle savedInstanceState) {
        // Clears the top info container and inflates drill_top_info_layout into it, so this screen
        // shows the two-player header instead of the prize one. Inflating with a null parent drops
        // the inflated root's layout params, and addView supplies defaults.
        View root = super.onCreateBindViewUpdate(layoutId, savedInstanceState);
        topInfoLayout = root.findViewById(R.id.prize_top_info_layout);
        topInfoLayout.removeAllViews();
        View topInfo = LayoutInflater.from(this).inflate(R.layout.drill_top_info_layout, null, false);
        topInfoLayout.addView(topInfo);

        return root;
    }

    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_prize_layout;
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState) {
        Window window = getWindow();
        // Keeps the screen on for the whole session so it does not sleep between timed questions.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Most steps below dereference rankTopic, so a missing "topic" extra fails with a
        // NullPointerException at its first use.
        rankTopic = (RankTopic) getIntent().getSerializableExtra("topic");

        Glide.with(bgView).load(R.mipmap.bg_prize).into(bgView);
        Glide.with(bgTopView).load(R.mipmap.bg_prize_game_top).into(bgTopView);
        topicContentGrayBgView.setBackgroundResource(R.drawable.bg_prize_topic_top);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootMarginLayout.getLayoutParams();
        // Pushes the content down by the status bar height so the header is not drawn under the
        // bar.
        layoutParams.topMargin = WindowUtil.getStatusBarHeight(this);

        if(rankTopic.isTheme()) {
            titleView.setText("专题赛");
        } else {
            titleView.setText("单人练习");
        }

        topicContentGrayBgView.setVisibility(View.GONE);
        topicContextBgView.setVisibility(View.GONE);
        countDownBar.setVisibility(View.GONE);

        PrizeMatchViewHolder holder = new PrizeMatchViewHolder(rootLayout);
        holder.onDestroy();

        // Converts the raw questions into topics and hands them, together with the chat room list,
        // to the TopicManager singleton.
        List<TopicBean> topics = TopicHelper.takeQuestion2Topic(rankTopic.getQuestlon());
        TopicManager.getInstance().setTopics(topics);
        TopicManager.getInstance().setOnly(rankTopic.getChatrooms());

        answerView.setLayoutManager(new LinearLayoutManager(this));
        answerView.setNestedScrollingEnabled(true);
        answerView.setHasFixedSize(false);

        myFracView.setText("0");
        toFracView.setText("0");

        TopicManager.getInstance().setTheme(rankTopic.isTheme());
        // These keys must match the ones unregistered in release; until then, each incoming
        // message of that type goes to the matching adapter below.
        SocketFactory.register("question",new PrizeNextTopicAdapter());
        SocketFactory.register("prize_ranking", new PrizeRankAdapter());
        SocketFactory.register("prize_settlement", new RankSettAdapter());

        // The "DRILL_TOPIC" key ties this root layout and presenter to the later start,
        // showTopicAnswer, onResumeViewHolder and unRegisterViewHolder calls, so all of them must
        // use the same string.
        TopicManager.getInstance().registerViewHolder("DRILL_TOPIC", rootLayout, presenter);

        onCountDownBarSetting();

        // Stores the topic's user list, then reads back type 1 for this user and type 2 for the
        // opponent; each list needs at least one entry or get(0) throws IndexOutOfBoundsException.
        TopicHelper.putRank(rankTopic.getUser());
        List<PrizeRankBean> myRank = TopicHelper.getRankForType(1);
        Glide.with(myAvatar)
                .load(myRank.get(0).getAvatar_thumb())
                .apply(RequestOptions.errorOf(R.mipmap.icon_avatar_placeholder)
                        .placeholder(R.mipmap.icon_avatar_placeholder).circleCrop())
                .into(myAvatar);
        myNameView.setText(myRank.get(0).getUser_nicename());

        List<PrizeRankBean> toRank = TopicHelper.getRankForType(2);
        Glide.with(toAvatar)
                .load(toRank.get(0).getAvatar_thumb())
                .apply(RequestOptions.errorOf(R.mipmap.icon_avatar_placeholder)
                        .placeholder(R.mipmap.icon_avatar_placeholder).circleCrop())
                .into(toAvatar);
        toNameView.setText(toRank.get(0).getUser_nicename());

        // Whenever TopicManager signals an answer push, the opponent's score is refreshed from the
        // stored ranking.
        TopicManager.getInstance().setOnPushAnswerStartListener(this::onStartPushAnswer);
        TopicManager.getInstance().start("DRILL_TOPIC");
        TopicHelper.addInterceptInvite(this.getClass().getName());
    }

    private void onCountDownBarSetting() {
        // The label "10" matches the total time of 10 * 1000L milliseconds set below.
        countDownBar.setText("10");
        // 设置外接圆环的颜色
        countDownBar.setOutLineColor(getResouceColor(R.color.pk_blue));
        // 设置外接圆环的宽度
        countDownBar.setOutLineWidth(2);
        // 设置进度线的颜色
        countDownBar.setProgressColor(getResouceColor(R.color.pk_blue));
        // 设置进度线的宽度
        countDownBar.setProgressLineWidth(10);
        // 设置进度模式
        countDownBar.setProgressType(CircleTextProgressbar.ProgressType.COUNT_BACK);
        // 设置总时间
        countDownBar.setTimeMillis(10 * 1000L);
        countDownBar.setProgress(100);
    }

    @Override
    public void submitTopicEndStart() {
        // Presenter callback for when answer submission enters settlement: it shows the loading
        // dialog until a settlement message or the failure callback closes it.
        showSettlementDialog();
    }

    @Override
    public void submitTopicFailed() {
        // Hides the loading dialog so the user is not left waiting after a failed submission.
        dismissSettlementDialog();
    }

    /**
     * Handles "question" messages. A question whose id differs from the current topic is loaded
     * and started, and the answer display is shown either way, so a repeat of the current question
     * only reveals its answer. Null messages are ignored.
     */
    private class PrizeNextTopicAdapter implements SocketFactory.Adapter<Question> {

        @Override
        public void adapter(Question topic) {
            if(topic != null){
                if(!TextUtils.equals(TopicManager.getInstance().getTopic().getId(),topic.getId())){
                    TopicManager.getInstance().loadIndexTogether(topic);
                    TopicManager.getInstance().start("DRILL_TOPIC");
                }
                TopicManager.getInstance().showTopicAnswer("DRILL_TOPIC");
            }
        }
    }

    /**
     * Handles "prize_ranking" messages by storing the new user list and showing this user's score
     * rounded to a whole number. For example, a fraction of "12.6" gives Math.round(12.6) = 13 and
     * the text "13". A fraction that is not numeric throws NumberFormatException out of the
     * adapter.
     */
    private class PrizeRankAdapter implements SocketFactory.Adapter<RankTopic> {

        @Override
        public void adapter(RankTopic rank) {
            if(rank != null) {
                TopicHelper.putRank(rank.getUser());
                List<PrizeRankBean> dataRank = TopicHelper.getRankForType(1);

                String frac = "" + Math.round(Double.parseDouble(dataRank.get(0).getFraction()));
                // Must run before setText because it compares the score still on screen with the
                // new one; the sound plays only when they differ, for example "12" to "13" but not
                // "13" to "13".
                playAudioWhenMyFractionAdd(frac);

                myFracView.setText(frac);

                //新分数出来,刷新对手分数
                if(TopicManager.getInstance().isNeedNotifyRankDataChanged()){
                    onStartPushAnswer();
                }
            }
        }
    }

    private void playAudioWhenMyFractionAdd(String newFrac) {
        try {
            if (!TextUtils.equals(myFracView.getText().toString(), newFrac)) {
                TopicManager.getInstance().playAddMyFractionAudio("DRILL_TOPIC");
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shows the opponent's score from rank type 2, rounded the same way as this user's; it also
     * serves as TopicManager's answer-push listener.
     */
    public void onStartPushAnswer() {
        List<PrizeRankBean> dataRank = TopicHelper.getRankForType(2);
        final String frac = "" + Math.round(Double.parseDouble(dataRank.get(0).getFraction()));
        toFracView.setText(frac);
    }

    private LoadingPopupView settlementDialog;
    /**
     * The loading dialog is built on first use and reused after that, and video playback is paused
     * before it appears.
     */
    private void showSettlementDialog() {
        if (settlementDialog == null) {
            settlementDialog = new XPopup.Builder(this).asLoading("结算中");
        }
        Jzvd.goOnPlayOnPause();
        settlementDialog.show();
    }

    private void dismissSettlementDialog() {
        // The isShow check keeps dismiss from running on a dialog that was never shown or is
        // already closed.
        if (settlementDialog != null && settlementDialog.isShow()) {
            settlementDialog.dismiss();
        }
    }

    /**
     * Handles "prize_settlement" messages. The loading dialog always closes, but only a non-empty
     * message, parsed as a JSON array of RankSettBean, opens the results screen and then releases
     * and finishes this one. An empty message leaves the session open.
     */
    private class RankSettAdapter implements SocketFactory.Adapter<String> {

        @Override
        public void adapter(String msg) {
            dismissSettlementDialog();

            if(!TextUtils.isEmpty(msg)){
                ArrayList<RankSettBean> settBeans = (ArrayList<RankSettBean>) JSONArray.parseArray(msg,
                        RankSettBean.class);
                DrillSettActivity.forword(countDownBar.getContext(),rankTopic.isTheme(), settBeans);
                release();
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the view holder registered under "DRILL_TOPIC" resume when the screen returns to
        // the foreground.
        TopicManager.getInstance().onResumeViewHolder("DRILL_TOPIC");
    }

    @Override
    protected void onDestroy() {
        // The back and settlement paths release before finishing, so this only cleans up when the
        // activity is destroyed some other way.
        if (!released) {
            release();
        }
        super.onDestroy();
    }


    @OnClick(R.id.prize_back_btn)
    public void onBackViewClick(View view) {
        // The back button and system back both remove the invite interception, leave the chat
        // rooms through exitRoom(true, ...), and release before closing.
        TopicHelper.removeInterceptInvite(this.getClass().getName());
        TopicHelper.exitRoom(true,rankTopic.getChatrooms());
        release();
        finish();
    }

    @Override
    public void onBackPressed() {
        TopicHelper.removeInterceptInvite(this.getClass().getName());
        TopicHelper.exitRoom(true,rankTopic.getChatrooms());
        release();
        super.onBackPressed();
    }

    /**
     * Sets released first so onDestroy skips a second call. It then stops video, clears
     * TopicManager, and unregisters every socket adapter and the view holder that setup
     * registered, so messages arriving after exit no longer reach this activity.
     */
    private void release() {
        released = true;
        videoView.release();
        videoView.releaseAllVideos();
        TopicManager.getInstance().release();
        TopicHelper.removeInterceptInvite(this.getClass().getName());
        SocketFactory.unregister("prize_settlement");
        SocketFactory.unregister("question");
        SocketFactory.unregister("prize_ranking");

        TopicManager.getInstance().unRegisterViewHolder("DRILL_TOPIC");
    }
}
