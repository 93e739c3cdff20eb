/*
 * Shows the rank-room screen that a player sees before matching. It reads a CreateRankRoom from
 * the launching intent, shows the cached user's avatar and name with "--" placeholders, and then
 * asks the presenter for the user's level, which comes back in getUserLevelSuccess. From here the
 * player can start matching (presenter.startMatch, then startMatchSuccess opens
 * RankMatchActivity), move to team waiting (RankWaitActivity), or leave. Leaving by the back view,
 * the back key or an AcceptInviteEvent removes this class name from TopicHelper's invite
 * intercepts and exits the room before finishing. The intercept is added and removed under the
 * same key, getClass().getName().
 */
package com.selnolin.xjg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
import com.tofu.mvp.view.YStarView;
import com.selnolin.video.bean.UserBean;
import com.selnolin.xjg.R;
import com.selnolin.xjg.base.BaseMvpActivity;
import com.selnolin.xjg.bean.CreateRankRoom;
import com.selnolin.xjg.bean.Level;
import com.selnolin.xjg.event.AcceptInviteEvent;
import com.selnolin.xjg.mvp.contract.RankSelectContract;
import com.selnolin.xjg.mvp.impl.model.RankSelectModel;
import com.selnolin.xjg.mvp.impl.presenter.RankSelectPresenter;
import com.selnolin.xjg.util.GoXml;
import com.selnolin.xjg.util.TopicHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@PMTarget(p = RankSelectPresenter.class, m = RankSelectModel.class)
public class RankSelectActivity extends BaseMvpActivity implements RankSelectContract.View {

    @BindView(R.id.game_bg_view)
    ImageView bgView;
    @BindView(R.id.game_top_bg_view)
    ImageView topBgView;
    @BindView(R.id.rank_select_jingbin_layout)
    RelativeLayout jingbinLayout;
    @BindView(R.id.rank_select_title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.rank_select_progress_view)
    ProgressBar progressBar;
    @BindView(R.id.rank_select_star_view)
    YStarView starView;
    @BindView(R.id.rank_select_level_view)
    TextView levelView;
    @BindView(R.id.rank_select_level_img)
    ImageView levelImg;
    @BindView(R.id.rank_select_next_level_text_view)
    TextView nextLevelView;
    @BindView(R.id.rank_select_current_level_text_view)
    TextView curLevelText;
    @BindView(R.id.rank_select_name_text_view)
    TextView nameView;
    @BindView(R.id.rank_select_period_text_view)
    TextView periodView;
    @BindView(R.id.rank_select_avatar_view)
    ImageView avatar;
    @BindView(R.id.rank_select_next_level_image_view)
    ImageView nextLevelImg;
    /**
     * Set once in onCreateBindNoteChanged from the "rankRoom" extra. Its rank id, chatrooms and
     * isNotBase64RoomId flag feed matching and room exit, and the same object is handed on to
     * RankWaitActivity or RankMatchActivity.
     */
    private CreateRankRoom rankRoom;

    /**
     * Static launcher. The extra key "rankRoom" must match the key read back in
     * onCreateBindNoteChanged, where the object is cast from getSerializableExtra.
     */
    public static void forword(Context context, CreateRankRoom rankRoom) {
        Intent intent = new Intent(context, RankSelectActivity.class);
        intent.putExtra("rankRoom", rankRoom);
        context.startActivity(intent);
    }

    @Presenter
    RankSelectContract.Presenter presenter;

    @Override
    protected int onCreateBindViewLayoutId(Bundle bundle) {
        return R.layout.activity_rank_select_layout;
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle bundle) {
        // Static backgrounds and star-view defaults are set first, so the screen is drawn before
        // any data arrives.
        Glide.with(RankSelectActivity.this).load(R.mipmap.bg_prize).into(bgView);
        Glide.with(RankSelectActivity.this).load(R.mipmap.bg_prize_game_top).into(topBgView);
        starView.setStar(R.mipmap.icon_star, R.mipmap.icon_star_gray);
        starView.setStarCount(5);
        // Placeholder that stays until getUserLevelSuccess supplies the next level's name.
        nextLevelView.setText("--");

        // After the extra is read, the two margin lines below place titleLayout just under the
        // status bar. They place jingbinLayout a further DPUtil.dip2px(45) below it.
        rankRoom = (CreateRankRoom) getIntent().getSerializableExtra("rankRoom");

        ((RelativeLayout.LayoutParams) titleLayout.getLayoutParams()).topMargin = WindowUtil.getStatusBarHeight(RankSelectActivity.this);
        ((RelativeLayout.LayoutParams) jingbinLayout.getLayoutParams()).topMargin = DPUtil.dip2px(45) + WindowUtil.getStatusBarHeight(RankSelectActivity.this);

        // The user's name and avatar appear straight away from cached data, while the level fields
        // keep their "--" text until the request below answers.
        showUser();

        // Asynchronous; the result lands in getUserLevelSuccess.
        presenter.getUserLevel();
        // Registers this screen with TopicHelper's invite intercepts. onBackClick, onBackPressed,
        // startMatchSuccess and onExitSelectActivity remove the entry.
        TopicHelper.addInterceptInvite(getClass().getName());
    }

    /**
     * Fills the avatar (circle-cropped) and the name from GoXml's cached UserBean. When that bean
     * is null, all views keep their current content.
     */
    private void showUser() {
        UserBean userInfo = GoXml.getUser();
        if (userInfo != null) {
            Glide.with(avatar).load(userInfo.getAvatar()).apply(RequestOptions.circleCropTransform()).into(avatar);
            levelView.setText("等级:--");
            curLevelText.setText("--");
            nameView.setText(userInfo.getUser_nicename());
        }

    }

    @OnClick(R.id.rank_select_to_start_layout)
    public void onToStartClick(View view) {
        // Uses the room's chatrooms and rank id; on success the presenter calls startMatchSuccess.
        presenter.startMatch(rankRoom.getChatrooms(), rankRoom.getRankId());
    }

    @OnClick(R.id.rank_select_to_team_layout)
    public void onToTeamClick(View view) {
        // No room exit happens here; the same rankRoom goes to RankWaitActivity and this screen
        // closes.
        RankWaitActivity.forword(RankSelectActivity.this, rankRoom);
        finish();
    }

    @OnClick(R.id.rank_select_back_view)
    public void onBackClick(View view) {
        // The intercept is removed and the room exited with the false flag, then the screen
        // finishes at once without waiting for onExitRoomResult.
        TopicHelper.removeInterceptInvite(getClass().getName());
        TopicHelper.exitRoom(rankRoom.getRankId(), rankRoom.getChatrooms(), false, rankRoom.isNotBase64RoomId());
        finish();
    }

    @Override
    public void onBackPressed() {
        TopicHelper.removeInterceptInvite(getClass().getName());
        // Same steps as onBackClick, but the default back handling closes the activity.
        TopicHelper.exitRoom(rankRoom.getRankId(), rankRoom.getChatrooms(), false, rankRoom.isNotBase64RoomId());
        super.onBackPressed();
    }

    @Override
    public void getUserLevelSuccess(Level level) {
        // The star rating comes from getTiny, and invalidate forces the star view to redraw with
        // it. Both level text views then get the level name, replacing the "等级:--" placeholder as
        // a whole. Thumb_mark is the current badge; lower_mark and lower_name fill the next-level
        // slot.
        starView.setRating(level.getTiny());
        starView.invalidate();
        levelView.setText(level.getLevel_name());
        curLevelText.setText(level.getLevel_name());
        Glide.with(levelImg).load(level.getThumb_mark()).apply(RequestOptions.circleCropTransform()).into(levelImg);
        Glide.with(nextLevelImg).load(level.getLower_mark()).apply(RequestOptions.circleCropTransform()).into(nextLevelImg);
        nextLevelView.setText(level.getLower_name());
    }

    @Override
    public void onExitRoomResult(boolean success) {
        // Finishes whatever the success value is.
        finish();
    }

    @Override
    public void startMatchSuccess() {
        // The room is not exited, because the same rankRoom is passed on to RankMatchActivity.
        TopicHelper.removeInterceptInvite(getClass().getName());
        RankMatchActivity.forword(RankSelectActivity.this, rankRoom);
        finish();
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so finish and the TopicHelper calls run
     * there. They follow the same exit steps as onBackClick.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitSelectActivity(AcceptInviteEvent event) {
        TopicHelper.removeInterceptInvite(getClass().getName());
        TopicHelper.exitRoom(rankRoom.getRankId(), rankRoom.getChatrooms(), false, rankRoom.isNotBase64RoomId());
        finish();
    }
}
