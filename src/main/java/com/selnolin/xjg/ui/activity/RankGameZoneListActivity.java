/*
 * Shows the player's rank level, answer statistics and a list of game zones, and starts room
 * creation when a zone row is tapped. On create it sets up the header and list and asks the
 * presenter for zone data; the loadRankGameZone callback stores the result and fills the level,
 * ratio, zone-list and avatar views. A row tap records that row's item and calls the presenter,
 * row 0 asking for a drill room and any other row for a rank room. The presenter answers through
 * createDrillMatchRoom or createRankMatchRoom, which complete the room from the remembered item
 * and open RankGameMatchActivity with the stored user data, so gameZoneItem and item must both be
 * set before either callback arrives.
 */
package com.selnolin.xjg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tofu.mvp.note.PMTarget;
import com.tofu.mvp.note.Presenter;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.video.utils.ClickUtil;
import com.selnolin.xjg.R;
import com.selnolin.xjg.adapter.RankZoneAdapter;
import com.selnolin.xjg.base.BaseMvpActivity;
import com.selnolin.xjg.bean.CreateRankRoom;
import com.selnolin.xjg.bean.GameZone;
import com.selnolin.xjg.bean.GameZoneItem;
import com.selnolin.xjg.bean.Level;
import com.selnolin.xjg.mvp.contract.RankGameZoneListContract;
import com.selnolin.xjg.mvp.impl.model.RankGameZoneListModel;
import com.selnolin.xjg.mvp.impl.presenter.RankGameZoneListPresenter;
import com.selnolin.xjg.view.FullyLinearLayoutManager;
import com.selnolin.xjg.view.ImageOverlyingView;
import com.selnolin.xjg.view.RadianStar;

import java.util.List;

@PMTarget(m = RankGameZoneListModel.class, p = RankGameZoneListPresenter.class)
public class RankGameZoneListActivity extends BaseMvpActivity implements RankGameZoneListContract.View, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rank_game_zone_list_back)

    Button backView;

    @BindView(R.id.rank_game_zone_list_top_bg)

    ImageView topBgView;

    @BindView(R.id.rank_game_zone_list_level_img)
    ImageView levelImg;

    @BindView(R.id.rank_game_zone_list_level_name)
    TextView levelName;

    @BindView(R.id.rank_game_zone_list_level_star)
    RadianStar levelStar;

    @BindView(R.id.rank_game_zone_list_correct_num)
    TextView correctNumText;

    @BindView(R.id.rank_game_zone_list_level_intro)
    TextView levelIntroView;

    @BindView(R.id.rank_game_zone_list_topic_num)
    TextView topicNumText;

    @BindView(R.id.rank_game_zone_list_ratio_num)
    TextView ratioNumText;

    @BindView(R.id.rank_game_zone_list_saiji_img)
    ImageView saiJiItemImg;

    @BindView(R.id.rank_game_zone_list_ph_img)
    ImageView paiWeiItemImg;

    @BindView(R.id.rank_game_zone_list_ph_overlying)
    ImageOverlyingView overlyingView;

    @Presenter
    RankGameZoneListContract.Presenter presenter;

    @BindView(R.id.rank_game_zone_list_view)
    RecyclerView rankListView;

    /**
     * Starts the screen with no extras; everything it shows is fetched by the presenter after
     * creation.
     */
    public static void forward(Context packageContext) {
        Intent intent = new Intent(packageContext, RankGameZoneListActivity.class);
        packageContext.startActivity(intent);
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState) {
        // The back button's existing layout params are changed in place, putting it below the
        // status bar by a top margin equal to the bar's height.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backView.getLayoutParams();
        layoutParams.topMargin = WindowUtil.getStatusBarHeight(this);
        Glide.with(topBgView).load(R.mipmap.bg_pai_list_top).into(topBgView);
        Glide.with(saiJiItemImg).load(R.mipmap.bg_rank_saiji_item).into(saiJiItemImg);
        Glide.with(paiWeiItemImg).load(R.mipmap.bg_rank_ph_item).into(paiWeiItemImg);
        // Nested scrolling is switched off so the list does not scroll by itself inside its
        // parent.
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        rankListView.setLayoutManager(manager);
        rankListView.setNestedScrollingEnabled(false);
        rankListView.setHasFixedSize(true);
        // The load is requested last, after the list has its layout manager, because the callback
        // may attach an adapter to it.
        presenter.loadRankGameZone();
    }

    @OnClick(R.id.rank_game_zone_list_back)
    public void onBackClick(View v) {
        finish();
    }

    @OnClick(R.id.rank_game_zone_list_saiji_img)
    public void onSaiJiItemClick(View v) {

    }

    @OnClick(R.id.rank_game_zone_list_ph_img)
    public void onRankQueueItemClick(View v) {
        GameRankerActivity.forward(this);
    }


    /**
     * Latest zone data from the presenter; both room callbacks read getMy_user from it when
     * opening the match screen.
     */
    private GameZoneItem gameZoneItem;

    @Override
    public void loadRankGameZone(GameZoneItem t) {
        // A null result is ignored, leaving the views and gameZoneItem as they were.
        if (t != null) {
            gameZoneItem = t;
            notifyLevelDataChanged(t.getMy_user());
            notifyRatioDataChanged(t.getMy_user());
            notifyZoneDataChanged(t.getInfo());
            notifyOverlyDataChanged(t.getSeniority());
        }
    }

    @Override
    public void createRankMatchRoom(CreateRankRoom room) {
        // Room size is half the zone item's number by integer division, for example number 6 gives
        // 3 and number 5 gives 2; type is set to 10 here versus 1 for a drill room, and the
        // creator is marked as homeowner.
        room.setNum(item.getNumber() / 2);
        room.setRankId(item.getId());
        room.setType(10);
        room.setHomeowner(true);
        RankGameMatchActivity.forward(this, gameZoneItem.getMy_user(), room);
    }

    @Override
    public void createDrillMatchRoom(CreateRankRoom room) {
        // A drill room is fixed at size 1 and type 1; a null room is skipped here, so nothing
        // opens.
        if (room != null) {
            room.setNum(1);
            room.setRankId(item.getId());
            room.setType(1);
            room.setHomeowner(true);
            RankGameMatchActivity.forward(this, gameZoneItem.getMy_user(), room);
        }
    }

    @Override
    public void loadLevel(Level t) {

    }

    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_rank_game_zone_list_layout;
    }

    /**
     * Avatar data comes from the seniority list of the zone response and is handed to the
     * overlying view as is.
     */
    private void notifyOverlyDataChanged(List<GameZone.UserArray.P> t) {
        overlyingView.showGameZoneAvatar(t);
    }

    private RankZoneAdapter zoneAdapter;

    /**
     * The adapter is built on first data and reused afterwards through setNewData; the click
     * listener is set on every call, which just replaces it with the same one.
     */
    private void notifyZoneDataChanged(List<GameZoneItem.Item> data) {
        if (zoneAdapter == null) {
            zoneAdapter = new RankZoneAdapter(data);
            rankListView.setAdapter(zoneAdapter);
        } else {
            zoneAdapter.setNewData(data);
        }
        zoneAdapter.setOnItemClickListener(this);
    }

    private void notifyLevelDataChanged(GameZoneItem.U data) {
        levelIntroView.setText(data.getLives_info());
        Glide.with(levelImg).load(data.getLives_bj()).into(levelImg);
        levelName.setText(data.getLevel_name());
        // An experience of 0 is shown as 5 stars, otherwise the value itself, for example 3 gives
        // 3; both star settings get the same number before show draws them.
        levelStar.setStarCount(data.getExperience() == 0 ? 5 : data.getExperience());
        levelStar.setCount(data.getExperience() == 0 ? 5 : data.getExperience());
        levelStar.show();
    }

    private void notifyRatioDataChanged(GameZoneItem.U data) {
        // Total topics is correct plus wrong answers, for example accuracy 12 and error 3 gives
        // "15"; acc is shown with a percent sign appended.
        ratioNumText.setText(data.getAcc() + "%");
        correctNumText.setText(data.getAccuracy() + "");
        topicNumText.setText((data.getAccuracy() + data.getError()) + "");
    }

    /**
     * Zone row from the last accepted tap; the room callbacks later read its id and number.
     */
    private GameZoneItem.Item item;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps go ahead only when ClickUtil.canClick() returns true; the row's item is saved
        // before the presenter call so the callback can use it.
        if (ClickUtil.canClick()) {
            item = zoneAdapter.getItem(position);
            // Row 0 always requests a drill room without an id; every other row requests a rank
            // room by its item id.
            if (position == 0) {
                presenter.createDrillMatchRoom();
            } else {
                presenter.createRankMatchRoom(item.getId());
            }
        }
    }
}
