/*
 * Shows a matchmaking screen for a rank room: a rotating radar image, the user's avatar at a
 * random spot and a countdown. On create it reads the room passed in the intent, adds this class
 * name to TopicHelper's invite intercept list, starts the countdown and registers a handler for
 * the "start" socket message. When the countdown reaches 1 the presenter's startTopic is called
 * with the room's chatrooms and rank id; when "start" arrives the handler unregisters, removes the
 * intercept, opens RankActivity with the received topic and finishes. Leaving through the title
 * back button or the system back removes the intercept and exits the room, and onDestroy
 * unregisters "start".
 */
package com.selnolin.xjg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tofu.mvp.note.PMTarget;
import com.tofu.mvp.note.Presenter;
import com.tofu.mvp.util.DPUtil;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.video.bean.UserBean;
import com.selnolin.xjg.R;
import com.selnolin.xjg.anim.Anim;
import com.selnolin.xjg.base.BaseMvpActivity;
import com.selnolin.xjg.bean.CreateRankRoom;
import com.selnolin.xjg.bean.GameConfig;
import com.selnolin.xjg.bean.RankTopic;
import com.selnolin.xjg.mvp.contract.RankMatchContract;
import com.selnolin.xjg.mvp.impl.model.RankMatchModel;
import com.selnolin.xjg.mvp.impl.presenter.RankMatchPresenter;
import com.selnolin.xjg.socket.SocketFactory;
import com.selnolin.xjg.util.GoXml;
import com.selnolin.xjg.util.TopicHelper;
import com.selnolin.xjg.util.TopicManager;

import io.reactivex.functions.Consumer;

import java.util.Random;

@PMTarget(m = RankMatchModel.class, p = RankMatchPresenter.class)
public class RankMatchActivity extends BaseMvpActivity implements RankMatchContract.View {

    @Presenter
    RankMatchContract.Presenter presenter;

    @BindView(R.id.game_bg_view)
    ImageView bgView;

    @BindView(R.id.game_top_bg_view)
    ImageView bgTopView;

    @BindView(R.id.rank_match_radar_layout)
    RelativeLayout scanLayout;

    @BindView(R.id.rank_match_radar_scan_view)
    ImageView scanView;

    @BindView(R.id.rank_match_title_layout)
    RelativeLayout titleLayout;

    @BindView(R.id.rank_match_count_down_view)
    TextView countDownView;

    /**
     * The extra key "rankRoom" must match the one read in onCreateBindNoteChanged, and the room is
     * passed as a Serializable.
     */
    public static void forword(Context packageContext, CreateRankRoom room) {
        Intent intent = new Intent(packageContext, RankMatchActivity.class);
        intent.putExtra("rankRoom", room);
        packageContext.startActivity(intent);
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState) {
        Glide.with(bgView).load(R.mipmap.bg_prize).into(bgView);
        Glide.with(bgTopView).load(R.mipmap.bg_prize_game_top).into(bgTopView);
        // Later code uses rankRoom without null checks, so this screen must be opened through
        // forword with a room.
        rankRoom = (CreateRankRoom) getIntent().getSerializableExtra("rankRoom");
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
        titleParams.topMargin = WindowUtil.getStatusBarHeight(this);
        // One full turn every 2000 ms with a linear interpolator, so the radar sweeps at constant
        // speed and repeats with no end.
        Anim.with(scanView)
                .rotate()
                .setFromDegrees(0)
                .setToDegrees(359)
                .setPivotXValue(0)
                .setPivotYValue(DPUtil.dip2px(100))
                .setDuration(2000)
                .setRepeatCount(Animation.INFINITE)
                .setRepeatMode(Animation.INFINITE)
                .setInterpolator(new LinearInterpolator())
                .build().start();
        // With no stored user, no avatar is placed and the radar stays empty.
        UserBean bean = GoXml.getUser();
        if (bean != null) {
            addUserIntoLayout(bean);
        }
        TopicHelper.addInterceptInvite(getClass().getName());
        startCountDown();
        SocketFactory.register("start", new StartAdapter());
    }

    private void addUserIntoLayout(UserBean bean) {
        ImageView avatar = new ImageView(this);
        int width = DPUtil.dip2px(25);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
        // One random value in pixels, from 0 up to one less than the converted 180dp, feeds both
        // margins, so the avatar always lands on the layout's diagonal.
        params.leftMargin = params.topMargin = new Random().nextInt(DPUtil.dip2px(180));
        avatar.setLayoutParams(params);
        Glide.with(avatar).load(bean.getAvatar()).apply(RequestOptions.circleCropTransform()).into(avatar);
        scanLayout.addView(avatar);
    }

    private void startCountDown() {
        GameConfig gameConfig = GoXml.getGameConfig();
        // Defaults to 10; the configured value replaces it only when non-empty and positive, so
        // "0" or "-5" fall back to 10, while text that is not a number makes Long.parseLong throw.
        long time = 10;
        if (gameConfig != null) {
            if (!TextUtils.isEmpty(gameConfig.getRanking_count_down())) {
                time = Long.parseLong(gameConfig.getRanking_count_down());
                if (time <= 0) {
                    time = 10;
                }
            }
        }
        // Each tick updates the text with the remaining seconds; startTopic runs only on the tick
        // whose value is 1, so it depends on countDownTimer emitting that value.
        TopicManager.getInstance().countDownTimer(time, new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                countDownView.setText("预计还需要" + aLong + "s");
                if (aLong == 1) {
                    presenter.startTopic(rankRoom.getChatrooms(), rankRoom.getRankId());
                }
            }
        });
    }

    @OnClick(R.id.rank_match_title_back)
    public void onBackClick(View v) {
        // Same exit steps as onBackPressed: drop the intercept, leave the room, then close.
        TopicHelper.removeInterceptInvite(this.getClass().getName());
        TopicHelper.exitRoom(rankRoom.getRankId(), rankRoom.getChatrooms(), false,rankRoom.isNotBase64RoomId());
        finish();
    }

    private CreateRankRoom rankRoom;

    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_rank_match_layout;
    }

    @Override
    protected void onDestroy() {
        // The "start" handler is removed before the base destroy, so a later message is not routed
        // to this finished screen.
        SocketFactory.unregister("start");
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        TopicHelper.removeInterceptInvite(this.getClass().getName());
        TopicHelper.exitRoom(rankRoom.getRankId(), rankRoom.getChatrooms(), false,rankRoom.isNotBase64RoomId());
        super.onBackPressed();
    }

    /**
     * Handles the "start" message: it removes itself and the intercept before opening RankActivity
     * with the topic, the room's rank id and size, then closes this screen.
     */
    private class StartAdapter implements SocketFactory.Adapter<RankTopic> {
        @Override
        public void adapter(RankTopic rankTopic) {
            SocketFactory.unregister("start");
            TopicHelper.removeInterceptInvite(RankMatchActivity.this.getClass().getName());
            // bgTopView's context is this activity, used here because this is the inner class.
            RankActivity.forword(bgTopView.getContext(), rankTopic, rankRoom.getRankId(), rankRoom.getNum());
            finish();
        }
    }
}
