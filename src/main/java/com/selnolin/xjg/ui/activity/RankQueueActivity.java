/*
 * Shows a paged contribution ranking with pull-to-refresh and load-more. On page 1, the first
 * three users fill fixed avatar and name slots, and the rest go to the list. Later pages are
 * appended. The page counter moves forward before each request and back when a reply is null or
 * empty. A row's button sends a friend request, and its answer updates the tracked user.
 */
package com.selnolin.xjg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tofu.mvp.note.PMTarget;
import com.tofu.mvp.note.Presenter;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.video.bean.UserBean;
import com.selnolin.xjg.R;
import com.selnolin.xjg.adapter.RankQueueAdapter;
import com.selnolin.xjg.base.BaseMvpActivity;
import com.selnolin.xjg.mvp.contract.RankQueueContract;
import com.selnolin.xjg.mvp.impl.model.RankQueueModel;
import com.selnolin.xjg.mvp.impl.presenter.RankQueuePresenter;
import com.selnolin.xjg.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The contribution ranking: the first three of page 1 stand above the list, which RankQueueAdapter
 * numbers from NO.4; a row's button sends a friend request to a user who is no friend yet.
 */
@PMTarget(m = RankQueueModel.class, p = RankQueuePresenter.class)
public class RankQueueActivity extends BaseMvpActivity implements RankQueueContract.View, OnRefreshLoadMoreListener {

    /**
     * The two arrays are read by the same index in showTop, so they must keep the same length and
     * order.
     */
    private static final int[] TOP_AVATARS = {R.id.rank_queue_top_avatar_0, R.id.rank_queue_top_avatar_1, R.id.rank_queue_top_avatar_2};
    private static final int[] TOP_NAMES = {R.id.rank_queue_top_name_0, R.id.rank_queue_top_name_1, R.id.rank_queue_top_name_2};

    @Presenter
    RankQueueContract.Presenter presenter;

    private SmartRefreshLayout smartView;
    private RankQueueAdapter adapter;
    /** The page asked for last; the server counts pages from 1. */
    private int page;
    /** The row whose friend request is on its way; addBuddy's answer is about it. */
    private UserBean adding;

    public static void forword(Context context) {
        context.startActivity(new Intent(context, RankQueueActivity.class));
    }

    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_rank_queue_layout;
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState) {
        ((LinearLayout.LayoutParams) findViewById(R.id.rank_queue_title_layout).getLayoutParams())
                .topMargin = WindowUtil.getStatusBarHeight(this);
        findViewById(R.id.rank_queue_back_view).setOnClickListener(v -> finish());
        RecyclerView listView = findViewById(R.id.rank_queue_list_view);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RankQueueAdapter();
        // Only users marked as non-friends start a request; taps on other rows do nothing.
        adapter.setOnItemChildClickListener((a, view, position) -> {
            UserBean user = adapter.getItem(position);
            // 2 = not a friend; friends and pending requests have nothing to send.
            if (user.getGood_friends() == 2) {
                adding = user;
                presenter.addBuddy(user.getId());
            }
        });
        listView.setAdapter(adapter);
        smartView = findViewById(R.id.rank_queue_smart_view);
        smartView.setOnRefreshLoadMoreListener(this);
        smartView.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh always restarts at page 1, whatever load-more had reached.
        page = 1;
        presenter.loadRank(page);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advances the page before asking; loadRank undoes the step if the page comes back null or
        // empty.
        presenter.loadRank(++page);
    }

    @Override
    public void loadRank(List<UserBean> users) {
        // A null smartView means the reply arrived with no views to fill.
        if (smartView == null) {
            return;
        }
        smartView.finishRefresh().finishLoadMore();
        if (CollectionUtils.isEmpty(users)) {
            // A null list is a failed request: the spinners stop, but load-more stays on. An empty
            // list on page 1 clears the top slots and the list. Any empty list turns load-more
            // off.
            if (users != null) {
                if (page == 1) {
                    showTop(users);
                    adapter.setNewData(null);
                }
                smartView.finishLoadMoreWithNoMoreData();
            }
            // A failed or empty page is asked for again on the next pull.
            page--;
            return;
        }
        if (page == 1) {
            showTop(users);
            // Skips the users already shown on top. With 10 users the list gets the 7 at indices 3
            // to 9; with 2 users it gets none. The sublist is copied so the adapter does not hold
            // a view of the reply.
            adapter.setNewData(new ArrayList<>(users.subList(Math.min(3, users.size()), users.size())));
        } else {
            adapter.addData(users);
        }
    }

    /**
     * With fewer than three users, the unused slots load a null image, which ends on the error
     * placeholder, and show an empty name.
     */
    private void showTop(List<UserBean> users) {
        for (int i = 0; i < TOP_AVATARS.length; i++) {
            UserBean user = i < users.size() ? users.get(i) : null;
            ImageView avatar = findViewById(TOP_AVATARS[i]);
            Glide.with(avatar).load(user == null ? null : user.getAvatar()).circleCrop()
                    .error(R.mipmap.icon_avatar_placeholder)
                    .into(avatar);
            ((TextView) findViewById(TOP_NAMES[i])).setText(user == null ? "" : user.getUser_nicename());
        }
    }

    @Override
    public void addBuddy(boolean isSuccess) {
        // A failed request leaves the row's friend state unchanged.
        if (isSuccess && adding != null && adapter != null) {
            // 3 = request sent.
            adding.setGood_friends(3);
            // Redraws every row, because only the user object is tracked, not its position.
            adapter.notifyDataSetChanged();
        }
        // Cleared after any answer, so a late second answer cannot change the row again.
        adding = null;
    }
}
