/*
 * Runs the waiting room for a ranked match. It lists the player's own team, offers invites and a
 * start-match button, then shows a radar scan and a countdown until the server sends the topic.
 * Setup reads the room and an optional member list (info) from the Intent and registers four
 * socket handlers. "user" and "sign_out" refresh the team list, "matching" starts the scan on
 * screens opened with info, and "start" opens RankActivity. The start button's text "等待匹配" and the
 * invite button's Integer tag together gate both clicks. onDestroy unregisters the handlers and
 * removes the invite interception, whichever path finished the screen.
 */
package com.selnolin.xjg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.tofu.mvp.note.PMTarget;
import com.tofu.mvp.note.Presenter;
import com.tofu.mvp.util.DPUtil;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.video.bean.UserBean;
import com.selnolin.xjg.R;
import com.selnolin.xjg.adapter.RankToWaitAdapter;
import com.selnolin.xjg.adapter.RankWaitAdapter;
import com.selnolin.xjg.anim.Anim;
import com.selnolin.xjg.base.BaseMvpActivity;
import com.selnolin.xjg.bean.CreateRankRoom;
import com.selnolin.xjg.bean.GameConfig;
import com.selnolin.xjg.bean.MatchStart;
import com.selnolin.xjg.bean.RankTopic;
import com.selnolin.xjg.event.AcceptInviteEvent;
import com.selnolin.xjg.mvp.contract.RankWaitContract;
import com.selnolin.xjg.mvp.impl.model.RankWaitModel;
import com.selnolin.xjg.mvp.impl.presenter.RankWaitPresenter;
import com.selnolin.xjg.socket.SocketFactory;
import com.selnolin.xjg.util.GoXml;
import com.selnolin.xjg.util.TopicHelper;
import com.selnolin.xjg.util.TopicManager;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@PMTarget(m = RankWaitModel.class, p = RankWaitPresenter.class)
public class RankWaitActivity extends BaseMvpActivity implements RankWaitContract.View {

    @BindView(R.id.game_top_bg_view)
    ImageView bgTopView;
    @BindView(R.id.game_bg_view)
    ImageView bgView;
    @BindView(R.id.rank_wait_bg_view)
    ImageView contentBgView;
    @BindView(R.id.rank_wait_tips_view)
    TextView tipsView;
    @BindView(R.id.rank_wait_invite_btn)
    Button inviteBtn;
    @BindView(R.id.rank_wait_start_btn)
    Button startBtn;
    @BindView(R.id.rank_wait_my_view)
    RecyclerView placeView;
    @Presenter
    private RankWaitContract.Presenter presenter;
    @BindView(R.id.rank_wait_root_margin_layout)
    NestedScrollView rootLayout;
    @BindView(R.id.rank_wait_top_title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.rank_wait_to_view)
    RecyclerView toView;
    private RankWaitAdapter myWaitAdapter;
    private RankToWaitAdapter toWaitAdapter;
    /**
     * Starting list for the own-team adapter. Socket updates call setUsers on the adapter directly
     * and never modify this field.
     */
    private List<UserBean> users = new ArrayList<>();
    private CreateRankRoom rankRoom;
    @BindView(R.id.rank_wait_pk_num_l)
    TextView pkNumLeftView;
    @BindView(R.id.rank_wait_pk_num_r)
    TextView pkNumRightView;
    @BindView(R.id.rank_wait_pk_icon)
    ImageView pkIconImageView;
    @BindView(R.id.rank_wait_count_down_view)
    TextView countDownTextView;
    @BindView(R.id.rank_wait_scan_layout)
    RelativeLayout scanLayout;
    @BindView(R.id.rank_wait_radar_scan_view)
    ImageView scanView;
    /**
     * Non-null only when the Intent carried a member list. It sets the initial button state and
     * decides whether the "matching" event acts here.
     */
    private ArrayList<UserBean> info;

    /**
     * Without info the extra is absent, so getSerializableExtra returns null and the list starts
     * with the current user alone.
     */
    public static void forword(Context context, CreateRankRoom createRankRoom) {
        Intent intent = new Intent(context, RankWaitActivity.class);
        intent.putExtra("rankRoom", createRankRoom);
        context.startActivity(intent);
    }

    public static void forword(Context context, CreateRankRoom createRankRoom, ArrayList<UserBean> info) {
        Intent intent = new Intent(context, RankWaitActivity.class);
        intent.putExtra("rankRoom", createRankRoom);
        intent.putExtra("info", info);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState) {
        rankRoom = (CreateRankRoom) getIntent().getSerializableExtra("rankRoom");
        info = (ArrayList<UserBean>) getIntent().getSerializableExtra("info");

        Glide.with(bgView).load(R.mipmap.bg_prize).into(bgView);
        Glide.with(bgTopView).load(R.mipmap.bg_prize_game_top).into(bgTopView);
        Glide.with(contentBgView).load(R.mipmap.bg_rank_wait).into(contentBgView);

        placeView.setHasFixedSize(false);
        placeView.setNestedScrollingEnabled(true);
        placeView.setLayoutManager(new LinearLayoutManager(this));
        if (info == null) {
            users.add(GoXml.getUser());
        } else {
            users.addAll(info);
        }
        // Both adapters also receive rankRoom.getNum(), and the same number fills both pk labels.
        myWaitAdapter = new RankWaitAdapter(users, rankRoom.getNum());
        placeView.setAdapter(myWaitAdapter);
        pkNumLeftView.setText(rankRoom.getNum() + "");
        pkNumRightView.setText(rankRoom.getNum() + "");
        tipsView.setText("邀请好友一起PK吧~");
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
        // Pushes the title below the status bar by the bar's height.
        titleParams.topMargin = WindowUtil.getStatusBarHeight(this);

        toView.setLayoutManager(new LinearLayoutManager(this));
        toView.setNestedScrollingEnabled(true);
        toView.setHasFixedSize(false);
        // Creates the opponents' adapter with a null list. Later calls to this method reuse that
        // adapter through setUsers.
        notifyToRankViewDataChanged(null);

        // The scan and the opponents' list stay GONE until the match animation shows them.
        scanLayout.setVisibility(View.GONE);
        toView.setVisibility(View.GONE);
        // Tag 0 blocks invites once the start button reads "等待匹配". Tag 1, set when info is
        // present, keeps invites open even though the button shows that text from the start.
        inviteBtn.setTag(0);
        if (info != null) {
            startBtn.setBackgroundResource(R.drawable.bg_prize_applyed);
            startBtn.setText("等待匹配");
            inviteBtn.setTag(1);
        }

        // Keyed by the class name; each removeInterceptInvite call must use the same
        // getClass().getName().
        TopicHelper.addInterceptInvite(getClass().getName());

        // The same four event names are unregistered in onExitRoomResult, onDestroy and
        // StartAdapter, so a new event has to be added to all three.
        SocketFactory.register("start", new StartAdapter());
        SocketFactory.register("matching", new MatchStartAdapter());
        SocketFactory.register("user", new RoomChangedAdapter());
        SocketFactory.register("sign_out", new RoomUserExitAdapter());
    }

    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_rank_wait_layout;
    }

    @OnClick(R.id.rank_wait_invite_btn)
    public void onInviteClick(View view) {
        CharSequence text = startBtn.getText();
        Integer tags = (Integer) inviteBtn.getTag();
        // Opens the buddy list if matching has not started or the tag is 1. Before start the text
        // differs, so it opens. After startMatchSuccess the text is "等待匹配" and the tag is 0, so it
        // is blocked. When opened with info before "matching", the tag is 1, so it opens.
        if (!TextUtils.equals("等待匹配", text) || tags == 1) {
            // Type 10 is written into this activity's own rankRoom and stays there after the buddy
            // list returns.
            rankRoom.setType(10);
            BuddyListActivity.forword(this, rankRoom);
        }
    }

    @OnClick(R.id.rank_wait_start_btn)
    public void onStartClick(View view) {
        CharSequence text = startBtn.getText();
        // The "等待匹配" text blocks a second startMatch. It also blocks screens opened with info,
        // which show that text from setup.
        if (!TextUtils.equals("等待匹配", text)) {
            presenter.startMatch(rankRoom.getChatrooms(), rankRoom.getRankId());
        }
    }

    @OnClick(R.id.rank_wait_back_view)
    public void onBackViewClick(View view) {
        // Leaves the room and stops any countdown before closing. Handler cleanup happens in
        // onDestroy once finish runs.
        TopicHelper.exitRoom(rankRoom.getRankId(), rankRoom.getChatrooms(), false, rankRoom.isNotBase64RoomId());
        TopicManager.getInstance().releaseCountDownTimerDisposable();
        finish();
    }

    @Override
    public void onBackPressed() {
        // System back takes the same exit as the back icon; onBackViewClick does not read the view
        // argument.
        onBackViewClick(bgTopView);
    }

    /**
     * The result flag is not read: the screen drops its registrations and closes either way.
     */
    @Override
    public void onExitRoomResult(boolean result) {
        TopicHelper.removeInterceptInvite(getClass().getName());
        SocketFactory.unregister("start");
        SocketFactory.unregister("user");
        SocketFactory.unregister("matching");
        SocketFactory.unregister("sign_out");
        finish();
    }

    @Override
    protected void onDestroy() {
        // Repeats the exit cleanup so it also covers paths that only call finish, such as back and
        // the accept-invite event.
        TopicManager.getInstance().releaseCountDownTimerDisposable();
        TopicHelper.removeInterceptInvite(getClass().getName());
        SocketFactory.unregister("start");
        SocketFactory.unregister("user");
        SocketFactory.unregister("matching");
        SocketFactory.unregister("sign_out");
        super.onDestroy();
    }

    @Override
    public void startMatchSuccess() {
        // The new text blocks further start clicks, and tag 0 blocks invites.
        startBtn.setBackgroundResource(R.drawable.bg_prize_applyed);
        startBtn.setText("等待匹配");
        inviteBtn.setBackgroundResource(R.drawable.bg_prize_applyed);
        inviteBtn.setTag(0);
        startMyRankViewAnim();
        startCountDownTime();
    }

    private void startCountDownTime() {
        GameConfig gameConfig = GoXml.getGameConfig();
        // count defaults to 10 and takes ranking_count_down when that value is present and
        // positive. "15" gives 15, while "0", "-3", an empty string or a null config leave 10.
        long count = 10;
        if (gameConfig != null && !TextUtils.isEmpty(gameConfig.getRanking_count_down())) {
            count = Long.parseLong(gameConfig.getRanking_count_down());
            if (count <= 0) {
                count = 10;
            }
        }

        TopicManager.getInstance().countDownTimer(count, new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                countDownTextView.setText(aLong + "s");
                // Every tick updates the label. The tick carrying 1 also asks the presenter to
                // start the topic.
                if (aLong == 1) {
                    presenter.startTopic(rankRoom.getChatrooms(), rankRoom.getRankId());
                }
            }
        });
    }

    private void notifyToRankViewDataChanged(List<UserBean> users) {
        // The first call creates and attaches the adapter; later calls push the new list into it
        // and redraw.
        if (toWaitAdapter == null) {
            toWaitAdapter = new RankToWaitAdapter(users, rankRoom.getNum());
            toView.setAdapter(toWaitAdapter);
        } else {
            toWaitAdapter.setUsers(users);
            toWaitAdapter.notifyDataSetChanged();
        }
    }

    private void startMyRankViewAnim() {
        // The offset is half the screen width minus 100 dp. On a 1080 px screen at density 3 that
        // is 540 - 300 = 240 px, so the own list slides in from 240 px right while fading in, and
        // toView mirrors it from -240.
        int fromX = WindowUtil.getScreenWidth(this) / 2 - DPUtil.dip2px(100);
        Anim.with(placeView)
                .alpha()
                .setTo(1)
                .setFrom(0)
                .setDuration(1000)
                .build()
                .translateX()
                .setDuration(1000)
                .setFrom(fromX)
                .setTo(0)
                .build()
                .start();
        // The scan and the opponents' list start at the same moment as the own-list animation.
        startScanAnim();
        startToRankView();
    }

    private void startScanAnim() {
        // Made visible before the 0-to-1 fade, since setup left it GONE.
        scanLayout.setVisibility(View.VISIBLE);
        Anim.with(scanLayout)
                .alpha()
                .setTo(1)
                .setFrom(0)
                .setDuration(1000)
                .build()
                .start();
        // Spins the radar from 0 to 359 degrees every 2000 ms at constant speed, pivoting at x 0
        // and y 50 dp. The repeat count of -1 equals Animation.INFINITE.
        Anim.with(scanView)
                .rotate()
                .setPivotYValue(DPUtil.dip2px(50))
                .setPivotXValue(0)
                .setToDegrees(359)
                .setFromDegrees(0)
                .setDuration(2000)
                .setRepeatCount(-1)
                .setRepeatMode(-1)
                .setInterpolator(new LinearInterpolator())
                .build()
                .start();
    }

    private void startToRankView() {
        // Made visible first, since the list has been GONE since setup.
        toView.setVisibility(View.VISIBLE);
        int fromX = WindowUtil.getScreenWidth(this) / 2 - DPUtil.dip2px(100);
        Anim.with(toView)
                .alpha()
                .setTo(1)
                .setFrom(0)
                .setDuration(1000)
                .build()
                .translateX()
                .setDuration(1000)
                .setFrom(-fromX)
                .setTo(0)
                .build()
                .start();
    }

    /**
     * Runs on the main thread for an AcceptInviteEvent and leaves this room the same way as back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitActivity(AcceptInviteEvent event) {
        TopicHelper.removeInterceptInvite(getClass().getName());
        TopicHelper.exitRoom(rankRoom.getRankId(), rankRoom.getChatrooms(), false, rankRoom.isNotBase64RoomId());
        TopicManager.getInstance().releaseCountDownTimerDisposable();
        finish();
    }

    private class RoomChangedAdapter implements SocketFactory.Adapter<String> {

        @Override
        public void adapter(String entity) {
            // Parses the payload as a JSON array of UserBean and replaces the own-team list with
            // it.
            List<UserBean> userBeans = JSONArray.parseArray(entity, UserBean.class);
            myWaitAdapter.setUsers(userBeans);
            myWaitAdapter.notifyDataSetChanged();
        }
    }

    private class RoomUserExitAdapter implements SocketFactory.Adapter<String> {

        @Override
        public void adapter(String entity) {
            // Handled exactly like "user": the payload is parsed as a user array and set as the
            // own-team list.
            List<UserBean> userBeans = JSONArray.parseArray(entity, UserBean.class);
            myWaitAdapter.setUsers(userBeans);
            myWaitAdapter.notifyDataSetChanged();
        }
    }

    private class StartAdapter implements SocketFactory.Adapter<RankTopic> {

        @Override
        public void adapter(RankTopic rankTopic) {
            // Launches RankActivity with the received topic, rankId and num, then does the same
            // cleanup as onDestroy before finishing.
            RankActivity.forword(bgTopView.getContext(), rankTopic, rankRoom.getRankId(), rankRoom.getNum());
            TopicManager.getInstance().releaseCountDownTimerDisposable();
            TopicHelper.removeInterceptInvite(RankWaitActivity.this.getClass().getName());
            SocketFactory.unregister("start");
            SocketFactory.unregister("user");
            SocketFactory.unregister("matching");
            SocketFactory.unregister("sign_out");
            finish();
        }
    }

    private class MatchStartAdapter implements SocketFactory.Adapter<MatchStart> {

        @Override
        public void adapter(MatchStart matchStart) {
            // Only screens opened with info react here; others get the same animation and
            // countdown through startMatchSuccess. The start button already reads "等待匹配" from
            // setup, so only the invite button changes.
            if (info != null) {
                inviteBtn.setBackgroundResource(R.drawable.bg_prize_applyed);
                inviteBtn.setTag(0);
                startMyRankViewAnim();
                startCountDownTime();
            }
        }
    }
}
