/*
 * Lists the user's friends, with pending friend requests in a second list, for a room passed in
 * the intent. Every pull-to-refresh (including the automatic one at start) resets the paging state
 * and asks the presenter for both lists. The presenter answers through loadBuddyListSuccess and
 * loadApplyBuddy. Taps on rows call the presenter again, and its answers come back in
 * inviteBuddyResult, deleteBuddyResult and applyHandle, which update the shown rows by position or
 * id. The page counter and the sequence cursor are shared between refresh, load-more and the reply
 * handler.
 */
package com.selnolin.xjg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tofu.mvp.note.PMTarget;
import com.tofu.mvp.note.Presenter;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.video.bean.UserBean;
import com.selnolin.xjg.R;
import com.selnolin.xjg.adapter.ApplyBuddyAdapter;
import com.selnolin.xjg.adapter.InviteBuddyAdapter;
import com.selnolin.xjg.base.BaseMvpActivity;
import com.selnolin.xjg.bean.Buddy;
import com.selnolin.xjg.bean.BuddyApply;
import com.selnolin.xjg.bean.CreateRankRoom;
import com.selnolin.xjg.mvp.contract.BuddyListContract;
import com.selnolin.xjg.mvp.impl.model.BuddyListModel;
import com.selnolin.xjg.mvp.impl.presenter.BuddyListPresenter;
import com.selnolin.xjg.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * My friends, with the friend requests still waiting above them, opened from a room to invite
 * friends into it. The friend list pages by the StandardSequence cursor the server returns; a tap on
 * a friend offers to delete the friendship.
 */
@PMTarget(m = BuddyListModel.class, p = BuddyListPresenter.class)
public class BuddyListActivity extends BaseMvpActivity implements BuddyListContract.View, OnRefreshLoadMoreListener {

    @Presenter
    BuddyListContract.Presenter presenter;

    /**
     * Comes from the intent's "room" extra; while it is null, invite() sends nothing.
     */
    private CreateRankRoom room;
    private SmartRefreshLayout smartView;
    private RecyclerView buddyView;
    private RecyclerView applyView;
    private InviteBuddyAdapter buddyAdapter;
    private ApplyBuddyAdapter applyAdapter;
    /** Pages loaded since the last refresh; 0 means the next reply replaces the list. */
    private int page;
    /**
     * The cursor passed with each friend-list request. A refresh resets it to "1", each non-empty
     * reply replaces it, and an empty reply leaves it unchanged.
     */
    private String standardSequence = "1";

    /**
     * The room travels as a Serializable extra, so CreateRankRoom must be Serializable to be read
     * back in onCreateBindNoteChanged.
     */
    public static void forword(Context context, CreateRankRoom room) {
        Intent intent = new Intent(context, BuddyListActivity.class);
        intent.putExtra("room", room);
        context.startActivity(intent);
    }

    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_buddy_list_layout;
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState) {
        room = (CreateRankRoom) getIntent().getSerializableExtra("room");
        ((LinearLayout.LayoutParams) findViewById(R.id.buddy_list_title_layout).getLayoutParams())
                .topMargin = WindowUtil.getStatusBarHeight(this);
        findViewById(R.id.buddy_list_back_view).setOnClickListener(v -> finish());
        smartView = findViewById(R.id.buddy_list_smart_view);
        buddyView = findViewById(R.id.buddy_list_view);
        applyView = findViewById(R.id.buddy_list_apply_view);
        buddyView.setLayoutManager(new LinearLayoutManager(this));
        applyView.setLayoutManager(new LinearLayoutManager(this));
        smartView.setOnRefreshLoadMoreListener(this);
        // Starts the first load through onRefresh, so the first load and later pulls share one
        // path.
        smartView.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // With page 0, the next reply replaces the list instead of appending to it.
        page = 0;
        standardSequence = "1";
        presenter.loadBuddyList(standardSequence, page);
        // The first page of requests, counted from 0 as NewBuddyActivity counts them.
        presenter.loadApplyBuddy(0);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Sends the cursor and page left by the last reply; page advances only in
        // loadBuddyListSuccess, not here.
        presenter.loadBuddyList(standardSequence, page);
    }

    @Override
    public void loadBuddyListSuccess(Buddy buddy) {
        // A null list view means the reply arrived after the views were gone or before they were
        // set.
        if (smartView == null) {
            return;
        }
        // Stops both spinners, because this one method answers refreshes and load-mores alike.
        smartView.finishRefresh().finishLoadMore();
        if (buddy == null) {
            return;
        }
        List<UserBean> users = buddy.getUser();
        if (CollectionUtils.isEmpty(users)) {
            // An empty first page clears the old friends; an empty later page leaves the list as
            // it is. Either way, load-more is turned off.
            if (page == 0 && buddyAdapter != null) {
                buddyAdapter.setNewData(new ArrayList<>());
            }
            smartView.finishLoadMoreWithNoMoreData();
            return;
        }
        standardSequence = buddy.getStandardSequence();
        // The first non-empty reply builds the adapter: a child view tap invites that friend, and
        // a row tap offers deletion.
        if (buddyAdapter == null) {
            buddyAdapter = new InviteBuddyAdapter(users);
            buddyAdapter.setOnItemChildClickListener((adapter, view, position) -> invite(position));
            buddyAdapter.setOnItemClickListener((adapter, view, position) -> confirmDelete(position));
            buddyView.setAdapter(buddyAdapter);
        } else if (page == 0) {
            buddyAdapter.setNewData(users);
        } else {
            buddyAdapter.addData(users);
        }
        // For example, a refresh reply sets page to 1, and the next load-more sends page 1 with
        // the new cursor and appends the result.
        page++;
    }

    /**
     * The position is passed along so that inviteBuddyResult can mark the same row.
     */
    private void invite(int position) {
        UserBean user = buddyAdapter.getItem(position);
        // Only a friend who is online and not invited yet can be invited, as in the room's own popup.
        if (room != null && user.getInvite() == 0 && user.getOnline_status() == 1) {
            presenter.inviteBuddy(user.getId(), room.getChatrooms(), room.getRankId(), position, room.getType());
        }
    }

    /**
     * Asks for confirmation. Only the "删除" button sends the delete request for that friend and
     * position.
     */
    private void confirmDelete(int position) {
        UserBean user = buddyAdapter.getItem(position);
        new XPopup.Builder(this)
                .asConfirm("提示", "确定删除好友" + user.getUser_nicename() + "吗？", "取消", "删除",
                        () -> presenter.deleteBuddy(user.getId(), position))
                .show();
    }

    @Override
    public void inviteBuddyResult(boolean isSuccess, int position) {
        if (isSuccess && buddyAdapter != null) {
            // Marking the row as invited makes later taps on it do nothing in invite().
            buddyAdapter.getItem(position).setInvite(1);
            buddyAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void deleteBuddyResult(boolean isSuccess, int position) {
        if (isSuccess && buddyAdapter != null) {
            buddyAdapter.remove(position);
        }
    }

    /**
     * Keeps only requests with status 0. It removes the others from the passed list itself,
     * walking backwards so the remaining indices stay valid. For example, statuses [0,1,0] leave
     * two entries.
     */
    @Override
    public void loadApplyBuddy(List<BuddyApply> list) {
        if (applyView == null || list == null) {
            return;
        }
        // Only the requests still waiting are shown here.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getStatus() != 0) {
                list.remove(i);
            }
        }
        if (applyAdapter == null) {
            applyAdapter = new ApplyBuddyAdapter(list);
            // A tap on the agree view sends status 1; a tap on any other child view sends 2.
            applyAdapter.setOnItemChildClickListener((adapter, view, position) ->
                    presenter.applyHandle(applyAdapter.getItem(position).getId(), view.getId() == R.id.buddy_list_item_agree ? 1 : 2));
            applyView.setAdapter(applyAdapter);
        } else {
            applyAdapter.setNewData(list);
        }
    }

    /**
     * Needs applyAdapter to have been built by loadApplyBuddy first. The handled row keeps
     * showing, with its new status, until the next loadApplyBuddy filters it out.
     */
    @Override
    public void applyHandle(String id, int status) {
        for (int i = 0; i < applyAdapter.getData().size(); i++) {
            if (TextUtils.equals(applyAdapter.getData().get(i).getId(), id)) {
                applyAdapter.getData().get(i).setStatus(status);
                applyAdapter.notifyItemChanged(i);
                break;
            }
        }
        // An agreed request makes a new friend, so the list is loaded again.
        if (status == 1) {
            // The refresh reloads both the friends and the requests.
            smartView.autoRefresh();
        }
    }
}
