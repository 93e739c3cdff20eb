/*
 * Connects the two team RecyclerView fields of a RankTopicGameTeamMemberViewHolder to the views
 * under source, throwing through Utils.findRequiredViewAsType if either id is missing or has
 * another type. unbind() nulls both fields.
 */
package com.selnolin.xjg.holder.topic;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnolin.xjg.R;

public class RankTopicGameTeamMemberViewHolder_ViewBinding implements Unbinder {
    private RankTopicGameTeamMemberViewHolder target;

    public RankTopicGameTeamMemberViewHolder_ViewBinding(RankTopicGameTeamMemberViewHolder target, View source) {
        this.target = target;

        target.myTeamMemberView = Utils.findRequiredViewAsType(source, R.id.rank_my_team_number_view, "field 'myTeamMemberView'", RecyclerView.class);
        target.toTeamMemberView = Utils.findRequiredViewAsType(source, R.id.rank_to_team_number_view, "field 'toTeamMemberView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RankTopicGameTeamMemberViewHolder target = this.target;
        // The reference is nulled before the fields, so calling unbind() twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myTeamMemberView = null;
        target.toTeamMemberView = null;
    }
}
