/*
 * Lists the prize game zones and runs a strip of recent gift winners under a trophy image. On
 * create, it sets up both lists and asks the presenter for the zones. Each onResume asks again for
 * the first page of gifts; the first non-empty answer starts a timer that moves the strip every
 * two seconds until onDestroy disposes it. Tapping a zone remembers it in item and opens its gift
 * screen, and loadPrizeItemZoneGame later reads that remembered zone to complete an apply result.
 */
package com.selnolin.xjg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tofu.mvp.note.PMTarget;
import com.tofu.mvp.note.Presenter;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.xjg.R;
import com.selnolin.xjg.adapter.PrizeGameZoneAdapter;
import com.selnolin.xjg.adapter.PrizeZoneGiftAdapter;
import com.selnolin.xjg.base.BaseMvpActivity;
import com.selnolin.xjg.bean.ApplyResult;
import com.selnolin.xjg.bean.GameZoneItem;
import com.selnolin.xjg.bean.GiftBean;
import com.selnolin.xjg.mvp.contract.PrizeGameZoneContract;
import com.selnolin.xjg.mvp.impl.model.PrizeGameZoneModel;
import com.selnolin.xjg.mvp.impl.presenter.PrizeGameZonePresenter;
import com.selnolin.xjg.util.CollectionUtils;
import com.selnolin.xjg.view.AutoScrollLayoutManager;
import com.selnolin.xjg.view.FullyLinearLayoutManager;
import com.selnolin.xjg.view.NoScrollRecyclerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

@PMTarget(
    m = PrizeGameZoneModel.class,
    p = PrizeGameZonePresenter.class
)
public class PrizeGameZoneActivity extends BaseMvpActivity implements PrizeGameZoneContract.View, BaseQuickAdapter.OnItemClickListener{

    @BindView(R.id.prize_game_zone_list_back)
    Button backView;
    @BindView(R.id.prize_game_zone_list_top_bg)
    ImageView bgTopView;
    @BindView(R.id.prize_game_zone_gift_img)
    ImageView giftView;
    @BindView(R.id.prize_game_zone_get_gift_list)
    NoScrollRecyclerView giftListView;
    @BindView(R.id.prize_game_zone_list_view)
    RecyclerView prizeZoneView;

    @Presenter
    PrizeGameZoneContract.Presenter presenter;

    private PrizeZoneGiftAdapter adapter;
    private PrizeGameZoneAdapter gameZoneAdapter;
    /**
     * The zone last tapped in onItemClick; loadPrizeItemZoneGame reads its number and id, so it
     * depends on a tap having happened first.
     */
    private GameZoneItem.Item item;
    /**
     * Handle of the running scroll timer, or null when no timer runs.
     */
    private Disposable subscribe;
    /**
     * Scroll counter that the timer increments; the target position is always two past it.
     */
    private int it=1;

    public static void forward(Context context){
        context.startActivity(new Intent(context,PrizeGameZoneActivity.class));
    }

    @Override
    protected int onCreateBindViewLayoutId(@Nullable Bundle state) {
        return R.layout.activity_prize_game_zone_layout;
    }

    @Override
    protected void onCreateBindNoteChanged(@Nullable Bundle state) {
        // Moves the back button below the status bar by changing its layout params in place before
        // layout.
        RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams)backView.getLayoutParams();
        lp.topMargin= WindowUtil.getStatusBarHeight(this);
        Glide.with(bgTopView).load(R.mipmap.bg_prize_list_top).into(bgTopView);
        Glide.with(giftView).load(R.mipmap.icon_prize_trophy).into(giftView);
        giftListView.setLayoutManager(new AutoScrollLayoutManager(this));
        giftListView.setHasFixedSize(true);
        prizeZoneView.setHasFixedSize(true);
        prizeZoneView.setNestedScrollingEnabled(false);
        prizeZoneView.setLayoutManager(new FullyLinearLayoutManager(this));
        presenter.loadGameZone();
    }
    @OnClick(R.id.prize_game_zone_list_back)
    public void onBackViewClick(View view) {
        finish();
    }
    @Override
    public void loadGameZone(GameZoneItem i) {
        // Each answer builds a new adapter from the zone info, replacing any earlier one, and
        // registers this activity for row taps.
        gameZoneAdapter=new PrizeGameZoneAdapter(i.getInfo());
        prizeZoneView.setAdapter(gameZoneAdapter);
        gameZoneAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the winners every time the screen returns to the foreground, so the strip
        // reflects gifts won meanwhile.
        if (presenter!=null)
        presenter.loadPageOneGift();
    }

    @Override
    public void loadPageOneGift(List<GiftBean> type) {
        // Only the first load creates the adapter and starts the timer. Later loads swap the data
        // without restarting the scrolling, and the counter keeps its value. The looping adapter
        // needs at least one gift, so no winners yet leaves the strip empty.
        if (CollectionUtils.isEmpty(type)) {
            return;
        }
        if (adapter==null){
            adapter=new PrizeZoneGiftAdapter(type);;
            giftListView.setAdapter(adapter);
            startAutoScrollGift();
        }else {
            adapter.setNewData(type);
        }
    }

    @Override
    public void loadPrizeItemZoneGame(ApplyResult apply) {
        if (apply!=null) {
            // Takes the room size and ranking id from the tapped zone and sets an empty address,
            // unlike the apply screen, which copies the address from its game type.
            apply.setNum(item.getNumber());
            apply.setRanking_id(item.getId());
            apply.setAddress("");
            PrizeActivity.forword(this, apply);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        item = gameZoneAdapter.getItem(position);
        PrizeGameZoneGiftActivity.forward(this,item);
    }

    @OnClick(R.id.prize_game_zone_my_gift_layout)
    public void onGiftListClick(View view) {
        MyGiftListActivity.forword(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so no more ticks reach the views after the screen is gone.
        releaseAutoScrollSubscribe();
    }
    private void releaseAutoScrollSubscribe() {
        if (subscribe!=null){
            subscribe.dispose();
            subscribe=null;
        }
    }

    private void startAutoScrollGift() {
        // Disposing any earlier timer first keeps a single timer advancing the counter.
        releaseAutoScrollSubscribe();
        // The first tick comes after one second and then every two seconds. Because `it` starts at
        // 1, the first tick sets it to 2 and scrolls to position 4, and the next scrolls to 5.
        // Results are delivered on the main thread, so the RecyclerView call runs on the UI
        // thread.
        subscribe = Observable.interval(1, 2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        it++;
                        // The field becomes null once the bindings are cleared, so a tick that is
                        // still pending does nothing.
                        if (giftListView != null) {
                            giftListView.smoothScrollToPosition(it+2);
                        }
                    }
                });
    }
}
