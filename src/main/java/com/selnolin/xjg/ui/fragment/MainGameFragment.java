/*
 * Runs the game-zone page: it loads the backgrounds, places the header below the status bar and
 * the home tab strip, and builds four section holders for drill, rank, prize and theme games.
 * Setup hides the sections and then starts a refresh, which spins the refresh icon and asks the
 * presenter for game types. The success callback shows or hides the rank and prize sections, and
 * the end callback shows the drill and theme sections. A click on an item needs a login; it then
 * shows a loading popup and asks the presenter for a config or a room. Each result opens the
 * matching selection or apply screen.
 */
package com.selnolin.xjg.ui.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.tofu.mvp.note.PMTarget;
import com.tofu.mvp.note.Presenter;
import com.tofu.mvp.util.DPUtil;
import com.tofu.mvp.util.WindowUtil;
import com.tofu.mvp.xbanner.XBanner;
import com.selnolin.video.activity.MyProfitActivity;
import com.selnolin.video.bean.UserBean;
import com.selnolin.video.bean.VoteBean;
import com.selnolin.video.fragment.BaseMvpFragment;
import com.selnolin.video.utils.SpUtil;
import com.selnolin.xjg.R;
import com.selnolin.xjg.anim.Anim;
import com.selnolin.xjg.bean.CreateRankRoom;
import com.selnolin.xjg.bean.GameConfig;
import com.selnolin.xjg.bean.GameTypeBean;
import com.selnolin.xjg.bean.Level;
import com.selnolin.xjg.holder.MainDrillTypeViewHolder;
import com.selnolin.xjg.holder.MainPrizeTypeViewHolder;
import com.selnolin.xjg.holder.MainRankTypeViewHolder;
import com.selnolin.xjg.holder.MainThemeTypeViewHolder;
import com.selnolin.xjg.mvp.contract.MainGameContract;
import com.selnolin.xjg.mvp.impl.model.MainGameTypeModel;
import com.selnolin.xjg.mvp.impl.presenter.MainGameTypePresenter;
import com.selnolin.xjg.ui.activity.DrillSelectActivity;
import com.selnolin.xjg.ui.activity.MorePrizeGameActivity;
import com.selnolin.xjg.ui.activity.PrizeApplyActivity;
import com.selnolin.xjg.ui.activity.RankSelectActivity;
import com.selnolin.xjg.util.CollectionUtils;
import com.selnolin.xjg.util.GoXml;
import com.selnolin.xjg.util.TopicManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 首页游戏本Fragment
 */
@PMTarget(m = MainGameTypeModel.class,
        p = MainGameTypePresenter.class)
public class MainGameFragment extends BaseMvpFragment implements MainGameContract.View, MainRankTypeViewHolder.OnRankItemClickListener, MainPrizeTypeViewHolder.OnPrizeTypeItemClickListener {

    @BindView(R.id.main_game_bg_view)
    ImageView bgView;
    @BindView(R.id.main_game_top_bg_view)
    ImageView bgTopView;
    @BindView(R.id.main_game_avatar)
    ImageView avatar;
    @BindView(R.id.main_game_banner_view)
    XBanner banner;
    @BindView(R.id.main_game_refresh_view)
    View refreshView;
    @BindView(R.id.main_game_user_info_layout)
    LinearLayout userLayout;
    @BindView(R.id.main_game_bg_top_layout)
    RelativeLayout bannerLayout;
    @BindView(R.id.main_game_level_name)
    TextView levelNameView;
    @BindView(R.id.main_game_coin_view)
    TextView coinView;
    @BindView(R.id.main_game_add_coin_view)
    TextView addCoinView;

    private MainDrillTypeViewHolder drillTypeViewHolder;
    private MainRankTypeViewHolder rankTypeViewHolder;
    private MainPrizeTypeViewHolder prizeTypeViewHolder;
    private MainThemeTypeViewHolder themeTypeViewHolder;
    /**
     * Created on the first showLoading and reused after that; it is shared by all the request
     * flows, so each one must dismiss it when it finishes.
     */
    private LoadingPopupView loading;

    @Presenter
    MainGameContract.Presenter presenter;

    public static MainGameFragment getInstance(){
        return new MainGameFragment();
    }

    @Override
    public String getTitle() {
        return "赛区";
    }

    @Override
    protected int onCreateBindViewLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.fragment_game_layout;
    }

    @Override
    protected void onCreateBindNoteChanged(@Nullable Bundle savedInstanceState, View rootView) {
        //加载背景
        Glide.with(getContext()).load(R.mipmap.bg_main_game).into(bgView);
        Glide.with(bgTopView).load(R.mipmap.bg_main_home_game_top).into(bgTopView);

        //刷新顶部高度
        ((RelativeLayout.LayoutParams) userLayout.getLayoutParams()).topMargin =                    WindowUtil.getStatusBarHeight(getActivity()) + MainFragment.getTabHeight(getContext());
        ((RelativeLayout.LayoutParams) bannerLayout.getLayoutParams()).height =
                WindowUtil.getStatusBarHeight(getActivity()) + MainFragment.getTabHeight(getContext()) + DPUtil.dip2px(200);
        //设置广告高度
        banner.getLayoutParams().height = (WindowUtil.getScreenHeight(getContext()) - DPUtil.dip2px(40))/9;

        //绑定界面
        drillTypeViewHolder = new MainDrillTypeViewHolder(rootView);
        rankTypeViewHolder = new MainRankTypeViewHolder(rootView);
        prizeTypeViewHolder = new MainPrizeTypeViewHolder(rootView);
        themeTypeViewHolder = new MainThemeTypeViewHolder(rootView);

        // The fragment handles rank and prize clicks itself, because both need a login check and
        // the presenter.
        rankTypeViewHolder.setOnRankItemClickListener(this);
        prizeTypeViewHolder.setOnPrizeTypeItemClickListener(this);

        //隐藏所有
        hideRootLayout();
        //刷新加载页面
        onRefreshClick(refreshView);
        showUserInfo();
    }

    private void showUserInfo(){
        UserBean user = GoXml.getUser();
        if(user != null && !TextUtils.isEmpty(user.getAvatar())){
            Glide.with(getContext()).load(user.getAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(avatar);
        }
    }

    /**
     * 隐藏所有
     */
    private void hideRootLayout(){
        drillTypeViewHolder.hideDrill();
        rankTypeViewHolder.hideRank();
        prizeTypeViewHolder.hidePrize();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including after returning from login, so level, coin and avatar
        // refresh then; when logged out nothing is requested.
        if(GoXml.isLogin() && presenter != null){
            presenter.loadLevel();
            presenter.loadCoin();
            showUserInfo();
        }
    }

    @OnClick(R.id.main_game_refresh_view)
    public void onRefreshClick(View view){
        //刷新动画
        int offsetX = DPUtil.dip2px(15);
        Anim.RotateBuilder builder = Anim.with(view).rotate().setFromDegrees(0).setToDegrees(359);
        // Turns 0 to 359 degrees in 1000 ms at a steady speed around a pivot 15dp from the
        // top-left corner, and keeps repeating until one of the game-type callbacks stops it.
        builder.setPivotXValue(offsetX).setPivotYValue(offsetX).setDuration(1000).setRepeatMode(ObjectAnimator.INFINITE).setRepeatCount(ObjectAnimator.INFINITE).setInterpolator(new LinearInterpolator()).build().start();

        //加载事件
        presenter.loadGameType();
    }

    /**
     * 战力模式和奖励模式没有数据那么隐藏
     */
    @Override
    public void loadGameTypeSuccess(List<GameTypeBean> rankList, List<GameTypeBean> prizeList) {
        Anim.stop(refreshView);
        // An empty or missing list hides its section, so a section with no games leaves no blank
        // space.
        if(CollectionUtils.isEmpty(rankList)){
            //战力模式没有数据
            rankTypeViewHolder.hideRank();
        }else{
            //战力模式显示
            rankTypeViewHolder.showRank(rankList);
        }
        if(CollectionUtils.isEmpty(prizeList)){
            //奖励没有数据
            prizeTypeViewHolder.hidePrize();
        }else{
            //奖励模式显示
            prizeTypeViewHolder.showPrize(prizeList);
        }
    }

    /**
     * 加载完成
     */
    @Override
    public void loadGameTypeEnd() {
        //显示刷宝模式
        drillTypeViewHolder.showDrill(new BaseQuickAdapter.OnItemClickListener(){

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(!SpUtil.isLogin()){
                    SpUtil.toLogin();
                    return;
                }
                showLoading();
                presenter.createDrillRoom();
            }
        });
        //显示主题赛
        themeTypeViewHolder.showTheme();
        // Also clears the refresh animation here, so the spin stops on this path whether or not
        // loadGameTypeSuccess ran.
        refreshView.clearAnimation();
    }

    @Override
    public void loadConfigSuccess(GameTypeBean bean, GameConfig config, int type) {
        // The type matches the value passed in the click handlers: 1 comes from a prize item and
        // opens the apply screen, and 2 comes from a rank item and goes on to create a room.
        if(type == 1){
            PrizeApplyActivity.forword(getContext(), bean);
        }else if(type == 2){
            presenter.createRankRoom(bean);
        }
    }

    @Override
    public void loadConfigEnd(int type) {
        // Only prize flows end here; for rank flows (type 2) the loading popup stays up until
        // createRankRoom dismisses it.
        if(type == 1){
            dismissLoading();
        }
    }

    @Override
    public void createRankRoom(GameTypeBean bean, CreateRankRoom room) {
        dismissLoading();
        // Half of the game's number string, with integer division: "7" gives 3. A string that is
        // not an integer makes parseInt throw NumberFormatException.
        room.setNum(Integer.parseInt(bean.getNumber()) / 2);
        room.setRankId(bean.getId());
        RankSelectActivity.forword(getContext(), room);
    }

    @Override
    public void createDrillRoom(CreateRankRoom room) {
        dismissLoading();
        DrillSelectActivity.forword(getContext(), room);
    }

    @Override
    public void loadLevel(Level level) {
        // Results can arrive after unbind has nulled the view, so those late results are ignored.
        if(levelNameView == null){
            return;
        }
        levelNameView.setText(level.getLevel_name());
    }

    @Override
    public void loadCoin(VoteBean bean) {
        if(coinView == null){
            return;
        }
        coinView.setText(TopicManager.execte(bean.getVotes()));
    }

    @OnClick(R.id.main_game_add_coin_view)
    public void addCoinClick(View view){
        // Guests go to login; logged-in users open MyProfitActivity.
        if(!SpUtil.isLogin()){
            SpUtil.toLogin();
            return;
        }
        Intent intent = new Intent(view.getContext(), MyProfitActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Each holder gets its own onDestroy before the fragment's own teardown.
        drillTypeViewHolder.onDestroy();
        rankTypeViewHolder.onDestroy();
        prizeTypeViewHolder.onDestroy();
        themeTypeViewHolder.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onRankItemClick(GameTypeBean bean) {
        if(!SpUtil.isLogin()){
            SpUtil.toLogin();
            return;
        }
        showLoading();
        presenter.loadGameConfig(bean, 2);
    }

    @Override
    public void onPrizeTypeItemClick(GameTypeBean bean) {
        if(!SpUtil.isLogin()){
            SpUtil.toLogin();
            return;
        }
        showLoading();
        presenter.loadGameConfig(bean, 1);
    }

    @Override
    public void onPrizeTypeMoreClick(List<GameTypeBean> list) {
        //更多奖励比赛
        MorePrizeGameActivity.forword(getContext(), (ArrayList<GameTypeBean>) list);
    }

    private void showLoading(){
        if(loading == null){
            loading = new XPopup.Builder(getContext())
                    .asLoading("加载中");
        }
        // The check stops a second show while a request is still pending, for example after two
        // quick taps.
        if(!loading.isShow()){
            loading.show();
        }
    }

    private void dismissLoading(){
        // Safe to call when no popup was ever created or it is already hidden.
        if(loading != null && loading.isShow()){
            loading.dismiss();
        }
    }
}
