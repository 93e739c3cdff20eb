/*
 * Connects the eight view fields of a RankTopicGameTeamFractionViewHolder (four images, two score
 * texts and two progress bars) to the views under source, and clears them on unbind. Each lookup
 * goes through Utils.findRequiredViewAsType, which throws if the id is missing from the layout or
 * the view has another type. The field name in quotes is only used in that error message.
 */
package com.selnolin.xjg.holder.topic;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnolin.xjg.R;

public class RankTopicGameTeamFractionViewHolder_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and dropped by unbind(); null afterwards.
     */
    private RankTopicGameTeamFractionViewHolder target;

    public RankTopicGameTeamFractionViewHolder_ViewBinding(RankTopicGameTeamFractionViewHolder target, View source) {
        this.target = target;

        target.myTeamFractionBgView = Utils.findRequiredViewAsType(source, R.id.rank_my_team_bg_img_view, "field 'myTeamFractionBgView'", ImageView.class);
        target.toTeamFractionBgView = Utils.findRequiredViewAsType(source, R.id.rank_to_team_bg_img_view, "field 'toTeamFractionBgView'", ImageView.class);
        target.myTeamFightView = Utils.findRequiredViewAsType(source, R.id.rank_my_team_fight_img_view, "field 'myTeamFightView'", ImageView.class);
        target.toTeamFightView = Utils.findRequiredViewAsType(source, R.id.rank_to_team_fight_img_view, "field 'toTeamFightView'", ImageView.class);
        target.myTeamFractionView = Utils.findRequiredViewAsType(source, R.id.rank_my_team_fraction_view, "field 'myTeamFractionView'", TextView.class);
        target.myTeamProgressBar = Utils.findRequiredViewAsType(source, R.id.rank_my_team_progress_view, "field 'myTeamProgressBar'", ProgressBar.class);
        target.toTeamFractionView = Utils.findRequiredViewAsType(source, R.id.rank_to_team_fraction_view, "field 'toTeamFractionView'", TextView.class);
        target.toTeamProgressView = Utils.findRequiredViewAsType(source, R.id.rank_to_team_progress_view, "field 'toTeamProgressView'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        RankTopicGameTeamFractionViewHolder target = this.target;
        // A second unbind() throws here, because the reference was nulled by the first call before
        // it reset the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myTeamFractionBgView = null;
        target.toTeamFractionBgView = null;
        target.myTeamFightView = null;
        target.toTeamFightView = null;
        target.myTeamFractionView = null;
        target.myTeamProgressBar = null;
        target.toTeamFractionView = null;
        target.toTeamProgressView = null;
    }
}
