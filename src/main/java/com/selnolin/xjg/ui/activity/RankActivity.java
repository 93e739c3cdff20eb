/*
 * Runs a ranked team quiz match. The match passed in through forword fills the title, both team
 * lists and their totals. Its topics, chat room and root layout then go to the TopicManager
 * singleton under the key "RANK_TOPIC", which is started. After that, four socket handlers drive
 * the screen: new questions, score pushes, player exits and the settlement message. Each exit path
 * shown here (the back button, system back or a settlement) calls release to unregister those
 * handlers and the view holder before finishing. Holding the record area records a voice clip and
 * sends it to the match chat room.
 */
package com.selnolin.xjg.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.ilike.voicerecorder.widget.VoiceRecorderView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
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
import com.selnolin.xjg.mvp.impl.model.RankModel;
import com.selnolin.xjg.mvp.impl.presenter.TopicPresenter;
import com.selnolin.xjg.socket.NimManager;
import com.selnolin.xjg.socket.SocketFactory;
import com.selnolin.xjg.util.TopicHelper;
import com.selnolin.xjg.util.TopicManager;
import com.selnolin.xjg.view.CircleTextProgressbar;
import com.selnolin.xjg.view.JzvdStdTTok;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the TopicContract view, so the presenter's submission start and failure show and hide
 * the settlement loading dialog; permission results arrive through EasyPermissions.
 */
@PMTarget(m = RankModel.class, p = TopicPresenter.class)
public class RankActivity extends BaseMvpActivity implements TopicContract.View, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.prize_top_info_layout)
    RelativeLayout topInfoLayout;
    @BindView(R.id.rank_my_fraction_view)
    RecyclerView myRankView;
    @BindView(R.id.rank_to_fraction_view)
    RecyclerView toRankView;
    @BindView(R.id.rank_my_fraction_total_view)
    TextView myTotalView;
    @BindView(R.id.rank_to_fraction_total_view)
    TextView toTextView;
    /** 背景图 */
    @BindView(R.id.prize_bg_view)
    ImageView bgView;
    @BindView(R.id.prize_top_bg_view)
    ImageView bgTopView;
    /** 根布局(顶部留出状态栏高度) */
    @BindView(R.id.prize_root_margin_layout)
    RelativeLayout rootMarginLayout;
    @BindView(R.id.prize_root_layout)
    RelativeLayout rootLayout;
    /** 顶部标题 */
    @BindView(R.id.prize_title_text)
    TextView titleView;
    /** 答题顶部返回按钮 */
    @BindView(R.id.prize_back_btn)
    Button backBtn;
    /** 显示题目 */
    @BindView(R.id.prize_topic_content_text)
    TextView topicTextView;
    /** 题目显示规则 */
    @BindView(R.id.prize_topic_ask_text)
    TextView askTextView;
    /** 倒计时 */
    @BindView(R.id.prize_count_down_bar)
    CircleTextProgressbar countDownBar;
    /** 显示答案 */
    @BindView(R.id.prize_answer_view)
    RecyclerView answerView;
    /** 录音 */
    @BindView(R.id.prize_record_voice_layout)
    RelativeLayout recordVoiceLayout;
    @BindView(R.id.prize_voice_recorder)
    VoiceRecorderView recorderView;
    /** 题目内容 */
    @BindView(R.id.prize_topic_content_layout)
    LinearLayout topicContentLayout;
    /** 题目背景（灰色阴影） */
    @BindView(R.id.prize_topic_bg_view)
    ImageView topicContentGrayBgView;
    /** 题目背景（答对答错图） */
    @BindView(R.id.prize_topic_content_bg_view)
    ImageView topicContextBgView;
    /** 答题用的头部 */
    @BindView(R.id.prize_top_title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.prize_video_view)
    JzvdStdTTok videoView;

    /**
     * Handed to TopicManager together with the root layout when the view holder is registered.
     */
    @Presenter
    TopicContract.Presenter presenter;

    private PrizeMatchViewHolder matchViewHolder;

    /**
     * Created on first use in showSettlementDialog and reused afterwards; it stays null until the
     * first submission starts.
     */
    private LoadingPopupView settlementDialog;

    /**
     * Both must be granted before a touch on the record area reaches the recorder; while one is
     * missing, every touch requests them again.
     */
    private String []pem={
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };
    /**
     * Passed with the request so the result can be matched in the EasyPermissions callbacks.
     */
    private final int request_permission = 5265;

    /**
     * Read from the launching intent and needed as soon as the screen is created, since the title
     * is built from its user list; the screen expects to be started through forword.
     */
    private RankTopic rankTopic;
    private String rankId;

    /**
     * rankTopic and rankId are read back under the same keys in onCreateBindNoteChanged, with
     * rankTopic read as a Serializable.
     */
    public static void forword(Context context, RankTopic rankTopic, String rankId,int rankNum){
        Intent intent = new Intent(context, RankActivity.class);
        intent.putExtra("rankTopic",rankTopic);
        intent.putExtra("rankId",rankId);
        intent.putExtra("rankNum",rankNum);
        context.startActivity(intent);
    }

    @Override
    protected View onCreateBindViewUpdate(int layoutId, Bundle savedInstanceState) {
        // Empties the top info area of the prize layout and fills it with the rank layout; the
        // container is looked up on the returned root directly.
        View rootView = super.onCreateBindViewUpdate(layoutId, savedInstanceState);

        topInfoLayout = rootView.findViewById(R.id.prize_top_info_layout);
        topInfoLayout.removeAllViews();

        // Inflating with a null parent leaves the inflated root's own layout attributes unapplied,
        // so it takes the default parameters from addView.
        View infoView = LayoutInflater.from(this).inflate(R.layout.rank_top_info_layout,null,false);
        topInfoLayout.addView(infoView);

        return rootView;
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState) {
        // Keeps the display awake while this window is shown, so the screen does not sleep during
        // a question.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        rankTopic = (RankTopic) getIntent().getSerializableExtra("rankTopic");
        rankId = getIntent().getStringExtra("rankId");

        Glide.with(bgView).load(R.mipmap.bg_prize).into(bgView);
        Glide.with(bgTopView).load(R.mipmap.bg_prize_game_top).into(bgTopView);
        topicContentGrayBgView.setBackgroundResource(R.drawable.bg_prize_topic_top);

        RelativeLayout.LayoutParams titleLp = (RelativeLayout.LayoutParams) rootMarginLayout.getLayoutParams();
        titleLp.topMargin = WindowUtil.getStatusBarHeight(this);

        // Half the players form each side: six users give 3 and the title 排位赛3V3, while an odd
        // count such as five rounds down to 2V2.
        int winNum = rankTopic.getUser().size() / 2;
        titleView.setText("排位赛" + winNum + "V" + winNum);

        matchViewHolder = new PrizeMatchViewHolder(rootLayout);
        matchViewHolder.onDestroy();

        // The rank screen hides the countdown and both topic backgrounds and shows the record area
        // instead.
        topicContentGrayBgView.setVisibility(View.GONE);
        topicContextBgView.setVisibility(View.GONE);
        countDownBar.setVisibility(View.GONE);

        recordVoiceLayout.setVisibility(View.VISIBLE);

        answerView.setLayoutManager(new LinearLayoutManager(this));
        answerView.setNestedScrollingEnabled(true);
        answerView.setHasFixedSize(false);

        onCountDownBarSetting();
        onRecordVoiceSetting();

        // Turns the match's question list, taken from getQuestlon, into topics and stores them in
        // the TopicManager singleton together with the chat room.
        List<TopicBean> topics = TopicHelper.takeQuestion2Topic(
                rankTopic.getQuestlon());

        TopicManager manager = TopicManager.getInstance();
        manager.setTopics(topics);
        manager.setOnly(rankTopic.getChatrooms());

        // Stores the user list in TopicHelper first, so the type 1 and type 2 lookups below return
        // the entries for my list and the opposing list. Both totals start at 0 until a score
        // push.
        TopicHelper.putRank(rankTopic.getUser());
        manager.setMyRankData(myRankView, TopicHelper.getRankForType(1));
        manager.setToRankData(toRankView, TopicHelper.getRankForType(2));
        myTotalView.setText("0");
        toTextView.setText("0");

        // Registers the handlers before start, so a push arriving right after the match starts
        // already finds them; release unregisters the same four keys.
        TopicHelper.addInterceptInvite(getClass().getName());
        SocketFactory.register("question", new PrizeNextTopicAdapter());
        SocketFactory.register("prize_ranking", new PrizeRankAdapter());
        SocketFactory.register("prize_settlement", new RankSettAdapter());
        SocketFactory.register("sign_out", new RoomUserExitAdapter());

        // The view holder must be registered under "RANK_TOPIC" before start uses that key. The
        // listener then refreshes the lists and totals through onStartPushAnswer.
        manager.registerViewHolder("RANK_TOPIC", rootLayout, presenter);
        manager.start("RANK_TOPIC");
        manager.setOnPushAnswerStartListener(this::onStartPushAnswer);
    }

    /**
     * The bar counts back from full progress 100 over 10_000 ms, matching its label of 10 seconds.
     */
    private void onCountDownBarSetting(){
        countDownBar.setText("10");
        countDownBar.setOutLineColor(getResouceColor(R.color.pk_blue));
        countDownBar.setOutLineWidth(2);
        countDownBar.setProgressColor(getResouceColor(R.color.pk_blue));
        countDownBar.setProgressLineWidth(10);
        countDownBar.setProgressType(CircleTextProgressbar.ProgressType.COUNT_BACK);
        countDownBar.setTimeMillis(10_000l);
        countDownBar.setProgress(100);
    }

    private void onRecordVoiceSetting(){
        // While no match is loaded or a permission is missing, the layout handles the touch alone
        // and nothing is recorded. Otherwise the recorder handles the press, and its return value
        // decides whether the touch is consumed.
        recordVoiceLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(rankTopic == null){
                    return recordVoiceLayout.onTouchEvent(event);
                }
                if(!EasyPermissions.hasPermissions(RankActivity.this,pem)){
                    requestPermissions();
                    return recordVoiceLayout.onTouchEvent(event);
                }
                return recorderView.onPressToSpeakBtnTouch(v, event, new VoiceRecorderView.EaseVoiceRecorderCallback() {
                    @Override
                    public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
                        // Wraps the finished clip, with its path and length, as a sound message
                        // and sends it to the match chat room.
                        V2TIMMessage message = V2TIMManager.getMessageManager()
                                .createSoundMessage(voiceFilePath, voiceTimeLength);
                        NimManager.getInstance().sendChatRoomMsg(message, rankTopic.getChatrooms());
                    }
                });
            }
        });
    }

    private void requestPermissions(){
        EasyPermissions.requestPermissions(this,"使用语音功能需要以下权限:",request_permission,pem);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void submitTopicEndStart() {
        showSettlementDialog();
    }

    /**
     * 提交答案的
     */
    @Override
    public void submitTopicFailed() {
        dismissSettlementDialog();
    }

    /**
     * Handles a "question" push. A question whose id differs from the current topic's is loaded
     * and started. The answer is then shown in every case, including a null or repeated question.
     */
    private class PrizeNextTopicAdapter implements SocketFactory.Adapter<Question> {

        @Override
        public void adapter(Question question) {
            if(question != null &&
                    !TextUtils.equals(TopicManager.getInstance().getTopic().getId() ,question.getId()) ){
                TopicManager.getInstance().loadIndexTogether(question);
                TopicManager.getInstance().start("RANK_TOPIC");
            }
            TopicManager.getInstance().showTopicAnswer("RANK_TOPIC");

        }
    }

    /**
     * Handles a "prize_ranking" push. The new rank becomes the current one, its users replace the
     * stored ranks and my team list is refreshed. The full refresh of both lists and totals runs
     * only when TopicManager says rank data needs notifying.
     */
    private class PrizeRankAdapter implements SocketFactory.Adapter<RankTopic> {

        @Override
        public void adapter(RankTopic rankTemp) {
            if(rankTemp != null ){
                // This runs before setCurRank, so the sound check compares the newly pushed
                // rank with the total still shown on screen.
                if(TopicManager.getInstance().isNeedNotifyRankDataChanged()){
                    RankTopic rank = rankTemp;
                    if(rank != null){
                        // Example: a team total of 12.4 rounds to 12, and the sound plays only if
                        // the shown total is not already "12".
                        long score = Math.round(rank.getAteam());
                        playAudioWhenMyFractionAdd(score + "");
                    }
                }
                TopicManager.getInstance().setCurRank(rankTemp);
                TopicHelper.putRank(rankTemp.getUser());
                TopicManager.getInstance()
                        .notifyRankGameMyRankChanged(
                                TopicHelper.getRankForType(1));
                if(TopicManager.getInstance().isNeedNotifyRankDataChanged()){
                    onStartPushAnswer();
                }
            }
        }
    }
    /**
     * 当我方的分数增加时播放语音
     */
    private void playAudioWhenMyFractionAdd(String myScore){
        try{
            // Compares text, so a score equal to the shown total stays silent; any exception while
            // checking or playing is ignored.
            if(!TextUtils.equals(myTotalView.getText().toString(),myScore)){
                TopicManager.getInstance().playAddMyFractionAudio(
                        "RANK_TOPIC");
            }
        }catch (Exception e){

        }
    }

    /**
     * 开始答题时回调）
     */
    public void onStartPushAnswer(){
        // Refreshes both team lists from TopicHelper and scrolls my list to its last entry. It
        // then sets both totals from the current rank, rounded, so 7.5 shows as 8. Without a
        // current rank, the totals keep their previous text.
        List<PrizeRankBean> myTeamRank = TopicHelper.getRankForType(1);
        TopicManager.getInstance()
                .notifyMyTeamRankDataChanged(myTeamRank);
        TopicManager.getInstance().notifyToRankDataChanged(
                TopicHelper.getRankForType(2));
        myRankView.scrollToPosition(myTeamRank.size() - 1);

        RankTopic rankTopic = TopicManager.getInstance().getCurRank();
        if(rankTopic != null){
            long myRankScore = Math.round(rankTopic.getAteam());
            myTotalView.setText(myRankScore + "");
            long toRankScore = Math.round(rankTopic.getBTeam());
            toTextView.setText(toRankScore + "");
        }
    }

    /**
     * Handles a "prize_settlement" push. The loading dialog is always dismissed. A non-empty
     * message is parsed as a JSON array of settlement entries, then the match is released and the
     * screen finishes. An empty message leaves the screen open.
     */
    private class RankSettAdapter implements SocketFactory.Adapter<String>{

        @Override
        public void adapter(String msg) {

            dismissSettlementDialog();

            if(!TextUtils.isEmpty(msg)){
                ArrayList<RankSettBean> settBeans = (ArrayList<RankSettBean>)JSONArray
                        .parseArray(msg,
                                RankSettBean.class);

                // Like the back paths, this exit calls removeInterceptInvite.
                TopicHelper.removeInterceptInvite(getClass().getName());
                release();
                RankActivity.this.finish();
            }
        }

    }

    /**
     * 有用户断开连接回调,移除该用户
     */
    private class RoomUserExitAdapter implements SocketFactory.Adapter<String> {

        @Override
        public void adapter(String msg) {
            // Parses the message as a user list that replaces the stored ranks and refreshes both
            // lists, leaving the totals unchanged. An empty message changes nothing.
            if (!TextUtils.isEmpty(msg)) {
                List<PrizeRankBean> users = JSONArray.parseArray(msg,
                        PrizeRankBean.class);
                TopicHelper.putRank(users);
                TopicManager.getInstance()
                        .notifyMyTeamRankDataChanged(
                                TopicHelper.getRankForType(1));
                TopicManager.getInstance().notifyToRankDataChanged(
                        TopicHelper.getRankForType(2));
            }
        }
    }

    /**
     * Builds the dialog once and reuses it; any playing video is paused before it shows.
     */
    private void showSettlementDialog(){
        if(settlementDialog == null){
            settlementDialog = new XPopup.Builder(this).asLoading("结算中");
        }
        Jzvd.goOnPlayOnPause();
        settlementDialog.show();
    }

    /**
     * Does nothing when the dialog was never built or is already hidden, so both the failure path
     * and the settlement path can call it.
     */
    private void dismissSettlementDialog(){
        if(settlementDialog != null && settlementDialog.isShow()){
            settlementDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        TopicManager.getInstance().onResumeViewHolder("RANK_TOPIC");
    }

    @OnClick(R.id.prize_back_btn)
    public void onBackViewClick(View view){
        // Leaves the match room before release unregisters the handlers, then finishes;
        // onBackPressed repeats the same steps.
        TopicHelper.removeInterceptInvite(getClass().getName());
        TopicHelper.exitRoom(rankId,rankTopic.getChatrooms(),true,false);

        release();

        this.finish();
    }

    @Override
    public void onBackPressed() {
        TopicHelper.removeInterceptInvite(getClass().getName());
        TopicHelper.exitRoom(rankId,rankTopic.getChatrooms(),true,false);

        release();

        super.onBackPressed();
    }

    /**
     * Undoes what onCreateBindNoteChanged set up: the match view holder, the TopicManager state,
     * all four socket handlers and the "RANK_TOPIC" view holder. After this, no handler of this
     * screen stays registered.
     */
    private void release(){
        matchViewHolder.onDestroy();
        TopicManager.getInstance().release();
        SocketFactory.unregister("sign_out");
        SocketFactory.unregister("prize_settlement");
        SocketFactory.unregister("question");
        SocketFactory.unregister("prize_ranking");
        TopicManager.getInstance().unRegisterViewHolder("RANK_TOPIC");
    }

    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        // The rank screen reuses this prize layout and swaps its top info area in
        // onCreateBindViewUpdate.
        return R.layout.activity_prize_layout;
    }
}
