/*
 * Shows a banner, the user's level and a list of game zones, and opens a zone's list when it is
 * tapped. Setup asks the presenter for banners and zones. Each non-empty zone list starts a
 * presenter timer that keeps updating player counts and calls back with the row index to redraw.
 * onDestroy stops that timer. The level is requested again on each resume, but only while logged
 * in.
 */
package com.selnolin.xjg.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tofu.mvp.note.PMTarget;
import com.tofu.mvp.note.Presenter;
import com.tofu.mvp.util.WindowUtil;
import com.tofu.mvp.xbanner.XBanner;
import com.selnolin.video.fragment.BaseMvpFragment;
import com.selnolin.video.utils.SpUtil;
import com.selnolin.xjg.R;
import com.selnolin.xjg.bean.GameZone;
import com.selnolin.xjg.bean.Level;
import com.selnolin.xjg.bean.XBannerInfo;
import com.selnolin.xjg.mvp.contract.MainGameZoneContract;
import com.selnolin.xjg.mvp.impl.model.MainGameZoneModel;
import com.selnolin.xjg.mvp.impl.presenter.MainGameZonePresenter;
import com.selnolin.xjg.ui.activity.PrizeGameZoneActivity;
import com.selnolin.xjg.ui.activity.RankGameZoneListActivity;
import com.selnolin.xjg.ui.activity.ThemeGameZoneActivity;
import com.selnolin.xjg.util.CollectionUtils;
import com.selnolin.xjg.util.GoXml;
import com.selnolin.xjg.view.ImageOverlyingView;

import java.util.List;

/**
 * The game page beside the feed in MainFragment: banner, the user's level and the game zones, whose
 * player counts the presenter keeps moving. A zone's id is its catalogue type (0 ranked, 1 prize, as
 * Ranking.GetObtain counts them; 2 the theme classes, whose rooms call themselves 专题赛), which picks
 * the zone list it opens.
 */
@PMTarget(m = MainGameZoneModel.class, p = MainGameZonePresenter.class)
public class MainGameZoneFragment extends BaseMvpFragment implements MainGameZoneContract.View {

    @Presenter
    MainGameZoneContract.Presenter presenter;

    private XBanner banner;
    private TextView levelView;
    private RecyclerView zoneView;
    /**
     * Each row shows the zone's image, name and info, and its player count from user_array with
     * "人正在玩". The player-avatar strip is cleared before being filled again.
     */
    private final BaseQuickAdapter<GameZone, BaseViewHolder> adapter =
            new BaseQuickAdapter<GameZone, BaseViewHolder>(R.layout.item_game_zone_layout) {
                @Override
                protected void convert(BaseViewHolder helper, GameZone item) {
                    ImageView image = helper.getView(R.id.game_zone_item_image);
                    Glide.with(image).load(item.getImg()).placeholder(R.drawable.bg_gray_r5).into(image);
                    helper.setText(R.id.game_zone_item_name, item.getName())
                            .setText(R.id.game_zone_item_info, item.getInfo())
                            .setText(R.id.game_zone_item_number, item.getUser_array().getNuemer() + "人正在玩");
                    // showGameZone adds to what the row showed before.
                    ImageOverlyingView players = helper.getView(R.id.game_zone_item_overlying_view);
                    players.removeAllViews();
                    players.showGameZone(item.getUser_array().getUser());
                    // Registers the join button for child clicks, which open the same zone as a
                    // row tap.
                    helper.addOnClickListener(R.id.game_zone_item_join_btn);
                }
            };

    /**
     * Takes no arguments; the fragment loads everything itself during setup.
     */
    public static MainGameZoneFragment newInstance() {
        return new MainGameZoneFragment();
    }

    @Override
    public String getTitle() {
        // The text this page shows on its tab.
        return "赛区";
    }

    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_main_game_zone_layout;
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState, View root) {
        // MainFragment's tabs lie over the top of its pages.
        root.setPadding(0, WindowUtil.getStatusBarHeight(getActivity()) + MainFragment.getTabHeight(getContext()), 0, 0);
        banner = root.findViewById(R.id.main_game_zone_banner);
        levelView = root.findViewById(R.id.main_game_zone_level_view);
        zoneView = root.findViewById(R.id.main_game_zone_list_view);
        zoneView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A row tap and a join-button tap both go to openZone.
        adapter.setOnItemClickListener((a, view, position) -> openZone(adapter.getItem(position)));
        adapter.setOnItemChildClickListener((a, view, position) -> openZone(adapter.getItem(position)));
        zoneView.setAdapter(adapter);
        // The banner expects XBannerInfo models and image views; any other type fails at these
        // casts.
        banner.loadImage((xBanner, model, view, position) -> Glide.with(xBanner.getContext())
                .load(((XBannerInfo) model).getXBannerUrl()).apply(RequestOptions.centerCropTransform()).into((ImageView) view));
        presenter.loadBanner(1);
        presenter.loadGameZone();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The level needs a login and may change in a game, so it is asked for on each return.
        if (GoXml.isLogin() && presenter != null) {
            presenter.loadLevel();
        }
    }

    /**
     * Without a login this opens the login screen instead of a zone. Ids other than "0", "1" and
     * "2", including null, open nothing.
     */
    private void openZone(GameZone zone) {
        if (!SpUtil.isLogin()) {
            SpUtil.toLogin();
            return;
        }
        if (TextUtils.equals(zone.getId(), "0")) {
            RankGameZoneListActivity.forward(getContext());
        } else if (TextUtils.equals(zone.getId(), "1")) {
            PrizeGameZoneActivity.forward(getContext());
        } else if (TextUtils.equals(zone.getId(), "2")) {
            ThemeGameZoneActivity.forWard(getContext());
        }
    }

    @Override
    public void loadGameZone(List<GameZone> list) {
        // An empty or null reply keeps the current zones and starts no timer.
        if (zoneView == null || CollectionUtils.isEmpty(list)) {
            return;
        }
        adapter.setNewData(list);
        // Hands the timer the same list the adapter shows, so the indices it reports match the
        // rows.
        presenter.startCountDownRefreshGameZoneNumber(list);
    }

    @Override
    public void loadBanner(List<XBannerInfo> list) {
        if (banner == null || CollectionUtils.isEmpty(list)) {
            return;
        }
        banner.setBannerData(list);
    }

    @Override
    public void loadLevel(Level level) {
        if (levelView != null) {
            levelView.setText("我的段位：" + level.getLevel_name());
        }
    }

    @Override
    public void onCountDownRefreshGameZoneNumber(int index) {
        // Redraws only the row whose count the presenter changed.
        adapter.notifyItemChanged(index);
    }

    @Override
    public void onDestroy() {
        // Stops the count timer before the fragment is torn down, so it stops calling back into
        // this fragment's rows.
        if (presenter != null) {
            presenter.releaseCountDownRefreshGameZoneNumber();
        }
        super.onDestroy();
    }
}
