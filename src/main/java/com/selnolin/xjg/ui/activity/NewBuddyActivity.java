/*
 * Lists pending buddy requests page by page, with pull-to-refresh and load-more, and lets the user
 * agree to or reject each row. A refresh resets apply_page to 0 and asks the presenter. The
 * presenter replies through loadApplyBuddy, which replaces or appends rows and advances
 * apply_page, so the counter always names the next page to fetch. Agree and reject clicks go to
 * presenter.applyHandle, and its reply, applyHandle, updates the matching row's status in place.
 * The class is annotated with the model and presenter types it pairs with.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tofu.mvp.note.PMTarget;
import com.tofu.mvp.note.Presenter;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.xjg.R;
import com.selnolin.xjg.adapter.ApplyBuddyAdapter;
import com.selnolin.xjg.base.BaseMvpActivity;
import com.selnolin.xjg.bean.BuddyApply;
import com.selnolin.xjg.mvp.contract.NewBuddyContract;
import com.selnolin.xjg.mvp.impl.model.NewBuddyModel;
import com.selnolin.xjg.mvp.impl.presenter.NewBuddyPresenter;
import com.selnolin.xjg.util.CollectionUtils;

import java.util.List;

@PMTarget(m = NewBuddyModel.class, p = NewBuddyPresenter.class)
public class NewBuddyActivity extends BaseMvpActivity implements
        OnRefreshLoadMoreListener, NewBuddyContract.View {
    @BindView(R.id.new_buddy_title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.new_buddy_smart_view)
    SmartRefreshLayout smartView;
    @BindView(R.id.new_buddy_list_view)
    RecyclerView buddyView;

    @Presenter
    NewBuddyContract.Presenter presenter;
    private ApplyBuddyAdapter applyBuddyAdapter;
    /**
     * Index of the next page to request. It starts at 0 and moves forward only after a non-empty
     * page arrives.
     */
    private int apply_page = 0;

    public static void forward(Context context) {
        context.startActivity(new Intent(context, NewBuddyActivity.class));
    }

    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_new_buddy_layout;
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState) {
        ((LinearLayout.LayoutParams) titleLayout.getLayoutParams())
                .topMargin = WindowUtil.getStatusBarHeight(this);
        smartView.setOnRefreshLoadMoreListener(this);
        // Load-more stays disabled while the rows do not fill the screen, so a short first page
        // cannot trigger it.
        smartView.setEnableLoadMoreWhenContentNotFull(false);
        buddyView.setLayoutManager(new LinearLayoutManager(this));
        buddyView.setHasFixedSize(true);
        buddyView.setNestedScrollingEnabled(true);
        // Starts the refresh animation and triggers onRefresh, which loads page 0.
        smartView.autoRefresh();
    }

    @OnClick(R.id.new_buddy_back_view)
    public void onBackClick(View view) {
        finish();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests apply_page as it stands, which is the page after the last non-empty one
        // received.
        presenter.loadApplyBuddy(apply_page);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        apply_page = 0;
        presenter.loadApplyBuddy(apply_page);
    }

    @Override
    public void loadApplyBuddy(List<BuddyApply> applyList) {
        // Skips the reply if the views were already released, for example when the screen closed
        // before the reply came. Otherwise both indicators stop, whatever came back.
        if (buddyView != null && smartView != null) {
            smartView.finishRefresh().finishLoadMore();
            if (CollectionUtils.isNotEmpty(applyList)) {
                // Trace: a refresh sets the page to 0, and a first reply of 10 rows creates the
                // adapter and moves the page to 1. A load-more then requests page 1, its rows are
                // appended, and the page moves to 2. A later refresh sets the page back to 0, and
                // setNewData replaces the list.
                if (applyBuddyAdapter == null) {
                    applyBuddyAdapter = new ApplyBuddyAdapter(applyList);
                    buddyView.setAdapter(applyBuddyAdapter);
                } else if (apply_page == 0) {
                    applyBuddyAdapter.setNewData(applyList);
                } else {
                    applyBuddyAdapter.addData(applyList);
                }
                apply_page++;
                // The listener is installed again on every non-empty page, replacing the previous
                // one. The clicked position is resolved against the data current at click time.
                applyBuddyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        BuddyApply buddyApply = applyBuddyAdapter.getItem(position);
                        switch (view.getId()) {
                            case R.id.buddy_list_item_agree: {
                                // 1 means agree and 2 means reject. The same value later comes
                                // back to applyHandle and is stored in the row.
                                presenter.applyHandle(buddyApply.getId(), 1);
                                break;
                            }
                            case R.id.buddy_list_item_reject: {
                                presenter.applyHandle(buddyApply.getId(), 2);
                                break;
                            }
                        }
                    }
                });
            } else if (apply_page == 0 && applyBuddyAdapter != null) {
                // An empty page 0 means nothing is pending, so the old rows are cleared.
                applyBuddyAdapter.setNewData(null);
            }
        }
    }

    /**
     * Updates the first row whose id matches, then redraws only that row. An id with no match
     * leaves the list unchanged. The adapter exists whenever this runs from a row click, because
     * clicks come only from its rows.
     */
    @Override
    public void applyHandle(String id, int status) {
        for (int i = 0; i < applyBuddyAdapter.getData().size(); i++) {
            BuddyApply item = (BuddyApply) applyBuddyAdapter.getData().get(i);
            if (TextUtils.equals(item.getId(), id)) {
                item.setStatus(status);
                applyBuddyAdapter.notifyItemChanged(i);
                break;
            }
        }
    }
}
