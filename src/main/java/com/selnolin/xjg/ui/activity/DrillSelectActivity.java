/*
 * Shows the waiting screen before a drill or themed match. It reads the room and an optional
 * member list from the intent, fills in the local player's avatar and name, and asks the presenter
 * for levels, which come back through level(). Adapters registered under four socket keys update
 * the opponent slot, start the radar scan and countdown, or open DrillActivity. matchSuccess runs
 * the same scan and countdown after a local start. Each exit path unregisters the four keys,
 * removes this class's invite intercept, releases the shared countdown and sets released so
 * onDestroy skips the same cleanup.
 */
package com.selnolin.xjg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupType;
import com.tofu.mvp.note.PMTarget;
import com.tofu.mvp.note.Presenter;
import com.tofu.mvp.util.DPUtil;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.video.bean.UserBean;
import com.selnolin.xjg.R;
import com.selnolin.xjg.anim.Anim;
import com.selnolin.xjg.base.BaseMvpActivity;
import com.selnolin.xjg.bean.Buddy;
import com.selnolin.xjg.bean.CreateRankRoom;
import com.selnolin.xjg.bean.Level;
import com.selnolin.xjg.bean.MatchStart;
import com.selnolin.xjg.bean.RankTopic;
import com.selnolin.xjg.event.AcceptInviteEvent;
import com.selnolin.xjg.holder.InviteBuddyViewHolder;
import com.selnolin.xjg.mvp.contract.DrillSelectContract;
import com.selnolin.xjg.mvp.impl.model.DrillSelectModel;
import com.selnolin.xjg.mvp.impl.presenter.DrillSelectPresenter;
import com.selnolin.xjg.socket.SocketFactory;
import com.selnolin.xjg.util.CollectionUtils;
import com.selnolin.xjg.util.GoXml;
import com.selnolin.xjg.util.TopicHelper;
import com.selnolin.xjg.util.TopicManager;
import com.selnolin.xjg.view.InviteBuddyPop;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The annotation pairs the presenter and model classes with the contract. The activity is both the
 * contract's View and the listener for rows in the invite-buddy popup.
 */
@PMTarget(p = DrillSelectPresenter.class, m = DrillSelectModel.class)
public class DrillSelectActivity extends BaseMvpActivity implements DrillSelectContract.View, InviteBuddyViewHolder.OnInviteBuddyAction {

    @Presenter
    DrillSelectContract.Presenter presenter;
    @BindView(R.id.drill_select_title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.drill_select_content_bg_view)
    ImageView bgContentView;
    @BindView(R.id.drill_select_title_view)
    TextView titleView;
    @BindView(R.id.drill_select_my_name_view)
    TextView myNameView;
    @BindView(R.id.drill_select_my_level_view)
    TextView myLevelView;
    @BindView(R.id.drill_select_my_avatar_view)
    ImageView myAvatar;
    @BindView(R.id.drill_select_to_name_view)
    TextView toNameView;
    @BindView(R.id.drill_select_to_level_view)
    TextView toLevelView;
    @BindView(R.id.drill_select_to_avatar_view)
    ImageView toAvatar;

    @BindView(R.id.drill_select_scan_layout)
    RelativeLayout scanLayout;
    @BindView(R.id.drill_select_scan_circle_view)
    ImageView scanBgView;
    @BindView(R.id.drill_select_scan_radar_view)
    ImageView radarView;

    @BindView(R.id.drill_select_count_down_view)
    TextView countDownView;

    @BindView(R.id.game_bg_view)
    ImageView bgView;
    @BindView(R.id.game_top_bg_view)
    ImageView bgTopView;

    @BindView(R.id.drill_select_start_view)
    Button startBtn;
    @BindView(R.id.drill_select_invite_view)
    Button inviteBtn;

    /**
     * Read from the "room" extra in onCreateBindNoteChanged. It is dereferenced without a null
     * check by the start, invite and exit calls.
     */
    private CreateRankRoom room;
    /**
     * The member list from the second forword overload, or null when the first overload was used.
     * When it is non-empty, setToUser puts the buttons into the waiting state. MatchStartAdapter
     * only reacts when it is non-null.
     */
    private ArrayList<UserBean> info;

    /**
     * Built on the first invite click and reused afterwards. pop receives buddy lists and row
     * updates, while popupView shows or hides it.
     */
    private BasePopupView popupView;
    private InviteBuddyPop pop;
    /**
     * The row chosen in the invite popup. It is kept because inviteBuddy(boolean) gets no row of
     * its own and must update this one.
     */
    private UserBean invitedUser;
    private int invitedPosition;
    /**
     * Set once an exit path has done the cleanup, so onDestroy does not repeat the unregistering.
     */
    private boolean released;

    /**
     * Opens the screen with no member list, so setToUser leaves both buttons active.
     */
    public static void forword(Context cxt, CreateRankRoom room) {
        Intent intent = new Intent(cxt, DrillSelectActivity.class);
        intent.putExtra("room", room);
        cxt.startActivity(intent);
    }

    /**
     * Also passes the room's members, which makes the screen open in the waiting state with the
     * opponent already filled in.
     */
    public static void forword(Context cxt, CreateRankRoom room, ArrayList<UserBean> info) {
        Intent intent = new Intent(cxt, DrillSelectActivity.class);
        intent.putExtra("room", room);
        intent.putExtra("info", info);
        cxt.startActivity(intent);
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle bundle) {
        // The extras are read first because the room checks and setToUser below depend on them.
        this.room = (CreateRankRoom) getIntent().getSerializableExtra("room");
        this.info = (ArrayList<UserBean>) getIntent().getSerializableExtra("info");
        ((RelativeLayout.LayoutParams) titleLayout.getLayoutParams()).topMargin = WindowUtil.getStatusBarHeight(this);
        Glide.with(bgView).load(R.mipmap.bg_prize).into(bgView);
        Glide.with(bgTopView).load(R.mipmap.bg_prize_game_top).into(bgTopView);
        Glide.with(bgContentView).load(R.mipmap.bg_rank_wait).into(bgContentView);

        Glide.with(scanBgView).load(R.mipmap.icon_prize_radar_cricle).into(scanBgView);
        Glide.with(radarView).load(R.mipmap.icon_prize_radar_scan).into(radarView);
        scanLayout.setVisibility(View.GONE);

        UserBean user = GoXml.getUser();
        Glide.with(myAvatar).load(user.getAvatar()).apply(RequestOptions.errorOf(R.mipmap.icon_avatar_placeholder).circleCrop()).into(myAvatar);
        myNameView.setText(user.getUser_nicename());
        // Index 1 requests the local player's level; the answer arrives as level(1, …).
        presenter.getLevel(1);
        if (this.room.isTheme()) {
            titleView.setText("专题赛");
        }
        // Adds this class name to TopicHelper's invite intercept. Every exit path removes it
        // again.
        TopicHelper.addInterceptInvite(getClass().getName());

        // Each socket key gets its own adapter. All four keys are unregistered again when the
        // screen is left.
        SocketFactory.register("start", new StartAdapter());
        SocketFactory.register("user", new RoomChangedAdapter());
        SocketFactory.register("matching", new MatchStartAdapter());
        SocketFactory.register("sign_out", new RoomUserExitAdapter());

        setToUser();
    }

    /**
     * Runs only when a member list was given. It locks both buttons in the waiting look, then
     * fills the opponent slot from each member whose id differs from the local id. If several
     * members differ, the last one stays shown, and each of them triggers another level request
     * for index 2.
     */
    private void setToUser() {
        if (CollectionUtils.isNotEmpty(this.info)) {
            startBtn.setBackgroundResource(R.drawable.bg_prize_applyed);
            startBtn.setText("等待匹配");
            inviteBtn.setBackgroundResource(R.drawable.bg_prize_applyed);
            String id = GoXml.getUserId();
            for (UserBean bean : info) {
                if (!TextUtils.equals(id, bean.getId())) {
                    presenter.getLevel(2);
                    toNameView.setText(bean.getUser_nicename());
                    Glide.with(toAvatar).load(bean.getAvatar()).apply(RequestOptions.errorOf(R.mipmap.icon_avatar_placeholder).circleCrop()).into(toAvatar);
                }
            }
        }
    }

    /**
     * The toolbar back button leaves through exitRoom with only the chat room, whatever the theme.
     * System back uses the theme-specific exit calls instead.
     */
    @OnClick(R.id.drill_select_back_btn)
    public void onBackViewClick(View view) {
        SocketFactory.unregister("start");
        SocketFactory.unregister("user");
        SocketFactory.unregister("matching");
        SocketFactory.unregister("sign_out");
        TopicHelper.removeInterceptInvite(getClass().getName());
        TopicHelper.exitRoom(false, room.getChatrooms());
        TopicManager.getInstance().releaseCountDownTimerDisposable();
        released = true;
        finish();
    }

    @OnClick(R.id.drill_select_start_view)
    public void onStartGameClick(View view) {
        // The button's text serves as the state flag. Once it shows the waiting label written by
        // setToUser or matchSuccess, further taps are ignored.
        if (!TextUtils.equals("等待匹配", startBtn.getText())) {
            presenter.startMatch(room.isTheme(), room.getChatrooms());
        }
    }

    @OnClick(R.id.drill_select_invite_view)
    public void onInviteBuddyClick(View view) {
        if (!TextUtils.equals("等待匹配", startBtn.getText())) {
            // Type 1 is stored on the room here, and onInviteBuddyItemClick later sends
            // room.getType() with each invite.
            room.setType(1);
            createInviteBuddyPop();
            popupView.toggle();
            // The listener is set on every open, so row taps and the close action in the popup
            // call back into this activity.
            pop.setAction(this);
        }
    }

    /**
     * pop and popupView are created together, so popupView being non-null means pop exists as
     * well.
     */
    private void createInviteBuddyPop() {
        if (popupView == null) {
            pop = new InviteBuddyPop(this);
            popupView = new XPopup.Builder(this).popupType(PopupType.Bottom).popupAnimation(PopupAnimation.TranslateFromBottom).asCustom(pop);
        }
    }

    /**
     * Index 1 fills in the local player's level and index 2 the opponent's. Any other index is
     * ignored.
     */
    @Override
    public void level(int index, Level level) {
        if (index == 1) {
            //me
            myLevelView.setText(level.getLevel_name());
        } else if (index == 2) {
            //to
            toLevelView.setText(level.getLevel_name());
        }
    }

    /**
     * Called after startMatch succeeds. Writing the waiting label also blocks the start and invite
     * click handlers from then on.
     */
    @Override
    public void matchSuccess() {
        startBtn.setBackgroundResource(R.drawable.bg_prize_applyed);
        startBtn.setText("等待匹配");
        inviteBtn.setBackgroundResource(R.drawable.bg_prize_applyed);
        startScanAnim();
        startCountDown();
    }

    @Override
    public void loadBuddy(Buddy bean) {
        if (pop != null) {
            pop.notifyBuddyDataChanged(bean);
        }
    }

    /**
     * Writes 1 or 0 into the invite flag of the row stored by onInviteBuddyItemClick, then redraws
     * only that position.
     */
    @Override
    public void inviteBuddy(boolean invited) {
        if (pop != null) {
            invitedUser.setInvite(invited ? 1 : 0);
            pop.notifyItemDataChanged(invitedPosition);
        }
    }

    /**
     * Starts the shared TopicManager timer with 10. Each value it emits is shown with an "s"
     * suffix, for example "7s". When the value equals 1, the presenter is asked to start the
     * drill, and the rank id is passed only for themed rooms (null otherwise).
     */
    private void startCountDown() {
        TopicManager.getInstance().countDownTimer(10, new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                countDownView.setText(aLong + "s");
                if (aLong == 1) {
                    presenter.startDrill(room.isTheme(), room.isTheme() ? room.getRankId() : null, room.getChatrooms());
                }
            }
        });
    }

    /**
     * Fades the scan layer from alpha 0 to 1 over one second. It then spins the radar image
     * endlessly at constant speed, one turn every two seconds, around a pivot on its left edge
     * 50dp down.
     */
    private void startScanAnim() {
        Anim.with(scanLayout).alpha().setTo(1).setFrom(0).setDuration(1000).build().start();
        Anim.with(radarView).rotate().setPivotYValue(DPUtil.dip2px(50)).setPivotXValue(0).setToDegrees(359).setFromDegrees(0).setDuration(2000).setRepeatCount(Animation.INFINITE).setRepeatMode(-1).setInterpolator(new LinearInterpolator()).build().start();
    }

    /**
     * A page request from the popup, passed to the presenter. The results return through
     * loadBuddy(Buddy).
     */
    @Override
    public void loadBuddy(int page, String keyword) {
        if (presenter != null) {
            presenter.loadBuddy(page, keyword);
        }
    }

    /**
     * The row and position are saved before the request goes out, so the reply can find them
     * later.
     */
    @Override
    public void onInviteBuddyItemClick(UserBean bean, int position) {
        this.invitedUser = bean;
        this.invitedPosition = position;
        if (presenter != null) {
            presenter.inviteBuddy(bean.getId(), room.getChatrooms(), room.getRankId(), room.getType());
        }
    }

    /**
     * Toggling the popup that is already shown hides it.
     */
    @Override
    public void onCloseInvitePop() {
        if (popupView != null) {
            popupView.toggle();
        }
    }

    @Override
    protected int onCreateBindViewLayoutId(Bundle bundle) {
        return R.layout.activity_drill_select_layout;
    }

    /**
     * System back leaves through the special-room exit or the drill-room exit, depending on the
     * theme flag. It passes the rank id, the chat room and the base64 flag, then does the same
     * cleanup as the other exits.
     */
    @Override
    public void onBackPressed() {
        SocketFactory.unregister("start");
        SocketFactory.unregister("user");
        SocketFactory.unregister("matching");
        SocketFactory.unregister("sign_out");
        TopicHelper.removeInterceptInvite(getClass().getName());
        if (room.isTheme()) {
            TopicHelper.exitSpecialRoom(room.getRankId(), room.getChatrooms(), false, room.isNotBase64RoomId());
        } else {
            TopicHelper.exitDrillRoom(room.getRankId(), room.getChatrooms(), false, room.isNotBase64RoomId());
        }
        TopicManager.getInstance().releaseCountDownTimerDisposable();
        released = true;
        super.onBackPressed();
    }

    /**
     * Runs on the main thread when an AcceptInviteEvent is posted. It leaves this room the same
     * way system back does, then finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitSelectActivity(AcceptInviteEvent event) {
        TopicHelper.removeInterceptInvite(getClass().getName());
        if (room.isTheme()) {
            TopicHelper.exitSpecialRoom(room.getRankId(), room.getChatrooms(), false, room.isNotBase64RoomId());
        } else {
            TopicHelper.exitDrillRoom(room.getRankId(), room.getChatrooms(), false, room.isNotBase64RoomId());
        }
        TopicManager.getInstance().releaseCountDownTimerDisposable();
        released = true;
        finish();
    }

    /**
     * Cleans up only when no other exit path has run. It does not leave the room; it only drops
     * the timer, the socket adapters and the invite intercept.
     */
    @Override
    protected void onDestroy() {
        if (!released) {
            released = true;
            TopicManager.getInstance().releaseCountDownTimerDisposable();
            SocketFactory.unregister("start");
            SocketFactory.unregister("user");
            SocketFactory.unregister("matching");
            SocketFactory.unregister("sign_out");
            TopicHelper.removeInterceptInvite(getClass().getName());
        }
        super.onDestroy();
    }

    /**
     * Handles the "matching" event. The scan and countdown start here only when the screen was
     * opened with a member list; a locally started match gets them from matchSuccess instead.
     */
    private class MatchStartAdapter implements SocketFactory.Adapter<MatchStart> {
        @Override
        public void adapter(MatchStart response) {
            if (info != null) {
                startScanAnim();
                startCountDown();
            }
        }
    }

    /**
     * Handles the "user" event, whose payload is parsed as a JSON array of members. Each member
     * other than the local user overwrites the opponent slot, and the level is shown as its raw
     * value turned into text.
     */
    private class RoomChangedAdapter implements SocketFactory.Adapter<String> {
        @Override
        public void adapter(String response) {
            List<UserBean> beans = JSONArray.parseArray(response, UserBean.class);
            String id = GoXml.getUserId();
            for (UserBean bean : beans) {
                if (!TextUtils.equals(id, bean.getId())) {
                    Glide.with(toAvatar).load(bean.getAvatar()).apply(RequestOptions.errorOf(R.mipmap.icon_avatar_placeholder).circleCrop()).into(toAvatar);
                    toNameView.setText(bean.getUser_nicename());
                    toLevelView.setText(bean.getLevel() + "");
                }
            }
        }
    }

    /**
     * Handles the "start" event. It copies this room's theme flag onto the received topic, opens
     * DrillActivity with it, then tears down the timer and the adapters and finishes. It makes no
     * room-exit call.
     */
    private class StartAdapter implements SocketFactory.Adapter<RankTopic> {
        @Override
        public void adapter(RankTopic response) {
            TopicHelper.removeInterceptInvite(DrillSelectActivity.this.getClass().getName());
            response.setTheme(room.isTheme());
            DrillActivity.forword(bgTopView.getContext(), response);
            TopicManager.getInstance().releaseCountDownTimerDisposable();
            SocketFactory.unregister("start");
            SocketFactory.unregister("user");
            SocketFactory.unregister("matching");
            SocketFactory.unregister("sign_out");
            released = true;
            finish();
        }
    }

    /**
     * Handles the "sign_out" event. Any non-empty payload resets the opponent slot to the
     * placeholder avatar, a dashed level and a fixed seat label.
     */
    private class RoomUserExitAdapter implements SocketFactory.Adapter<String> {
        @Override
        public void adapter(String response) {
            if (!TextUtils.isEmpty(response)) {
                toLevelView.setText("----");
                toNameView.setText("等待入座");
                Glide.with(toAvatar).load(R.mipmap.icon_avatar_placeholder).apply(RequestOptions.errorOf(R.mipmap.icon_avatar_placeholder).circleCrop()).into(toAvatar);
            }
        }
    }

}
