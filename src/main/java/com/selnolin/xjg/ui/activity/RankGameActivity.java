/*
 * Runs one ranked quiz match. On creation it reads the topic and room passed by forword,
 * configures the game view holder with them and the presenter, starts the first topic, and
 * registers four socket adapters under the keys "question", "prize_ranking", "prize_settlement"
 * and "sign_out". Incoming socket messages then drive the holder: new questions advance the game,
 * score updates refresh the display and record both team scores, and exit lists refresh the
 * members. A settlement message opens RankSettlementActivity with the stored scores and closes
 * this screen. release() clears the global registrations and is called from both settlement and
 * onDestroy.
 */
package com.selnolin.xjg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.PMTarget;
import com.tofu.mvp.note.Presenter;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.video.bean.Question;
import com.selnolin.video.bean.TopicBean;
import com.selnolin.xjg.R;
import com.selnolin.xjg.base.BaseMvpActivity;
import com.selnolin.xjg.bean.CreateRankRoom;
import com.selnolin.xjg.bean.PrizeRankBean;
import com.selnolin.xjg.bean.RankSettBean;
import com.selnolin.xjg.bean.RankTopic;
import com.selnolin.xjg.holder.topic.AbsRankTopicGameViewHolder;
import com.selnolin.xjg.holder.topic.TopicGameManager;
import com.selnolin.xjg.mvp.contract.TopicContract;
import com.selnolin.xjg.mvp.impl.model.RankModel;
import com.selnolin.xjg.mvp.impl.presenter.TopicPresenter;
import com.selnolin.xjg.socket.SocketFactory;
import com.selnolin.xjg.util.TopicHelper;

import java.util.ArrayList;
import java.util.List;

@PMTarget(m = {RankModel.class}, p = {TopicPresenter.class})
public class RankGameActivity extends BaseMvpActivity implements TopicContract.View {
    @BindView(R.id.rank_game_root_view)
    RelativeLayout rootView;
    @BindView(R.id.rank_game_content_view)
    LinearLayout contentView;
    @Presenter
    TopicContract.Presenter presenter;

    private AbsRankTopicGameViewHolder gameViewHolder;
    private RankTopic rankTopic;
    private CreateRankRoom rankRoom;

    private LoadingPopupView settlementDialog;

    /**
     * 用于保存 双方，最终积分
     */
    private int myTeamFraction;
    // Both scores stay 0 if no prize_ranking message arrives before settlement, and each update
    // overwrites them, so the last one received is what settlement gets.
    private int toTeamFraction;

    public RankGameActivity() {

    }

    // The extra keys must match the ones read back with getSerializableExtra in
    // onCreateBindNoteChanged.
    public static void forword(Context context, RankTopic rankTopic, CreateRankRoom rankRoom) {
        Intent intent = new Intent(context, RankGameActivity.class);
        intent.putExtra("rankTopic", rankTopic);
        intent.putExtra("rankRoom", rankRoom);
        context.startActivity(intent);
    }

    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_rank_game_layout;
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ((RelativeLayout.LayoutParams) contentView.getLayoutParams()).topMargin = WindowUtil.getStatusBarHeight(RankGameActivity.this);
        gameViewHolder = new AbsRankTopicGameViewHolder(rootView);
        rankTopic = (RankTopic) getIntent().getSerializableExtra("rankTopic");
        rankRoom = (CreateRankRoom) getIntent().getSerializableExtra("rankRoom");
        // The topic, room and presenter are handed over before startTopic, so the holder starts
        // with its configuration in place.
        gameViewHolder.initRankConfig(rankTopic, rankRoom, presenter);
        gameViewHolder.startTopic();
        Gain.takeOverLifecycleToNewKey(RankActivity.class, RankGameActivity.class);

        TopicHelper.addInterceptInvite(getClass().getName());

        // Each key registered here is unregistered in release(), so the handlers stay active only
        // while this match is running.
        SocketFactory.register("question", new RankNextTopicAdapter());
        SocketFactory.register("prize_ranking", new RankGameFractionAdapter());
        SocketFactory.register("prize_settlement", new RankSettAdapter());
        SocketFactory.register("sign_out", new RoomUserExitAdapter());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(gameViewHolder != null){
            gameViewHolder.onDestroy();
        }
        // On the settlement path release() has already run before finish(), so it runs a second
        // time here.
        release();
    }

    /**
     * 控制活动页面中，不允许 返回 事件
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * 提交 答案 失败
     * 主要用于结算加载框
     */
    @Override
    public void submitTopicFailed() {
        dismissSettlementDialog();
    }

    @Override
    public void submitTopicEndStart() {
        showSettlementDialog();
    }

    // Handles a pushed question by advancing only when a current topic exists and its id differs
    // from the pushed one; a repeated push of the same question does not restart it.
    private class RankNextTopicAdapter implements SocketFactory.Adapter<Question>{

        @Override
        public void adapter(Question question) {
            if(question != null){
                TopicBean topicBean = TopicGameManager.getInstance().getTopic();
                if(topicBean != null
                        && !TextUtils.equals(topicBean.getId(), question.getId())){
                    TopicGameManager.getInstance().loadIndexTogether(question);
                    if(gameViewHolder != null){
                        gameViewHolder.start(TopicGameManager.getInstance().getTopic());
                    }
                }
                if(gameViewHolder != null){
                    // Runs for every non-null question, including repeats, so the answer is
                    // revealed even when the game does not advance.
                    gameViewHolder.showAnswerWhenAnswerNotShown();
                }
            }
        }
    }

    // Records team A as this side and team B as the other; for example, ateam 3 and bteam 5 store
    // myTeamFraction 3 and toTeamFraction 5.
    private class RankGameFractionAdapter implements SocketFactory.Adapter<RankTopic>{

        @Override
        public void adapter(RankTopic data) {
            if(data != null && gameViewHolder != null){
                gameViewHolder.notifyRankDataChanged(data);
                myTeamFraction = data.getAteam();
                toTeamFraction = data.getBTeam();
            }
        }
    }

    private class RankSettAdapter implements SocketFactory.Adapter<String>{

        @Override
        public void adapter(String data) {
            // The loading popup is dismissed even for an empty payload, but in that case the
            // activity stays open.
            dismissSettlementDialog();
            if(!TextUtils.isEmpty(data)){
                ArrayList<RankSettBean> settList = (ArrayList<RankSettBean>) JSONArray.parseArray(data, RankSettBean.class);
                // Sets the room's membership flag before it is passed on to the settlement screen.
                rankRoom.setMyRankInToMember(TopicHelper.isMyInToRoom1pk1(rankRoom));
                RankSettlementActivity.forword(RankGameActivity.this, settList, rankRoom, myTeamFraction, toTeamFraction);
                // Clears the handlers and shared state before finishing, so no later socket
                // message reaches this screen.
                release();
                RankGameActivity.this.finish();
            }
        }
    }

    private class RoomUserExitAdapter implements SocketFactory.Adapter<String>{

        @Override
        public void adapter(String data) {
            // An empty payload is ignored and the member display is left unchanged.
            if(!TextUtils.isEmpty(data)){
                List<PrizeRankBean> socketRankList = JSONArray.parseArray(data, PrizeRankBean.class);
                if(gameViewHolder != null){
                    gameViewHolder.notifyRankMemberDataChanged(socketRankList);
                }
            }
        }
    }

    private void showSettlementDialog(){
        // Built lazily and reused until it is dismissed.
        if(settlementDialog == null){
            settlementDialog = new XPopup.Builder(this).asLoading("结算中");
        }
        settlementDialog.show();
    }

    private void dismissSettlementDialog(){
        if(settlementDialog != null && settlementDialog.isShow()){
            settlementDialog.dismiss();
            // Dropped after dismissing so the next show builds a fresh popup; if it is not
            // showing, the existing instance is kept.
            settlementDialog = null;
        }
    }

    /**
     * 页面结束时，释放一些全局信息
     */
    private void release(){
        Gain.cancelTakeOverLifecycle(RankGameActivity.class);

        TopicHelper.releaseMyInToRoomStatus();
        TopicHelper.removeInterceptInvite(getClass().getName());
        TopicGameManager.getInstance().release();

        // These are the same four keys registered in onCreateBindNoteChanged.
        SocketFactory.unregister("sign_out");
        SocketFactory.unregister("prize_settlement");
        SocketFactory.unregister("question");
        SocketFactory.unregister("prize_ranking");
    }
}
