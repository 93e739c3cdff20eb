/*
 * Lists the game zones of the current district under a banner, or shows an empty state with invite
 * art and an intro text when there are none. A pull refresh or a district change asks the
 * presenter for zones and banners, and the results come back through loadGameArea and
 * loadGameBanner. While zones are listed, two timers run: the one here reloads the zones every two
 * minutes, and a presenter timer calls onCountDownRefreshGameZoneNumber with a row to redraw. Both
 * timers stop on pause or on an empty result and restart on resume. Row clicks and offline chat
 * require login.
 */
package com.selnolin.xjg.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tofu.mvp.note.PMTarget;
import com.tofu.mvp.note.Presenter;
import com.tofu.mvp.util.WindowUtil;
import com.tofu.mvp.xbanner.XBanner;
import com.selnolin.video.CommonAppConfig;
import com.selnolin.video.fragment.BaseMvpFragment;
import com.selnolin.video.utils.GlideCatchUtil;
import com.selnolin.video.utils.SpUtil;
import com.selnolin.xjg.R;
import com.selnolin.xjg.adapter.MainNearbyGameAdapter;
import com.selnolin.xjg.bean.ApplyResult;
import com.selnolin.xjg.bean.GameTypeBean;
import com.selnolin.xjg.bean.XBannerInfo;
import com.selnolin.xjg.mvp.contract.NearbyGameContract;
import com.selnolin.xjg.mvp.impl.model.NearbyGameModel;
import com.selnolin.xjg.mvp.impl.presenter.NearbyGamePresenter;
import com.selnolin.xjg.ui.activity.PrizeActivity;
import com.selnolin.xjg.ui.activity.PrizeGameZoneGiftActivity;
import com.selnolin.xjg.util.CollectionUtils;
import com.selnolin.xjg.view.JzvdStdTikTok;
import com.selnolin.xjg.view.UpJoinMessageDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * PMTarget pairs NearbyGameModel and NearbyGamePresenter with this view. The presenter field is
 * null-checked in the timer and lifecycle code.
 */
@PMTarget(m = NearbyGameModel.class,p = NearbyGamePresenter.class)
public class NearbyGameFragment extends BaseMvpFragment implements OnRefreshListener, NearbyGameContract.View,BaseQuickAdapter.OnItemClickListener{

    @BindView(R.id.main_nearby_game_smart)
    SmartRefreshLayout smartView;

    @BindView(R.id.main_nearby_game_join_layout)
    RelativeLayout joinLayout;

    @BindView(R.id.main_nearby_game_area_list)
    RecyclerView gameView;

    @BindView(R.id.main_nearby_game_empty_bg)
    ImageView emptyBgView;

    @BindView(R.id.main_nearby_game_empty_invite_img)
    ImageView inviteImg;

    @BindView(R.id.main_nearby_game_empty_banner_image)
    ImageView emptyBannerImg;

    @BindView(R.id.main_nearby_game_empty_app_intro)
    TextView emptyIntroText;

    @BindView(R.id.main_nearby_game_empty_banner_video)
    JzvdStdTikTok videoView;

    @BindView(R.id.main_nearby_game_banner)
    XBanner banner;


    @Presenter
    NearbyGameContract.Presenter presenter;

    private MainNearbyGameAdapter gameAdapter;

    /**
     * Handle of the two-minute reload timer. It is null whenever no timer is running.
     */
    private  Disposable countDownRefreshGameZoneDataDisposable;

    /**
     * Holds the last district given to locateChanged, which is passed to the join dialog.
     * onRefresh and the timer read the district from CommonAppConfig instead.
     */
    private String dest;
    /**
     * Holds the zone tapped last, which applyPrizeSuccess reads later.
     */
    private GameTypeBean item;

    public NearbyGameFragment() {
    }

    public static NearbyGameFragment newInstance() {
        return new NearbyGameFragment();
    }

    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_main_neadby_game_layout;
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState, View rootView) {
       gameView.setNestedScrollingEnabled(true);
       gameView.setHasFixedSize(false);
       gameView.setLayoutManager(new LinearLayoutManager(getContext()));
       // Only pull to refresh is enabled, because the zone list has no paging.
       smartView.setEnableLoadMore(false);
       smartView.setOnRefreshListener(this);
       // The join layout stays hidden until the first result chooses between the list and the
       // empty state.
       joinLayout.setVisibility(View.GONE);
       // Calls the listener directly, so loading starts at once without the refresh animation.
       onRefresh(smartView);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        String city = CommonAppConfig.getInstance().getDistrict();
        // Without a known district nothing is requested, and the list and banner stay as they
        // were.
        if (!TextUtils.isEmpty(city)){
            presenter.loadGameBanner();
            presenter.loadGameArea(city);
        }
    }

    @Override
    public void loadGameArea(List<GameTypeBean> gameTypeBeans) {
        smartView.finishRefresh();
        // A non-empty result shows the list, reuses the adapter if there is one, and starts both
        // timers. The reload start disposes any running timer first, so repeated results never
        // stack timers.
        if (CollectionUtils.isNotEmpty(gameTypeBeans)){
            showView(false);
            if (gameAdapter==null){
                gameAdapter = new MainNearbyGameAdapter(gameTypeBeans);
                gameView.setAdapter(gameAdapter);
            }else {
                gameAdapter.setNewData(gameTypeBeans);
            }
            presenter.startCountDownRefreshGameZoneNumber(gameTypeBeans);
            gameAdapter.setOnItemClickListener(this);
            // Clicks on child views in a row go to the same handler as row clicks.
            gameAdapter.setOnItemChildClickListener(this::onItemClick);
            startCountDownRefreshGameZoneData();
        }else {
            // An empty result stops both timers and drops the adapter, so a later non-empty result
            // creates a new one and sets it on the list again.
            releaseCountDownRefreshGameZoneDataDisposable();
            presenter.releaseCountDownRefreshGameZoneNumber();
            if (gameAdapter!=null){
                gameAdapter.getData().clear();
                gameAdapter = null;
            }
            showView(true);
        }
    }


    private void startCountDownRefreshGameZoneData(){
        // Disposing first keeps at most one reload timer alive.
        releaseCountDownRefreshGameZoneDataDisposable();
            // With no adapter there is no list, for example on a resume before any result, so no
            // timer is started.
            if (gameAdapter==null){
                return;
            }
            // Reload the game zones of the current district every two minutes
            countDownRefreshGameZoneDataDisposable =
                    Observable.interval(2L, 2L, TimeUnit.MINUTES)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    // The first tick comes two minutes after the start, not at
                                    // once, and ticks arrive on the main thread. The district is
                                    // read on every tick, so the next reload picks up a change.
                                    if (presenter!=null){
                                        String city = CommonAppConfig.getInstance().getDistrict();
                                        presenter.loadGameArea(city);
                                    }
                                }
                            });
    }

    private void releaseCountDownRefreshGameZoneDataDisposable(){
        // Does nothing when no timer runs. Setting the field to null lets the null check stand for
        // a stopped timer.
        if (countDownRefreshGameZoneDataDisposable!=null){
            countDownRefreshGameZoneDataDisposable.dispose();
            countDownRefreshGameZoneDataDisposable = null;
        }
    }


    @Override
    public void applyPrizeSuccess(ApplyResult result) {
        // Acts only after a zone was tapped. The number, id and address of that zone are copied
        // into the result before PrizeActivity opens.
        if (item!=null){
            result.setNum(Integer.parseInt(item.getNumber()));
            result.setRanking_id(item.getId());
            result.setAddress(item.getAddress());
            PrizeActivity.forword(getContext(),result);
        }
    }

    @Override
    public void loadGameBanner(List<XBannerInfo> xBannerInfos) {
        // Each banner page loads the image at its XBannerInfo URL with a center crop into the page
        // view, which is cast to ImageView.
        this.banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                XBannerInfo info = (XBannerInfo)model;
                String imgUrl = info.getXBannerUrl();
                Glide.with(banner.getContext())
                        .load(imgUrl).apply(RequestOptions.centerCropTransform()).into((ImageView) view);
            }
        });
        this.banner.setBannerData(xBannerInfos);
    }

    @Override
    public void onCountDownRefreshGameZoneNumber(int position) {
        // Redraws only the row at that position. The null check covers a callback that arrives
        // while no adapter is set.
        if (gameAdapter!=null){
            gameAdapter.notifyItemChildViewChanged(gameAdapter.getItem(position),position);
        }
    }

    /**
     * True shows the empty state: the list and banner are hidden, and the join layout is shown
     * with its images and intro text. False shows the list and clears Glide's memory cache.
     */
    private void showView(boolean showView) {
        gameView.setVisibility(showView?View.GONE:View.VISIBLE);
        banner.setVisibility(showView?View.GONE:View.VISIBLE);
        joinLayout.setVisibility(showView?View.VISIBLE:View.GONE);
        if (showView){
            Glide.with(emptyBgView)
                    .load(R.mipmap.bg_main_nearby_game_empty)
                    .apply(RequestOptions.centerCropTransform())
                    .into(emptyBgView);
            Glide.with(inviteImg)
                    .load(R.mipmap.bg_main_nearby_invite_empty)
                    .apply(RequestOptions.fitCenterTransform())
                    .into(inviteImg);
            //加载广告图片
            Glide.with(emptyBannerImg)
                    .load(R.mipmap.bg_main_nearby_top_empty)
                    .into(emptyBannerImg);

            // Multiplying before dividing keeps precision. For a 1920-pixel screen, 1920*9 = 17280
            // and 17280/16 = 1080. For 1000 pixels the result is 9000/16 = 562.
            emptyBannerImg.getLayoutParams().height = WindowUtil.getScreenHeight(getContext())*9/16;
            videoView.getLayoutParams().height = WindowUtil.getScreenHeight(getContext())*9/16;
            videoView.setVisibility(View.GONE);

            emptyIntroText.setText("玄机阁是一款集答题竞技、短视频观看、直播、同城一体的综合性APP。\n" +
                    "答题竞技：答题竞技不仅可以玩，还可以赢取各种小奖品哦。\n" +
                    "答题竞技是让用户阅读一道题目、观看一段视频、听一段音乐后，从给出的答案中选择正确的答案，可以是单人练习赛、团队排位赛和实物奖品赛。\n" +
                    "直播竞技是在传统直播的基础上，主播可以开启答题比赛直播的一种新模式，主播可以利用参赛题目与玩家互动，直播模块平时处于隐藏状态，只有有主播开启直播间才会在用户端显示出来直播模块。\n");

        }else {
            GlideCatchUtil.getInstance().clearImageMemoryCache();
        }
    }



    @Override
    public void locateChanged(String dest) {
        // Always stores the district. Only a non-empty one reloads the zones and banners for it.
        this.dest = dest;
        if (!TextUtils.isEmpty(dest)){
            if (presenter!=null){
                presenter.loadGameArea(dest);
                presenter.loadGameBanner();
            }
        }
    }

    @Override
    public String getTitle() {
        return "赛区";
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Checks login first. The position indexes gameAdapter, because both click listeners were
        // set on it, and the tapped zone is kept for applyPrizeSuccess.
        if (!SpUtil.isLogin()){
            SpUtil.toLogin();
            return;
        }
        item = gameAdapter.getItem(position);
        PrizeGameZoneGiftActivity.forward(getContext(),item);
    }

    /**
     * Requires login, then opens the join dialog for the district last given to locateChanged,
     * which is null before the first call.
     */
    @OnClick(2131297149)
    public void onOfflineChatClick(View view) {
        if (!SpUtil.isLogin()){
            SpUtil.toLogin();
            return;
        }
        UpJoinMessageDialog.show(view.getContext(),dest);
    }
    @OnClick(2131297150)
    public void onOnlineChatClick(View view) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the timers stopped in onPause. The reload start checks gameAdapter itself, and
        // the presenter timer is given the rows currently listed.
        startCountDownRefreshGameZoneData();
        if (presenter!=null){
            if (gameAdapter!=null){
                presenter.startCountDownRefreshGameZoneNumber(gameAdapter.getData());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops both timers so that no reload or redraw runs while the fragment is paused.
        releaseCountDownRefreshGameZoneDataDisposable();
        if (presenter!=null&&gameAdapter!=null){
            presenter.releaseCountDownRefreshGameZoneNumber();
        }
    }

    @Override
    public void onDestroy() {
        // Disposes the reload timer before the base class tears the fragment down.
        releaseCountDownRefreshGameZoneDataDisposable();
        super.onDestroy();
    }
}
