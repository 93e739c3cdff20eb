/*
 * Runs one prize-match room: it reads the ApplyResult from the intent, shows a waiting countdown
 * until the server starts the game, then drives the question, ranking and settlement views from
 * socket messages. Five SocketFactory adapters registered during setup feed TopicManager, which
 * renders questions under the "PRIZE_TOPIC" key and calls back onStartPushAnswer to push the
 * latest rank list. prizeStart stays null until the prize_start message arrives, and that null
 * check gates voice recording and the flag sent when leaving. release() undoes the registrations
 * and is reached from both back paths, from settlement and from onDestroy.
 */
package com.selnolin.xjg.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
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
import com.bumptech.glide.request.RequestOptions;
import com.ilike.voicerecorder.widget.VoiceRecorderView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tofu.mvp.note.PMTarget;
import com.tofu.mvp.note.Presenter;
import com.tofu.mvp.util.Tu;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.video.bean.Question;
import com.selnolin.video.bean.UserBean;
import com.selnolin.xjg.R;
import com.selnolin.xjg.base.BaseMvpActivity;
import com.selnolin.xjg.bean.ApplyResult;
import com.selnolin.xjg.bean.Level;
import com.selnolin.xjg.bean.PrizeGameSettlement;
import com.selnolin.xjg.bean.PrizeRankBean;
import com.selnolin.xjg.bean.PrizeStart;
import com.selnolin.xjg.holder.PrizeMatchViewHolder;
import com.selnolin.xjg.mvp.contract.PrizeContract;
import com.selnolin.xjg.mvp.impl.model.PrizeModel;
import com.selnolin.xjg.mvp.impl.presenter.PrizePresenter;
import com.selnolin.xjg.socket.NimManager;
import com.selnolin.xjg.socket.SocketFactory;
import com.selnolin.xjg.util.GoXml;
import com.selnolin.xjg.util.TopicHelper;
import com.selnolin.xjg.util.TopicManager;
import com.selnolin.xjg.view.CircleTextProgressbar;
import com.selnolin.xjg.view.JzvdStdTTok;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

@PMTarget(m = PrizeModel.class, p = PrizePresenter.class)
public class PrizeActivity extends BaseMvpActivity implements EasyPermissions.PermissionCallbacks, PrizeContract.View {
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

    @BindView(R.id.prize_user_avatar)
    ImageView avatarView;
    @BindView(R.id.prize_user_name)
    TextView nameView;
    @BindView(R.id.prize_rank_view)
    RecyclerView rankView;
    @BindView(R.id.prize_more_rank_layout)
    RelativeLayout moreRankLayout;
    @BindView(R.id.prize_rank_voice_view)
    RecyclerView rankVoiceView;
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
    @BindView(R.id.prize_user_level_name)
    TextView levelTextView;
    @BindView(R.id.prize_video_view)
    JzvdStdTTok videoView;

    /**
     * Both permissions must be held before a touch on the record layout is handed to the voice
     * recorder.
     */
    private String[] pem = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
    /**
     * Request code passed to EasyPermissions and routed back through onRequestPermissionsResult.
     */
    private final int request_permission = 5265;

    private ApplyResult applyResult;
    private LoadingPopupView settlementDialog;

    @Presenter
    PrizeContract.Presenter presenter;

    private PrizeMatchViewHolder matchViewHolder;

    private PrizeStart prizeStart;
    /**
     * Latest rank list from a prize_ranking or sign_out message; onStartPushAnswer hands it to
     * TopicManager, so it stays null until one of those arrives.
     */
    private List<PrizeRankBean> prizeRankBeans;

    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_prize_layout;
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState) {
        // Every later step reads applyResult without a null check, so the intent must carry an
        // "apply" extra, as forword does.
        applyResult = (ApplyResult) getIntent().getSerializableExtra("apply");

        Glide.with(bgView).load(R.mipmap.bg_prize).into(bgView);
        Glide.with(bgTopView).load(R.mipmap.bg_prize_game_top).into(bgTopView);
        topicContentGrayBgView.setBackgroundResource(R.drawable.bg_prize_topic_top);
        ((RelativeLayout.LayoutParams) rootMarginLayout.getLayoutParams()).topMargin = WindowUtil.getStatusBarHeight(this);

        // Title includes the room size taken from applyResult.getNum().
        titleView.setText("奖品赛" + applyResult.getNum() + "人房");

        onCountDownBarSetting();

        setRankSetting();

        answerView.setLayoutManager(new LinearLayoutManager(this));
        answerView.setNestedScrollingEnabled(true);
        answerView.setHasFixedSize(false);

        // The topic backgrounds and the countdown stay hidden while waiting; PrizeStartAdapter
        // shows them when the game begins.
        topicContentGrayBgView.setVisibility(View.GONE);
        topicContextBgView.setVisibility(View.GONE);
        countDownBar.setVisibility(View.GONE);

        matchViewHolder = new PrizeMatchViewHolder(rootLayout);
        // Registers this class name with TopicHelper; it is removed again on back navigation and
        // in release.
        TopicHelper.addInterceptInvite(this.getClass().getName());

        // Each key is unregistered in release, so a finished room stops receiving these pushes.
        SocketFactory.register("prize_start", new PrizeStartAdapter());
        SocketFactory.register("prize_settlement", new PrizeSettlementAdapter());
        SocketFactory.register("question", new PrizeNextTopicAdapter());
        SocketFactory.register("prize_ranking", new PrizeRankAdapter());
        SocketFactory.register("sign_out", new RoomUserExitAdapter());
        TopicManager.getInstance().setOnly(applyResult.getOnly());
        TopicManager.getInstance().setAddress(applyResult.getAddress());
        // TopicManager draws questions into rootLayout under "PRIZE_TOPIC" and uses the presenter
        // for answers; later start, showTopicAnswer and onResumeViewHolder calls use the same key.
        TopicManager.getInstance().registerViewHolder("PRIZE_TOPIC", rootLayout, presenter);
        TopicManager.getInstance().setOnPushAnswerStartListener(this::onStartPushAnswer);

        // The countdown starts only after the adapters and TopicManager are set up.
        startCountDownWaiteGame();

        presenter.loadLevel();
    }

    private void startCountDownWaiteGame() {
        // A countdown of 0 or less falls back to 10 seconds, so a missing value still gives a 10 s
        // wait.
        long countDown = applyResult.getCountdown();//已存在的倒计时
        if (countDown <= 0) {
          countDown = 10;
        }
        // realtime is also forced to 10 when not positive, and the ApplyResult is changed in
        // place.
        if (applyResult.getRealtime() <= 0) {
            applyResult.setRealtime(10);
        }
        // The Runnable given to startMatch asks the presenter to add robots for this ranking id.
        matchViewHolder.startMatch(countDown, applyResult.getNum(), new Runnable() {
            @Override
            public void run() {
                presenter.addRobot(applyResult.getRanking_id());
            }
        });
    }

    /**
     * Binds both rank lists through TopicManager, then seeds the enrollment data with the current
     * user at score "0" so they appear before any ranking arrives.
     */
    private void setRankSetting() {
        TopicManager.getInstance().notifyPrizeEnrollDataChanged(rankView,rankVoiceView);

        UserBean user = GoXml.getUser();
        if (user != null) {
            //默认有直接显示
            Glide.with(PrizeActivity.this).load(user.getAvatar()).apply(RequestOptions.circleCropTransform()).into(avatarView);
            // nameView holds the user's score rather than a name; playAudioWhenMyFractionAdd
            // compares against this "0".
            nameView.setText("0");
            PrizeRankBean bean = new PrizeRankBean();
            bean.setFraction("0");
            bean.setAvatar_thumb(user.getAvatar());
            bean.setUid(user.getId());
            TopicManager.getInstance().addPrizeEnrollDataChanged(bean);
        }
    }

    /**
     * Sets the answer timer to a 10 second count-back ring starting at full progress (100), with a
     * starting label of "10".
     */
    private void onCountDownBarSetting() {
        countDownBar.setText("10");
        countDownBar.setOutLineColor(getResouceColor(R.color.pk_blue));
        countDownBar.setOutLineWidth(2);
        countDownBar.setProgressColor(getResouceColor(R.color.pk_blue));
        countDownBar.setProgressLineWidth(10);
        countDownBar.setProgressType(CircleTextProgressbar.ProgressType.COUNT_BACK);
        countDownBar.setTimeMillis(10 * 1000);
        countDownBar.setProgress(100);
    }

    @OnClick(R.id.prize_back_btn)
    public void onBackViewClick(View v) {
        // The last argument tells TopicHelper whether the game had started, that is, whether
        // prize_start was received.
        TopicHelper.exitPrizeRoom(applyResult.getOnly(), applyResult.getRanking_id(), prizeStart != null);
        TopicHelper.removeInterceptInvite(this.getClass().getName());
        release();
        finish();
    }

    @OnClick({R.id.prize_more_rank_layout})
    public void onMoreRankViewClick(View v) {
    }


    /**
     * Performs the same exit steps as the back button, then lets the default back handling close
     * the screen.
     */
    @Override
    public void onBackPressed() {
        TopicHelper.exitPrizeRoom(applyResult.getOnly(), applyResult.getRanking_id(), prizeStart != null);
        TopicHelper.removeInterceptInvite(this.getClass().getName());
        release();
        super.onBackPressed();
    }

    /**
     * Installed only once prize_start arrives; the handler still checks prizeStart and permissions
     * on every touch.
     */
    private void onRecordVoiceSetting() {
        recordVoiceLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Before the game starts, touches fall through to the layout's normal handling.
                if (prizeStart == null) {
                    return recordVoiceLayout.onTouchEvent(motionEvent);
                }
                // If permissions are missing, the request is made and this touch is not recorded;
                // nothing resumes after a grant, so the next touch checks again.
                if (!EasyPermissions.hasPermissions(PrizeActivity.this, pem)) {
                    requestPermissions();
                    return recordVoiceLayout.onTouchEvent(motionEvent);
                }
                return recorderView.onPressToSpeakBtnTouch(view, motionEvent, new VoiceRecorderView.EaseVoiceRecorderCallback() {
                    @Override
                    public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
                        // The finished recording becomes a sound message sent to the chatroom of
                        // the first user in the prize_start user list.
                        V2TIMMessage message = V2TIMManager.getMessageManager().createSoundMessage(voiceFilePath, voiceTimeLength);
                        NimManager.getInstance().sendChatRoomMsg(
                                message, prizeStart.getUser().get(0).getChatrooms());
                    }
                });
            }
        });
    }

    private void requestPermissions() {
        EasyPermissions.requestPermissions(this, "使用语音功能需要以下权限:", request_permission, pem);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    private void showSettlementDialog() {
        // The loading popup is built once and reused on later calls.
        if (settlementDialog == null) {
            settlementDialog = new XPopup.Builder(PrizeActivity.this)
                    .asLoading("结算中");
        }
        settlementDialog.show();
        // Video playback is paused while settlement is pending.
        Jzvd.goOnPlayOnPause();
    }

    private void dismissSettlementDialog() {
        if (settlementDialog != null && settlementDialog.isShow()) {
            settlementDialog.dismiss();
        }
    }

    /**
     * Shown when answer submission for the last topic begins; the dialog is closed by a failed
     * submit or by the prize_settlement message.
     */
    @Override
    public void submitTopicEndStart() {
        showSettlementDialog();
    }

    @Override
    public void submitTopicFailed() {
        dismissSettlementDialog();
    }

    @Override
    public void loadLevel(Level level) {
        if (level != null) {
            levelTextView.setText(level.getLevel_name());
        }
    }

    /**
     * Must run before nameView is updated, because it detects a score change by comparing the
     * shown text with the new value; for example, "0" shown and "10" received plays the sound. Any
     * exception is swallowed.
     */
    private void playAudioWhenMyFractionAdd(String fraction) {
        try {
            if (!TextUtils.equals(nameView.getText().toString(), fraction)) {
                TopicManager.getInstance().playAddMyFractionAudio("PRIZE_TOPIC");
            }
        } catch (Exception e) {

        }
    }

    private class PrizeNextTopicAdapter implements SocketFactory.Adapter<Question> {
        @Override
        public void adapter(Question bean) {
            if (bean != null) {
                //推送的题目与当前题目不同时，重新加载并开始该题
                if (!TextUtils.equals(TopicManager.getInstance().getTopic().getId(), bean.getId())) {
                    // A pushed question whose id differs from the current topic replaces it and
                    // restarts it; a repeat only reveals the answer.
                    TopicManager.getInstance().loadIndexTogether(bean);
                    TopicManager.getInstance().start("PRIZE_TOPIC");
                }
                TopicManager.getInstance().showTopicAnswer("PRIZE_TOPIC");
            }
        }
    }

    public void onStartPushAnswer() {
        TopicManager.getInstance().rankDataChanged(prizeRankBeans);
    }

    private class PrizeStartAdapter implements SocketFactory.Adapter<PrizeStart> {
        @Override
        public void adapter(PrizeStart prizeStart) {
            if (prizeStart != null) {
                topicContextBgView.setVisibility(View.VISIBLE);
                topicTextView.setVisibility(View.GONE);
                countDownBar.setVisibility(View.VISIBLE);
                // The waiting view is torn down once the game starts.
                matchViewHolder.onDestroy();
                // Setting prizeStart here enables voice recording and changes the flag used when
                // leaving.
                PrizeActivity.this.prizeStart = prizeStart;
                TopicManager.getInstance().setTopics(TopicHelper.takeQuestion2Topic(prizeStart.getQuestion()));
                // The start message's user list is the first rank data shown.
                TopicManager.getInstance().rankDataChanged(prizeStart.getUser());
                onRecordVoiceSetting();
                TopicManager.getInstance().start("PRIZE_TOPIC");
            }
        }
    }

    private class PrizeSettlementAdapter implements SocketFactory.Adapter<String> {
        @Override
        public void adapter(String json) {
            // The loading dialog closes whatever the payload; an empty payload then does nothing
            // more and the screen stays open.
            dismissSettlementDialog();
            if (!TextUtils.isEmpty(json)) {
                // A parse result of null shows a failure toast; otherwise the results and
                // applyResult move to PrizeSettlementActivity and this screen closes.
                ArrayList<PrizeGameSettlement> data = (ArrayList<PrizeGameSettlement>) JSONArray.parseArray(json, PrizeGameSettlement.class);
                if (data != null) {
                    PrizeSettlementActivity.forword(PrizeActivity.this, data, applyResult);
                    release();
                    finish();
                } else {
                    Tu.get().tu("结算失败");
                }
            }
        }
    }

    private class PrizeRankAdapter implements SocketFactory.Adapter<String> {
        @Override
        public void adapter(String json) {
            if (!TextUtils.isEmpty(json)) {
                // The parsed list is kept for later pushes even when it is not pushed now.
                prizeRankBeans = JSONArray.parseArray(json, PrizeRankBean.class);
                // If the user's own entry is found, the score text is updated after the sound
                // check.
                PrizeRankBean bean = TopicManager.getInstance().findMyRank(prizeRankBeans);
                if (bean != null) {
                    playAudioWhenMyFractionAdd(bean.getFraction());
                    nameView.setText(bean.getFraction());
                }
                // The list is pushed right away only when TopicManager reports it needs it;
                // otherwise it waits for the answer-start callback.
                if (TopicManager.getInstance().isNeedNotifyRankDataChanged()) {
                    onStartPushAnswer();
                }
            }
        }
    }

    private class RoomUserExitAdapter implements SocketFactory.Adapter<String> {
        @Override
        public void adapter(String bean) {
            if (!TextUtils.isEmpty(bean)) {
                // A player leaving replaces the stored rank list and pushes it immediately,
                // without the need check used for rankings.
                prizeRankBeans = JSONArray.parseArray(bean, PrizeRankBean.class);
                onStartPushAnswer();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets TopicManager resume the "PRIZE_TOPIC" view holder each time the screen returns.
        TopicManager.getInstance().onResumeViewHolder("PRIZE_TOPIC");
    }


    @Override
    protected void onDestroy() {
        release();
        super.onDestroy();
    }

    /**
     * Can run more than once, for example from back navigation and then onDestroy, so each step is
     * repeated on every call.
     */
    private void release() {
        videoView.release();
        JzvdStdTTok.releaseAllVideos();
        matchViewHolder.onDestroy();
        TopicHelper.removeInterceptInvite(this.getClass().getName());
        TopicManager.getInstance().release();
        SocketFactory.unregister("sign_out");
        SocketFactory.unregister("prize_start");
        SocketFactory.unregister("prize_settlement");
        SocketFactory.unregister("question");
        SocketFactory.unregister("prize_ranking");
        TopicManager.getInstance().unRegisterViewHolder("PRIZE_TOPIC");
    }

    /**
     * Puts the ApplyResult under the "apply" key that onCreateBindNoteChanged reads.
     */
    public static void forword(Context context, ApplyResult result) {
        Intent intent = new Intent(context, PrizeActivity.class);
        intent.putExtra("apply", result);
        context.startActivity(intent);
    }
}
