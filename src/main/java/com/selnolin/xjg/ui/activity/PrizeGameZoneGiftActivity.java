/*
 * Shows the prize list for one game zone and lets the user join that zone's game. The screen is
 * opened with either a GameZoneItem.Item under "item" or a GameTypeBean under "nearby_item".
 * onCreateBindNoteChanged fills the price and title from whichever item is present and asks the
 * presenter for the gift list by that item's id. The presenter answers through
 * loadPrizeZoneGiftData, which fills the list, and through loadPrizeItemZoneGame after a join
 * attempt. Setup prefers item while joining prefers nearby_item, so both paths pick the same item
 * only when just one extra was passed.
 */
package com.selnolin.xjg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.tofu.mvp.note.PMTarget;
import com.tofu.mvp.note.Presenter;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.video.activity.MyProfitActivity;
import com.selnolin.video.utils.ClickUtil;
import com.selnolin.xjg.R;
import com.selnolin.xjg.adapter.PrizeGameGiftAdapter;
import com.selnolin.xjg.base.BaseMvpActivity;
import com.selnolin.xjg.bean.ApplyResult;
import com.selnolin.xjg.bean.GameTypeBean;
import com.selnolin.xjg.bean.GameZoneItem;
import com.selnolin.xjg.bean.GiftBean;
import com.selnolin.xjg.mvp.contract.PrizeGameZoneGiftContract;
import com.selnolin.xjg.mvp.impl.model.PrizeGameZoneGiftModel;
import com.selnolin.xjg.mvp.impl.presenter.PrizeGameZoneGiftPresenter;

import java.util.List;

@PMTarget(m = PrizeGameZoneGiftModel.class, p = PrizeGameZoneGiftPresenter.class)
public class PrizeGameZoneGiftActivity extends BaseMvpActivity implements PrizeGameZoneGiftContract.View, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.prize_game_zone_price_view)
    TextView priceView;//费用
    @BindView(R.id.prize_game_zone_gift_view)
    RecyclerView giftView;//奖品列表
    @BindView(R.id.prize_game_zone_gift_title)
    TextView titleView;//标题
    @BindView(R.id.prize_game_zone_gift_title_layout)
    RelativeLayout titleLayout;//标题布局
    /**
     * Read from the "item" extra; it is null when the screen was opened through the GameTypeBean
     * overload of forward.
     */
    private GameZoneItem.Item item;
    /**
     * Read from the "nearby_item" extra; when it is non-null, joining and apply handling take the
     * nearby path.
     */
    private GameTypeBean nearby_item;
    @Presenter
    PrizeGameZoneGiftContract.Presenter presenter;
    private PrizeGameGiftAdapter prizeGameGiftAdapter;

    /**
     * The extra key "item" must match the key read in onCreateBindNoteChanged; the other overload
     * uses "nearby_item".
     */
    public static void forward(Context context, GameZoneItem.Item item) {
        Intent intent = new Intent(context, PrizeGameZoneGiftActivity.class);
        intent.putExtra("item", item);
        context.startActivity(intent);
    }

    public static void forward(Context context, GameTypeBean item) {
        Intent intent = new Intent(context, PrizeGameZoneGiftActivity.class);
        intent.putExtra("nearby_item", item);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState) {
        // The title layout's params are cast to LinearLayout params so its top margin can be set
        // to the status bar height, which keeps the title clear of the status bar.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
        layoutParams.topMargin = WindowUtil.getStatusBarHeight(this);
        giftView.setLayoutManager(new LinearLayoutManager(this));
        giftView.setHasFixedSize(true);
        giftView.setNestedScrollingEnabled(true);
        // Both extras are read, and the one that forward did not set comes back null.
        item = (GameZoneItem.Item) getIntent().getSerializableExtra("item");
        nearby_item = (GameTypeBean) getIntent().getSerializableExtra("nearby_item");
        // A zone item takes priority; otherwise nearby_item is used and must be non-null. The
        // price gets an "x" prefix, so a price of 5 shows "x5".
        if (item != null) {
            priceView.setText("x" + item.getPrice());
            titleView.setText(item.getName() + "奖品");
        } else {
            priceView.setText("x" + nearby_item.getPrice());
            titleView.setText(nearby_item.getName() + "奖品");
        }

        presenter.loadPrizeZoneGiftData(item != null ? item.getId() : nearby_item.getId());
    }

    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_prize_game_zone_gift_layout;
    }

    @OnClick(R.id.prize_game_zone_join_layout)
    public void onStartJoinGameClick() {
        // The boolean tells the presenter which kind of id follows: true with nearby_item's id,
        // otherwise false with item's id.
        presenter.loadPrizeItemZoneGame(nearby_item != null, nearby_item != null ? nearby_item.getId() : item.getId());
    }

    @OnClick(R.id.prize_game_zone_gift_back)
    public void onBackViewClick(View view) {
        finish();
    }

    @Override
    public void loadPrizeItemZoneGame(ApplyResult applyResult) {
        // A null result does nothing. A coin value of 0 goes on to the game, and any other value
        // shows the top-up prompt.
        if (applyResult != null) {
            if (applyResult.getCoin() == 0) {
                // Copies the room size, ranking id and address from the chosen item onto the
                // result before it is handed to PrizeActivity. The nearby number is a String and
                // goes through Integer.parseInt, while the zone item's number is used as is. Zone
                // items get an empty address.
                applyResult.setNum(nearby_item != null ? Integer.parseInt(nearby_item.getNumber()) : item.getNumber());
                applyResult.setRanking_id(nearby_item != null ? nearby_item.getId() : item.getId());
                applyResult.setAddress(nearby_item != null ? nearby_item.getAddress() : "");
                PrizeActivity.forword(PrizeGameZoneGiftActivity.this, applyResult);
                // Closes this list so that backing out of the game does not return to it.
                finish();
            } else {
                showCoinTips();
            }
        }
    }

    /**
     * Confirm dialog for a low balance: cancel has no listener and only closes the dialog, and
     * confirm opens MyProfitActivity.
     */
    private void showCoinTips() {
        new XPopup.Builder(this)
                .asConfirm("提示", "余额不足，请充值！", "取消", "去充值", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        startActivity(new Intent(PrizeGameZoneGiftActivity.this, MyProfitActivity.class));
                    }
                }, null, false).show();
    }

    @Override
    public void loadPrizeZoneGiftData(List<GiftBean> giftBeans) {
        // The first call creates the adapter and attaches it, and later calls only swap in the new
        // list.
        if (prizeGameGiftAdapter == null) {
            prizeGameGiftAdapter = new PrizeGameGiftAdapter(giftBeans);
            giftView.setAdapter(prizeGameGiftAdapter);
        } else {
            prizeGameGiftAdapter.setNewData(giftBeans);
        }
        prizeGameGiftAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens GiftDetailActivity for the tapped GiftBean, taken from the adapter's current data,
        // only when ClickUtil.canClick() returns true.
        if (ClickUtil.canClick()) {
            GiftDetailActivity.forward(this, prizeGameGiftAdapter.getItem(position));
        }
    }
}
