/*
 * Lists the user's gifts with pull-to-refresh and load-more paging, and lets the user open a
 * gift's details or claim an unclaimed one. Refresh and load-more ask the presenter for page p,
 * and the results arrive in loadMyGift, which fills the adapter and advances p. Tapping a child
 * view of a gift with status "0" opens a bottom popup whose query action calls onQuery. If the
 * present type is "3", onQuery opens ObtainGiftActivity. Otherwise it calls presenter.obtainGift,
 * whose outcome comes back to obtainGift. The position field carries the row from onQuery to
 * obtainGift, and GiftObtainEvent carries it in the bean.
 */
package com.selnolin.xjg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tofu.mvp.note.PMTarget;
import com.tofu.mvp.note.Presenter;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.video.utils.ClickUtil;
import com.selnolin.xjg.R;
import com.selnolin.xjg.adapter.MyGiftAdapter;
import com.selnolin.xjg.base.BaseMvpActivity;
import com.selnolin.xjg.bean.GiftBean;
import com.selnolin.xjg.event.GiftObtainEvent;
import com.selnolin.xjg.mvp.contract.MyGiftListContract;
import com.selnolin.xjg.mvp.impl.model.MyGiftListModel;
import com.selnolin.xjg.mvp.impl.presenter.MyGiftListPresenter;
import com.selnolin.xjg.util.CollectionUtils;
import com.selnolin.xjg.view.GiftMorePop;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@PMTarget(
        m = MyGiftListModel.class,
        p = MyGiftListPresenter.class
)
public class MyGiftListActivity extends BaseMvpActivity implements OnRefreshLoadMoreListener,
        MyGiftListContract.View, BaseQuickAdapter.OnItemChildClickListener, GiftMorePop.OnQueryClickListener {

    @BindView(R.id.gift_list_smart_view)
    SmartRefreshLayout smartView;
    @BindView(R.id.gift_list_view)
    RecyclerView giftView;
    @BindView(R.id.gift_list_title_layout)
    RelativeLayout titleLayout;

    @Presenter
    MyGiftListContract.Presenter presenter;
    private MyGiftAdapter giftAdapter;
    /**
     * The next page to request. Refresh resets it to 1, and each non-empty page increments it.
     */
    private int p = 1;
    private GiftMorePop pop;
    private BasePopupView popupView;
    /**
     * The row of the last claim. onQuery sets it and obtainGift reads it.
     */
    private int position;

    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_gift_list_layout;
    }

    public static void forword(Context context) {
        context.startActivity(new Intent(context, MyGiftListActivity.class));
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
        params.topMargin = WindowUtil.getStatusBarHeight(this);
        giftView.setNestedScrollingEnabled(true);
        giftView.setHasFixedSize(true);
        giftView.setLayoutManager(new LinearLayoutManager(this));
        smartView.setOnRefreshLoadMoreListener(this);
        // Stops load-more from triggering when the list does not fill the screen.
        smartView.setEnableLoadMoreWhenContentNotFull(false);
        smartView.autoRefresh();
    }

    @OnClick(R.id.gift_list_back_btn)
    public void onBackViewClick(View view) {
        finish();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadMyGift(p);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        p = 1;
        presenter.loadMyGift(p);
    }

    @Override
    public void loadMyGift(List<GiftBean> gifts) {
        // Ends both indicators, because the same callback answers both refresh and load-more.
        smartView.finishLoadMore().finishRefresh();
        if(CollectionUtils.isNotEmpty(gifts)) {
            notifyGiftDataChanged(gifts);
        } else if(p == 1 && giftAdapter != null) {
            giftAdapter.setNewData(gifts);
        }
    }

    @Override
    public void obtainGift(boolean isSuccess) {
        if(!isSuccess) {
            return;
        }
        // A successful claim marks the row stored by onQuery with status "3" and redraws only that
        // row.
        giftAdapter.getItem(position).setStatus("3");
        giftAdapter.notifyItemChanged(position);
    }

    private void notifyGiftDataChanged(List<GiftBean> gifts) {
        if(giftAdapter == null) {
            giftAdapter = new MyGiftAdapter(gifts);
            giftView.setAdapter(giftAdapter);
        } else {
            // On page 1 the data is replaced, and on later pages it is appended. For example,
            // after the first page p becomes 2, so the next result is added.
            if(p == 1) {
                giftAdapter.setNewData(gifts);
            } else {
                giftAdapter.addData(gifts);
            }
        }
        // p advances only after a non-empty page.
        p ++;
        giftAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps are handled only when ClickUtil.canClick returns true.
        if (ClickUtil.canClick()) {
            GiftBean giftBean = giftAdapter.getItem(position);
            // Any status other than "0" opens the detail screen. Only "0" offers the claim popup.
            if(!TextUtils.equals("0", giftBean.getStatus())) {
                GiftDetailActivity.forward(this, giftBean);
            } else {
                // The popup is built once, on first use, and reused. pop and popupView are always
                // created together.
                if (popupView == null) {
                    pop = new GiftMorePop(this);
                    popupView = new XPopup.Builder(this)
                            .popupType(PopupType.Bottom)
                            .popupAnimation(PopupAnimation.TranslateFromBottom)
                            .asCustom(pop);
                }
                popupView.show();
                // The popup is filled with the tapped gift and its row each time it is shown, and
                // this activity is registered again as its query listener.
                pop.notifyGiftDataChanged(giftAdapter.getItem(position), position);
                pop.setAction(this);
            }

        }
    }

    @Override
    public void onQuery(GiftBean giftBean, int position) {
        // The row is kept for obtainGift and also copied into the bean, so the event from
        // ObtainGiftActivity can find the same row.
        this.position = position;
        giftBean.setPosition(position);
        if(TextUtils.equals("3", giftBean.getPresent_type())) {
            ObtainGiftActivity.forward(this, giftBean);
        } else {
            presenter.obtainGift(giftBean.getId());
        }
    }

    /**
     * Runs on the main thread. It sets status "1" at the row stored in the event's bean and
     * redraws only that row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onObtainGiftEvent(GiftObtainEvent event) {
        ((GiftBean) giftAdapter.getData().get(event.getGiftBean().getPosition())).setStatus("1");
        giftAdapter.notifyItemChanged(event.getGiftBean().getPosition());
    }
}
