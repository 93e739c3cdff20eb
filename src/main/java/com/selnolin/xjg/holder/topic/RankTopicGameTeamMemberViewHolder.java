/*
 * Shows the members of two teams in two horizontal RecyclerView grids, each with its own
 * RankMemberAdapter. initRankTopicGameTeamMemberView must run first, since it creates both
 * adapters and sets up the layout. The later notify methods push new rank lists through
 * TopicHelper.putRank and then reload both adapters from TopicHelper.getRankForType.
 * notifyMyRankFractionDataChanged changes only the current user's entry in place, and it also
 * stores the list that notifyRankFractionDataChanged publishes afterwards.
 */
package com.selnolin.xjg.holder.topic;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selnolin.xjg.R;
import com.selnolin.xjg.adapter.topic.RankMemberAdapter;
import com.selnolin.xjg.bean.PrizeRankBean;
import com.selnolin.xjg.util.TopicHelper;

import java.util.List;

public class RankTopicGameTeamMemberViewHolder {
    /**
     * Chooses the team type for each side: true puts type 2 on the own side and type 1 on the
     * other side, and false swaps them.
     */
    private boolean isMyInviteInRoom;

    @BindView(R.id.rank_my_team_number_view)
    RecyclerView myTeamMemberView;
    @BindView(R.id.rank_to_team_number_view)
    RecyclerView toTeamMemberView;

    private RankMemberAdapter myAdapter;
    private RankMemberAdapter toAdapter;
    private Unbinder bind;
    private List<PrizeRankBean> ranks;

    Context mContext;

    public RankTopicGameTeamMemberViewHolder(View itemView) {
        this.mContext = itemView.getContext();
        this.bind = ButterKnife.bind(this, itemView);
    }

    /**
     * With a horizontal GridLayoutManager, the span count is the number of rows. Three members or
     * fewer per team give one row, and more give two rows.
     */
    public void initRankTopicGameTeamMemberView(boolean isMyInviteInRoom, int number) {
        this.isMyInviteInRoom = isMyInviteInRoom;
        myTeamMemberView.setNestedScrollingEnabled(true);
        myTeamMemberView.setHasFixedSize(true);
        int spanCount = 2;
        if (number <= 3) {
            spanCount = 1;
        }

        RelativeLayout.LayoutParams myTeamLayoutParams = (RelativeLayout.LayoutParams) myTeamMemberView.getLayoutParams();
        RelativeLayout.LayoutParams toTeamLayoutParams = (RelativeLayout.LayoutParams) toTeamMemberView.getLayoutParams();
        // In the two-row case, the grids sit against the left and right edges. In the one-row
        // case, both are centred in their parent.
        if (spanCount == 2) {
            myTeamLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            toTeamLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            myTeamLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            toTeamLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, spanCount, GridLayoutManager.HORIZONTAL, false);
        myTeamMemberView.setLayoutManager(gridLayoutManager);

        toTeamMemberView.setNestedScrollingEnabled(true);
        toTeamMemberView.setHasFixedSize(true);

        GridLayoutManager toTeamGridLayoutManager = new GridLayoutManager(mContext, spanCount, GridLayoutManager.HORIZONTAL, false);
        toTeamMemberView.setLayoutManager(toTeamGridLayoutManager);
        // The own-team adapter gets true and the other adapter gets false as their second
        // argument. Both also receive the member count.
        myAdapter = new RankMemberAdapter(TopicHelper.getRankForType(isMyInviteInRoom ? 2 : 1),
                true, number);
        toAdapter = new RankMemberAdapter(TopicHelper.getRankForType(isMyInviteInRoom ? 1 : 2),
                false, number);
        myTeamMemberView.setAdapter(myAdapter);
        toTeamMemberView.setAdapter(toAdapter);

        //滚动到最后一个成员
        myTeamMemberView.scrollToPosition(myAdapter.getItemCount() - 1);
    }

    /**
     * Publishes the list last stored by notifyMyRankFractionDataChanged. The stored list is only
     * set there, so that method has to have run for real data to be published.
     */
    public void notifyRankFractionDataChanged() {
        TopicHelper.putRank(ranks);
        myAdapter.setNewData(TopicHelper.getRankForType(isMyInviteInRoom ? 2 : 1));
        toAdapter.setNewData(TopicHelper.getRankForType(isMyInviteInRoom ? 1 : 2));
    }

    public void notifyMyRankFractionDataChanged(List<PrizeRankBean> ranks, final Runnable runnable) {
        //只更改自己的分数，保留其他人的
        this.ranks = ranks;
        final PrizeRankBean myRank = TopicHelper.findMyRank(myAdapter.getData());
        final int index = myAdapter.getData().indexOf(myRank);
        PrizeRankBean newMyRank = TopicHelper.findMyRank(ranks);
        // The entry is updated only when both lists contain the user and the fraction strings
        // differ. Both strings must be parseable by Double.parseDouble, or it throws
        // NumberFormatException.
        if (myRank != null && newMyRank != null &&
                !TextUtils.equals(myRank.getFraction(), newMyRank.getFraction())) {
            double newFraction = Double.parseDouble(newMyRank.getFraction());
            double oldFraction = Double.parseDouble(myRank.getFraction());
            if (newFraction <= oldFraction) {
                myRank.setAddFraction("");
            } else {
                // A rise from "20" to "30" stores "10.0", because the difference is a double. A
                // fall or an unchanged value clears the gain to "".
                myRank.setAddFraction((newFraction - oldFraction) + "");
            }
            myRank.setFraction(newMyRank.getFraction());
            // Writing back the same object and notifying only that index refreshes one row and
            // keeps the other members as they are.
            myAdapter.getData().set(index, myRank);
            myAdapter.notifyItemChanged(index);
            // The callback runs only when the user's fraction actually changed.
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * Unlike notifyRankFractionDataChanged, this publishes the list passed in and does not store
     * it in ranks.
     */
    public void notifyRankMemberDataChanged(List<PrizeRankBean> ranks) {
        TopicHelper.putRank(ranks);
        myAdapter.setNewData(TopicHelper.getRankForType(isMyInviteInRoom ? 2 : 1));
        toAdapter.setNewData(TopicHelper.getRankForType(isMyInviteInRoom ? 1 : 2));
    }

    public void onDestroy() {
        if (this.bind != null) {
            this.bind.unbind();
        }
    }
}
