/*
 * Shows a paged, pull-to-refresh list of buddies to invite and passes loading, closing and invite
 * taps to an OnInviteBuddyAction set by the owner. Refresh resets the page counter p to 0 and the
 * sequence to "1" and asks for page 0. Load-more asks for page p with the StandardSequence from
 * the last non-empty reply. Replies come back through notifyBuddyDataChanged, which replaces or
 * appends rows and advances p, while ids recorded by notifyItemDataChanged keep reloaded users
 * marked as invited.
 */
package com.selnolin.xjg.holder;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tofu.mvp.util.CollectionUtils;
import com.selnolin.video.bean.UserBean;
import com.selnolin.xjg.R;
import com.selnolin.xjg.adapter.InviteBuddyAdapter;
import com.selnolin.xjg.bean.Buddy;

import java.util.ArrayList;
import java.util.List;

public class InviteBuddyViewHolder extends AbsViewHolder implements OnRefreshLoadMoreListener
        , BaseQuickAdapter.OnItemChildClickListener {

    private OnInviteBuddyAction action;
    private InviteBuddyAdapter buddyAdapter;
    /**
     * Next page to request; 0 means the next reply replaces the list instead of appending to it.
     */
    private int p = 0;
    /**
     * Passed to loadBuddy; taken from each non-empty reply and reset to "1" on refresh.
     */
    private String StandardSequence = "1";
    /**
     * Never cleared, so users invited before a refresh are still marked when they load again.
     */
    private List<String> userInvitedIds = new ArrayList<>();

    @BindView(R.id.invite_buddy_smart_view)
    SmartRefreshLayout smartView;
    @BindView(R.id.invite_buddy_list)
    RecyclerView buddyView;

    public InviteBuddyViewHolder(View rootView) {
        super(rootView);
    }

    @Override
    protected void onCreate() {
        buddyView.setLayoutManager(new LinearLayoutManager(mContext));
        buddyView.setHasFixedSize(true);
        buddyView.setNestedScrollingEnabled(true);
        smartView.setOnRefreshLoadMoreListener(this);
    }

    public void notifyBuddyDataChanged(Buddy buddy) {
        // Both indicators are stopped first, whether the reply is null, empty or filled.
        smartView.finishRefresh().finishLoadMore();
        if (buddy != null){
            if (CollectionUtils.isNotEmpty(buddy.getUser())) {
                StandardSequence = buddy.getStandardSequence();
                // Invited flags are set on the users before they reach the adapter.
                notifyDataChanged(buddy.getUser());
                if (buddyAdapter == null) {
                    buddyAdapter = new InviteBuddyAdapter(buddy.getUser());
                    buddyView.setAdapter(buddyAdapter);
                } else {
                    // Example: after refresh p is 0, so page 0 replaces the rows and p becomes 1;
                    // the next load-more sends 1 and its rows are appended.
                    if (p == 0) {
                        buddyAdapter.setNewData(buddy.getUser());
                    } else {
                        buddyAdapter.addData(buddy.getUser());
                    }
                }
                buddyAdapter.setOnItemChildClickListener(this);
                p++;
            } else {
                // An empty first page clears the list; an empty later page only stops further
                // load-more.
                if (p == 0 && buddyAdapter != null) {
                    buddyAdapter.setNewData(buddy.getUser());
                }
                smartView.finishLoadMoreWithNoMoreData();
            }
        }
    }

    private void notifyDataChanged(List<UserBean> users) {
        for (UserBean user : users) {
            if (userInvitedIds.contains(user.getId())) {
                user.setInvite(1);
            }
        }
    }

    public void notifyItemDataChanged(int position) {
        if (buddyAdapter != null) {
            // Recording the id lets a later reload of this user get setInvite(1) in
            // notifyDataChanged.
            userInvitedIds.add(buddyAdapter.getItem(position).getId());
            buddyAdapter.notifyItemChanged(position);
        }
    }

    public void setAction(OnInviteBuddyAction action) {
        this.action = action;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (action != null) {
            action.loadBuddy(p, StandardSequence);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        p = 0;
        StandardSequence = "1";
        if (action != null) {
            action.loadBuddy(p, StandardSequence);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.invite_buddy_item_to) {
            if (action != null) {
                UserBean user = (UserBean) adapter.getItem(position);
                // Only users with invite 0 and online status 1 are passed on; taps on any other
                // row do nothing.
                if (user.getInvite() == 0 && user.getOnline_status() == 1) {
                    action.onInviteBuddyItemClick(user, position);
                }
            }
        }
    }

    /**
     * Both the close button and the close content area close the pop-up through the action.
     */
    @OnClick({ R.id.invite_buddy_close, R.id.invite_buddy_close_content})
    public void onBackViewClick(View view){
        if (action != null){
            action.onCloseInvitePop();
        }
    }

    public interface OnInviteBuddyAction {
        void loadBuddy(int page, String standardSequence);

        void onCloseInvitePop();

        void onInviteBuddyItemClick(UserBean user, int position);
    }

}
