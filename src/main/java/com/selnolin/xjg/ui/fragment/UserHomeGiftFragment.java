/*
 * Shows a user's gifts in a three-column grid that grows one page at a time. The host calls
 * setLoad with the user id and list height before the view is built, and onCreateBindNoteChanged
 * then applies that height. load() asks the presenter for the first page only while the grid is
 * empty. Load-more requests the next page, and the presenter's loadGift callback appends the
 * results and advances the page counter. Vertical scrolling of the grid stays off until the
 * listener from getScrollDeltaYListener grants focus.
 */
package com.selnolin.xjg.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.tofu.mvp.note.PMTarget;
import com.tofu.mvp.note.Presenter;
import com.selnolin.video.fragment.BaseMvpFragment;
import com.selnolin.xjg.R;
import com.selnolin.xjg.adapter.UserGiftGridAdapter;
import com.selnolin.xjg.bean.GiftBean;
import com.selnolin.xjg.mvp.contract.UserHomeGiftContract;
import com.selnolin.xjg.mvp.contract.UserLoadContract;
import com.selnolin.xjg.mvp.impl.model.UserHomeGiftModel;
import com.selnolin.xjg.mvp.impl.presenter.UserHomeGiftPresenter;
import com.selnolin.xjg.util.CollectionUtils;
import com.selnolin.xjg.view.NoScrollRecyclerView;
import com.selnolin.xjg.view.ScrollerParallaxView;

import java.util.List;

@PMTarget(m = UserHomeGiftModel.class, p = UserHomeGiftPresenter.class)
public class UserHomeGiftFragment extends BaseMvpFragment implements UserLoadContract, OnLoadMoreListener, UserHomeGiftContract.View {
    /**
     * Injected by the MVP library based on PMTarget. Every fetch checks it for null first.
     */
    @Presenter
    UserHomeGiftContract.Presenter presenter;
    @BindView(R.id.simple_list_view)
    NoScrollRecyclerView listView;
    @BindView(R.id.simple_smart_view)
    SmartRefreshLayout smartView;
    @BindView(R.id.simple_list_layout)
    LinearLayout smartLayout;
    private UserGiftGridAdapter adapter;
    /**
     * Next page to request, starting at 1. It advances only when a non-empty page arrives, so
     * after an empty result the next load-more asks for the same page again.
     */
    private int page = 1;
    private String toUid;
    /**
     * Height in pixels stored by setLoad and applied when the view is built. If setLoad has not
     * run by then, the list gets height 0.
     */
    private int listHeight = 0;
    /**
     * Read by the layout manager on every scroll check. It stays false until the parallax listener
     * reports focus.
     */
    private boolean canScrollVertically = false;

    public static UserHomeGiftFragment getInstance() {
        return new UserHomeGiftFragment();
    }

    @Override
    protected int onCreateBindViewLayoutId(Bundle saved) {
        return R.layout.simple_list_layout;
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle saved, View view) {
        // Three columns. The anonymous override lets the canScrollVertically flag decide whether
        // the grid can scroll.
        listView.setLayoutManager(new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return canScrollVertically;
            }
        });
        listView.setNestedScrollingEnabled(true);
        listView.setHasFixedSize(false);
        // Only load-more is used; pull-to-refresh is turned off.
        smartView.setEnableRefresh(false);
        smartView.setOnLoadMoreListener(this);
        listView.getLayoutParams().height = listHeight;
        listView.setFocusable(false);
    }

    @Override
    public void setLoad(String toUid, int listHeight) {
        this.toUid = toUid;
        this.listHeight = listHeight;
    }

    @Override
    public void notifyLoadAndHeightChanged(String toUid, int listHeight) {
        // The view may not be bound yet. requestLayout makes the new height take effect on an
        // existing list.
        if (listView != null) {
            listView.getLayoutParams().height = listHeight;
            listView.requestLayout();
        }
    }

    @Override
    public void load() {
        // Needs a presenter and a non-empty uid. The fetch happens only while no data is shown, so
        // repeated load() calls do not add the first page twice.
        if (presenter != null && !TextUtils.isEmpty(toUid)) {
            if (adapter == null || CollectionUtils.isEmpty(adapter.getData()))
                presenter.loadGift(toUid, page);
        }
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (presenter != null && !TextUtils.isEmpty(toUid)) {
            // Requests the current value of page, which is the next page not yet fetched.
            presenter.loadGift(toUid, page);
        }
    }

    @Override
    public void loadGift(List<GiftBean> list) {
        // Stops the load-more indicator first, so it also stops when the page comes back empty.
        smartView.finishLoadMore();
        if (CollectionUtils.isNotEmpty(list)) {
            // Example: after page 1 arrives with items, page becomes 2, and the next load-more
            // requests page 2.
            page++;
            // The first non-empty result creates and attaches the adapter. Later results are
            // appended to it.
            if (adapter == null) {
                adapter = new UserGiftGridAdapter(list);
                listView.setAdapter(adapter);
            } else {
                adapter.addData(list);
            }
        }
    }

    public ScrollerParallaxView.OnScrollDeltaYListener getScrollDeltaYListener() {
        // Each call returns a new listener. focus sets both the layout manager flag and the list's
        // own scroll switch, so both agree.
        return new ScrollerParallaxView.OnScrollDeltaYListener() {
            @Override
            public void canFouce(boolean focus) {
                canScrollVertically = focus;
                if (listView != null)
                    listView.setCanScroll(focus);
            }
        };
    }

    @Override
    public String getTitle() {
        // Tab title for this list.
        return "奖品";
    }
}
