/*
 * Runs the room screen shown before a ranked or themed match. It shows the player's level, a grid
 * of member seats, a buddy-invite popup and a start button that turns into a running seconds
 * counter while matching. Presenter results come back through the View callbacks, and socket
 * events for matching, start, room joins and exits arrive through the inner adapters registered in
 * onCreateBindNoteChanged. The fields rankRoom, info and released are shared by all these paths.
 * Listeners and timers must be torn down once, either by release(), by StartAdapter or by
 * onDestroy, and the released flag records that this has happened.
 */
package com.selnolin.xjg.ui.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupType;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.tofu.mvp.note.PMTarget;
import com.tofu.mvp.note.Presenter;
import com.tofu.mvp.util.ActivityManager;
import com.tofu.mvp.util.Tu;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.video.bean.UserBean;
import com.selnolin.xjg.R;
import com.selnolin.xjg.adapter.RankGameMatchMemberAdapter;
import com.selnolin.xjg.adapter.RankLevelAdapter;
import com.selnolin.xjg.base.BaseMvpActivity;
import com.selnolin.xjg.bean.Buddy;
import com.selnolin.xjg.bean.CreateRankRoom;
import com.selnolin.xjg.bean.GameZoneItem;
import com.selnolin.xjg.bean.Level;
import com.selnolin.xjg.bean.MatchStart;
import com.selnolin.xjg.bean.RankTopic;
import com.selnolin.xjg.holder.InviteBuddyViewHolder;
import com.selnolin.xjg.mvp.contract.RankGameMatchContract;
import com.selnolin.xjg.mvp.impl.model.RankGameMatchModel;
import com.selnolin.xjg.mvp.impl.presenter.RankGameMatchPresenter;
import com.selnolin.xjg.socket.SocketFactory;
import com.selnolin.xjg.util.CollectionUtils;
import com.selnolin.xjg.util.GoXml;
import com.selnolin.xjg.util.TopicHelper;
import com.selnolin.xjg.util.TopicManager;
import com.selnolin.xjg.view.InviteBuddyPop;
import com.selnolin.xjg.view.RadianStar;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

@PMTarget(m = RankGameMatchModel.class, p = RankGameMatchPresenter.class)
public class RankGameMatchActivity extends BaseMvpActivity implements RankGameMatchContract.View, InviteBuddyViewHolder.OnInviteBuddyAction, BaseQuickAdapter.OnItemClickListener{

    /**
     * Passes the player's level data as "u", so the screen draws it directly instead of asking the
     * presenter for it.
     */
    public static void forward(Context context, GameZoneItem.U u,CreateRankRoom rankRoom){
        Intent intent = new Intent(context, RankGameMatchActivity.class);
        intent.putExtra("u", u);
        intent.putExtra("rankRoom", rankRoom);
        context.startActivity(intent);
    }

    /**
     * Opens the screen with no preloaded level and no existing members, so the level is fetched
     * and the solo quick-start path applies.
     */
    public static void forward(Context context, CreateRankRoom rankRoom) {
        Intent intent = new Intent(context, RankGameMatchActivity.class);
        intent.putExtra("rankRoom", rankRoom);
        context.startActivity(intent);
    }

    /**
     * Adds "info", the users already in the room; a non-empty list changes the button label and
     * sends the counter into its start-game branch.
     */
    public static void forword(Context context, CreateRankRoom rankRoom, ArrayList<UserBean> info) {
        Intent intent = new Intent(context, RankGameMatchActivity.class);
        intent.putExtra("rankRoom", rankRoom);
        intent.putExtra("info", info);
        context.startActivity(intent);
    }

    @Presenter
    RankGameMatchContract.Presenter presenter;

    @BindView(R.id.rank_game_match_title_text)
    TextView titleView;
    @BindView(R.id.rank_game_match_title_layout)
    RelativeLayout titleLayout;

    @BindView(R.id.rank_game_match_level_img)
    ImageView levelImg;
    @BindView(R.id.rank_game_match_level_star)
    RadianStar starView;
    @BindView(R.id.rank_game_match_level_name_view)
    TextView levelText;
    @BindView(R.id.rank_game_match_level_intro_view)
    TextView levelIntroView;
    @BindView(R.id.rank_game_match_level_list_view)
    RecyclerView levelListView;

    @BindView(R.id.rank_game_match_member_view)
    RecyclerView memberView;
    private RankGameMatchMemberAdapter matchMemberAdapter;
    /**
     * Users already in the room; it is never null after creation. The socket adapters update it,
     * and an empty list selects the matching path in startMatchCountDown.
     */
    private ArrayList<UserBean> info;
    private CreateRankRoom rankRoom;
    /**
     * The player's level, set from either U.getLevel or Level.getLifting and handed to
     * RankLevelAdapter to build the level strip.
     */
    private int level;

    @BindView(R.id.rank_game_match_action_layout)
    LinearLayout actionLayout;
    @BindView(R.id.rank_game_match_invite_buddy)
    Button inviteBuddyView;
    @BindView(R.id.rank_game_match_start_view)
    Button startGameView;

    private BasePopupView popupView;
    private InviteBuddyPop pop;

    /**
     * Remember the buddy row last tapped so that the asynchronous inviteBuddy(flag) result can
     * update that same row.
     */
    private int invitedPosition;
    private UserBean invitedUser;
    /**
     * Set once cleanup has run, so onDestroy does not unregister listeners and timers a second
     * time.
     */
    private boolean released;

    @Override
    protected void onCreateBindNoteChanged(Bundle bundle) {
        ((LinearLayout.LayoutParams) titleLayout.getLayoutParams()).topMargin = WindowUtil.getStatusBarHeight(this);
        // Optional; only the first forward overload supplies it.
        GameZoneItem.U u=(GameZoneItem.U)getIntent().getSerializableExtra("u");
        // Assumed non-null below: every path reads its num, type and homeowner flag without a
        // check.
        rankRoom = (CreateRankRoom) getIntent().getSerializableExtra("rankRoom");
        info = (ArrayList<UserBean>) getIntent().getSerializableExtra("info");
        if (info == null) {
            info = new ArrayList<>();
        }
        memberView.setNestedScrollingEnabled(false);

        // Column count follows room size. A room of 8 gets 5 columns over two rows, a room of 3
        // gets 3 columns, and a room of 1 gets 2 so the empty seat shows beside the player.
        if (rankRoom.getNum() > 5) {
            memberView.setLayoutManager(new GridLayoutManager(this, 5));
        } else {
            memberView.setLayoutManager(new GridLayoutManager(this, rankRoom.getNum() == 1 ? 2 : rankRoom.getNum()));
        }

        // A single-row horizontal grid, so the levels scroll sideways.
        levelListView.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
        levelListView.setNestedScrollingEnabled(false);


        // Default total of 5 stars until level data arrives.
        starView.setStarCount(5);

        //显示创建局的成员
        showCreateMember();
        // Level data comes either from the intent or, when absent, from the presenter through the
        // loadLevel callback.
        if (u != null) {
            showUserInfo(u);
        } else {
            presenter.loadLevel();
        }
        // This first request may finish before level is set. loadLevel therefore requests the list
        // again so the adapter is rebuilt with the right level.
        presenter.loadLevels();


        // Replaces the placeholder grid only when the intent carried members; otherwise the grid
        // from showCreateMember stays.
        notifyRankGameMemberDataChanged(info);

        // With existing members the button shows a waiting label; type 1 rooms get their own
        // label.
        if (CollectionUtils.isNotEmpty(info)) {
            startGameView.setText("等待匹配");
            if (rankRoom.getType() == 1) {
                startGameView.setText("等待开始");
            }
        }

        // Type 10 takes precedence over the theme flag when choosing the title.
        if (rankRoom.getType() == 10) {
            titleView.setText("排位赛");
        } else if (rankRoom.isTheme()) {
            titleView.setText("专题赛");
        } else {
            titleView.setText("单人赛");
        }

        // Registered under this class name and removed under the same name in every cleanup path.
        TopicHelper.addInterceptInvite(getClass().getName());

        //注册匹配监听
        SocketFactory.register("matching", new MatchStartAdapter());
        //注册开始监听
        SocketFactory.register("start", new StartAdapter());
        //注册玩家加入监听
        SocketFactory.register("user", new RoomChangedAdapter());
        //注册退出监听
        SocketFactory.register("sign_out", new RoomUserExitAdapter());

    }

    /**
     * Draws level data passed in the intent. Experience 0 keeps a star total of 5 with a count of
     * 0; experience 3 gives a total of 3 and a count of 3.
     */
    private void showUserInfo(GameZoneItem.U u){
        Glide.with(levelImg).load(u.getThumb_mark()).into(levelImg);
        starView.setStarCount(u.getExperience() == 0 ? 5 : u.getExperience());
        starView.setCount(u.getExperience());
        starView.show();

        levelText.setText(u.getLevel_name());
        levelIntroView.setText(u.getLives_info());

        level = u.getLevel();
    }
    /**
     * Seat slots for the grid; a null entry is an empty seat that opens the invite popup when
     * tapped.
     */
    private List<UserBean> members = new ArrayList<>();

    /**
     * Builds num empty seats, or 2 seats when num is 1, and places the current user at index
     * num/2. For example num 5 puts the user at index 2, and num 1 at index 0. num must be at
     * least 1, or set(num/2) has no slot to fill.
     */
    private void showCreateMember() {
        //记录第一人
        int num = rankRoom.getNum();
        if (num == 1) {
            members.add(null);
            members.add(null);
        } else {
            for (int i = 0; i < num; i++) {
                members.add(null);
            }
        }
        UserBean user = GoXml.getUser();

        // Marks the local user with 1 when they own the room and 2 otherwise.
        user.setHomeowner(rankRoom.isHomeowner() ? 1 : 2);

        members.set(num / 2, user);

        matchMemberAdapter = new RankGameMatchMemberAdapter(members);
        matchMemberAdapter.setOnItemClickListener(this);
        memberView.setAdapter(matchMemberAdapter);
    }

    /**
     * Empty or null lists are ignored, so the existing seats stay on screen.
     */
    private void notifyRankGameMemberDataChanged(List<UserBean> userBeans) {
        if (CollectionUtils.isNotEmpty(userBeans)) {
            notifyMemberChanged(userBeans);
        }
    }

    /**
     * Leaving goes through the same confirmation as the system back button.
     */
    @OnClick(R.id.rank_game_match_back_view)
    public void onBackViewClick(View v) {
        showTips();
    }

    @OnClick(R.id.rank_game_match_start_view)
    public void onStartGameViewClick(View v) {
        // A visible invite button means matching has not begun, because loadStartGameViewAnim
        // hides it and startTopic(false) shows it again. Only the room owner can ask the presenter
        // to start; others get a waiting toast.
        if (inviteBuddyView.isShown()) {
            if (isHomeowner()) {
                //发送开始匹配
                presenter.startMatch(rankRoom.getChatrooms(),rankRoom.getRankId(),rankRoom.getType(),rankRoom.isTheme());
            } else {
                Tu.get().tu("等待房主开始");
            }
        }
    }

    private void showStartMatchAndCountDown() {
        inviteBuddyView.setVisibility(View.GONE);
        startMatchCountDown();
    }

    /**
     * Zeroes both weights so the explicit width takes over, then widens the start button from its
     * current width to the full action row over 500 ms. Hiding the invite button also switches the
     * screen out of the pre-match state. The null check keeps late animation frames from touching
     * a view that is gone.
     */
    private void loadStartGameViewAnim() {
        inviteBuddyView.setVisibility(View.INVISIBLE);
        ((LinearLayout.LayoutParams) inviteBuddyView.getLayoutParams()).weight = 0f;
        ((LinearLayout.LayoutParams) startGameView.getLayoutParams()).weight = 0f;

        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setIntValues(startGameView.getWidth(), actionLayout.getWidth());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (startGameView != null) {
                    int value = (int) animation.getAnimatedValue();
                    startGameView.getLayoutParams().width = value;
                    startGameView.requestLayout();
                }
            }
        });
        valueAnimator.start();
    }

    /**
     * Shows each timer tick as seconds on the button. With no members, or in a type 10 room, the
     * owner calls startTopic when the tick equals the configured time. Otherwise the owner calls
     * it at tick 3. In both branches tick 60 shows a failure toast and leaves the room. Because of
     * the else-if, if the configured time were 60, the owner would start the topic at that tick
     * instead of failing.
     */
    private void startMatchCountDown() {
        long countDownTime = TopicManager.getInstance().getConfigTopicCountDownTime();
        // Read once, before the timer starts, so every tick uses the same ownership value.
        boolean isHomeowner = isHomeowner();
        if (CollectionUtils.isEmpty(info) || rankRoom.getType() == 10) {
            startGameView.setText("正在匹配 0s");
        } else {
            startGameView.setText("正在开启比赛 0s");
        }
        TopicManager.getInstance().startCountTimer(new Consumer<Long>() {
            @Override
            public void accept(Long count) throws Exception {
                if (CollectionUtils.isEmpty(info) || rankRoom.getType() == 10) {
                    startGameView.setText("正在匹配 " + count + "s");
                    if (count == countDownTime && isHomeowner) {
                        presenter.startTopic(rankRoom.getChatrooms(),rankRoom.getRankId(),rankRoom.getType(),rankRoom.isTheme());
                    }else if(count==60){
                        Tu.get().tu("匹配失败");
                        release();
                        finish();
                    }
                } else {
                    startGameView.setText("正在开启比赛 " + count + "s");
                    if (count == 3) {
                        if (isHomeowner) {
                            presenter.startTopic(rankRoom.getChatrooms(),rankRoom.getRankId(),rankRoom.getType(),rankRoom.isTheme());
                        }
                    }else if(count==60){
                        Tu.get().tu("开启失败");
                        release();
                        finish();
                    }
                }
            }
        });
    }

    private boolean isHomeowner() {
        return rankRoom.isHomeowner();
    }

    /**
     * Builds the popup on first use, then toggles it open or shut. The action listener is set
     * again on each click.
     */
    @OnClick(R.id.rank_game_match_invite_buddy)
    public void onInviteBuddyViewClick(View v) {
        createInviteBuddyPop();
        popupView.toggle();
        pop.setAction(this);
    }

    /**
     * The popup and its content are created once and reused. pop stays null until the first invite
     * click, so buddy results that arrive earlier are dropped.
     */
    private void createInviteBuddyPop() {
        if (popupView == null) {
            pop = new InviteBuddyPop(this);
            popupView = new XPopup.Builder(this)
                    .popupType(PopupType.Bottom)
                    .popupAnimation(PopupAnimation.TranslateFromBottom)
                    .asCustom(pop);
        }
    }

    @OnClick(R.id.rank_game_match_level_intro_view)
    public void onLevelIntroViewClick(View view) {
    }

    /**
     * Same star rules as showUserInfo, but using tiny. level comes from getLifting, and the level
     * list is requested again so its adapter gets this value.
     */
    @Override
    public void loadLevel(Level l) {
        Glide.with(levelImg).load(l.getThumb_mark()).into(levelImg);
        starView.setStarCount(l.getTiny() == 0 ? 5 : l.getTiny());
        starView.setCount(l.getTiny());
        starView.show();

        levelText.setText(l.getLevel_name());
        level = l.getLifting();
        presenter.loadLevels();
    }

    /**
     * Starts the animation and counter only while still in the pre-match state, so a matching
     * socket event that already did this is not repeated.
     */
    @Override
    public void startMatchSuccess() {
        if (inviteBuddyView.isShown()) {
            loadStartGameViewAnim();
            startMatchCountDown();
        }
    }

    /**
     * Only a failed start changes the UI. It stops the counter, restores equal weights and
     * WRAP_CONTENT width to undo the animation's fixed width, and resets the label according to
     * whether the room has members.
     */
    @Override
    public void startTopic(boolean flag) {
        if (!flag) {
            TopicManager.getInstance().releaseCountTimerDisposable();
            inviteBuddyView.setVisibility(View.VISIBLE);
            ((LinearLayout.LayoutParams) inviteBuddyView.getLayoutParams()).weight = 1f;

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) startGameView.getLayoutParams();
            layoutParams.weight = 1f;
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            startGameView.setText(CollectionUtils.isEmpty(info) ? "快速开始" : "立即开启");
            inviteBuddyView.requestLayout();
            startGameView.requestLayout();
        }
    }

    /**
     * An empty result keeps the current strip. Each non-empty result builds a new adapter with the
     * current level.
     */
    @Override
    public void loadLevels(List<Level> data) {
        if (CollectionUtils.isNotEmpty(data)) {
            RankLevelAdapter rankLevelAdapter = new RankLevelAdapter(data, level);
            levelListView.setAdapter(rankLevelAdapter);
        }
    }

    /**
     * Results are passed on only when the popup exists.
     */
    @Override
    public void loadBuddy(Buddy buddy) {
        if (pop != null) {
            pop.notifyBuddyDataChanged(buddy);
        }
    }

    /**
     * Stores the result on the buddy tapped last (1 for invited, 0 otherwise) and refreshes that
     * row. This relies on onInviteBuddyItemClick having set invitedUser first.
     */
    @Override
    public void inviteBuddy(boolean flag) {
        if (pop != null) {
            invitedUser.setInvite(flag ? 1 : 0);
            pop.notifyItemDataChanged(invitedPosition);
        }
    }

    /**
     * Called by the popup for paging and name search, and passed straight to the presenter.
     */
    @Override
    public void loadBuddy(final int page, String name) {
        if (presenter != null) {
            presenter.loadBuddy(page, name);
        }
    }

    @Override
    public void onInviteBuddyItemClick(UserBean userBean, int position) {
        // Saved before the request so the inviteBuddy(flag) callback can find the row.
        this.invitedUser = userBean;
        this.invitedPosition = position;
        if (presenter != null) {
            //邀请成功或者取消
            presenter.inviteBuddy(userBean.getId(), rankRoom.getChatrooms(),rankRoom.getRankId(),rankRoom.getType(),rankRoom.isTheme());
        }
    }

    @Override
    public void onCloseInvitePop() {
        if (popupView != null) {
            popupView.toggle();
        }
    }

    /**
     * Tapping an empty seat before matching starts opens the invite popup, just like the invite
     * button. Here info is the tapped seat, not the field of that name.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        UserBean info = matchMemberAdapter.getItem(position);

        if (info == null && inviteBuddyView.isShown()) {
            onInviteBuddyViewClick(memberView);
        }
    }

    /**
     * Pads the list given to it, not a copy. In type 1 rooms a lone member gets one empty seat. In
     * type 10 rooms the list is filled with nulls up to num, so 3 users in a room of 5 gain 2
     * empty seats. Empty or null input leaves the grid unchanged.
     */
    private void notifyMemberChanged(List<UserBean> data) {
        if (CollectionUtils.isNotEmpty(data)) {
            if (rankRoom.getType() == 1) {
                if (data.size() == 1) {
                    //添加一个占位符
                    data.add(null);
                }
            }
            if (rankRoom.getType() == 10) {
                //补位
                for (int i = 0; i < rankRoom.getNum(); i++) {
                    if (i >= data.size()) {
                        data.add(null);
                    }
                }
            }
            matchMemberAdapter.setNewData(data);
        }
    }

    /**
     * Back goes through the exit confirmation instead of closing at once.
     */
    @Override
    public void onBackPressed() {
        showTips();
    }

    /**
     * The room is left only when the user confirms leaving.
     */
    private void showTips() {
        // Only confirming leaves; dismissing the dialog keeps the room and its listeners.
        new XPopup.Builder(this)
                .asConfirm("提示", "确定要退出吗？", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        release();
                        finish();
                    }
                }).show();
    }

    /**
     * releaseCountDownTimerDisposable
     * releaseCountTimerDisposable
     * 注销匹配监听
     * 注销开始监听
     */
    private void release() {
        // Set first, so onDestroy after finish() skips its own cleanup.
        released = true;
        TopicManager.getInstance().releaseCountDownTimerDisposable();
        TopicManager.getInstance().releaseCountTimerDisposable();
        SocketFactory.unregister("start");
        SocketFactory.unregister("user");
        SocketFactory.unregister("matching");
        SocketFactory.unregister("sign_out");
        TopicHelper.removeInterceptInvite(getClass().getName());
        //退出群
        TopicHelper.exitCreateRoom(rankRoom, !inviteBuddyView.isShown());
    }

    /**
     * Covers destruction without release(), such as the system closing the screen. It frees the
     * same timers and listeners but does not exit the room.
     */
    @Override
    protected void onDestroy() {
        if (!released) {
            released = true;
            TopicManager.getInstance().releaseCountDownTimerDisposable();
            TopicManager.getInstance().releaseCountTimerDisposable();
            SocketFactory.unregister("start");
            SocketFactory.unregister("user");
            SocketFactory.unregister("matching");
            SocketFactory.unregister("sign_out");
            TopicHelper.removeInterceptInvite(getClass().getName());
        }
        super.onDestroy();
    }

    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_rank_game_match_layout;
    }

    /**
     * Handles the "user" event, whose payload is a JSON array of room members, and redraws the
     * seats. In type 1 rooms the users are appended to info without clearing it, which moves the
     * counter into its start-game branch.
     */
    private class RoomChangedAdapter implements SocketFactory.Adapter<String> {

        @Override
        public void adapter(String adapter) {
            List<UserBean> _users = JSONArray.parseArray(adapter, UserBean.class);
            notifyMemberChanged(_users);
            if (rankRoom.getType() == 1) {
                if (CollectionUtils.isNotEmpty(_users)) {
                    info.addAll(_users);
                    startGameView.setText("开启比赛");
                }
            }

        }
    }

    /**
     * A non-empty list means someone left: seats are redrawn, and type 1 rooms replace info and
     * reset the label. An empty or null list means the room is gone, so the screen leaves and
     * closes.
     */
    private class RoomUserExitAdapter implements SocketFactory.Adapter<String> {

        @Override
        public void adapter(String adapter) {
            List<UserBean> _users = JSONArray.parseArray(adapter, UserBean.class);
            if (CollectionUtils.isNotEmpty(_users)) {
                notifyMemberChanged(_users);
                if (rankRoom.getType() == 1) {
                    info.clear();
                    info.addAll(_users);
                    startGameView.setText("快速开始");
                }
            } else {
                info.clear();
                release();//退出群
                finish();
            }
        }
    }


    /**
     * Starts the same animation and counter as startMatchSuccess, but only for rooms with members
     * and only while still in the pre-match state.
     */
    private class MatchStartAdapter implements SocketFactory.Adapter<MatchStart> {

        @Override
        public void adapter(MatchStart adapter) {
            if (CollectionUtils.isNotEmpty(info)) {
                if (inviteBuddyView != null && inviteBuddyView.isShown()) {
                    loadStartGameViewAnim();
                    startMatchCountDown();
                }
            }
        }
    }

    /**
     * A null payload is ignored. Otherwise cleanup matches release() but skips exiting the room,
     * because the match moves on to RankTransitionActivity. It also closes the zone list screen
     * below this one and then this screen.
     */
    private class StartAdapter implements SocketFactory.Adapter<RankTopic> {
        @Override
        public void adapter(RankTopic adapter) {
            if (adapter != null) {
                //注销ws
                SocketFactory.unregister("start");
                SocketFactory.unregister("user");
                SocketFactory.unregister("matching");
                SocketFactory.unregister("sign_out");
                TopicManager.getInstance().releaseCountDownTimerDisposable();
                TopicManager.getInstance().releaseCountTimerDisposable();
                TopicHelper.removeInterceptInvite(RankGameMatchActivity.class.getName());
                released = true;
                RankTransitionActivity.forward(RankGameMatchActivity.this, adapter, rankRoom);
                ActivityManager.getInstance().popActivitys(RankGameZoneListActivity.class);
                finish();
            }
        }
    }
}
