/*
 * Shows the running scores of two teams in a rank game as two number texts and two progress bars,
 * plus background and fight images. The constructor binds the views through ButterKnife and loads
 * the images with Glide. initRankTeamFractionConfig has to run before any score update so both
 * bars have their maximum. After that, notifyRankTeamFractionChanged fills the own team's bar
 * upward and empties the other team's bar downward. onDestroy releases the binding.
 */
package com.selnolin.xjg.holder.topic;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.selnolin.xjg.R;

public class RankTopicGameTeamFractionViewHolder {
    @BindView(R.id.rank_my_team_bg_img_view)
    ImageView myTeamFractionBgView;
    @BindView(R.id.rank_to_team_bg_img_view)
    ImageView toTeamFractionBgView;
    @BindView(R.id.rank_my_team_fight_img_view)
    ImageView myTeamFightView;
    @BindView(R.id.rank_to_team_fight_img_view)
    ImageView toTeamFightView;
    @BindView(R.id.rank_my_team_fraction_view)
    TextView myTeamFractionView;
    @BindView(R.id.rank_my_team_progress_view)
    ProgressBar myTeamProgressBar;
    @BindView(R.id.rank_to_team_fraction_view)
    TextView toTeamFractionView;
    @BindView(R.id.rank_to_team_progress_view)
    ProgressBar toTeamProgressView;
    Context mContext;
    /**
     * Kept from ButterKnife.bind so that onDestroy can release the view references.
     */
    private Unbinder bind;

    public RankTopicGameTeamFractionViewHolder(View itemView) {
        this.mContext = itemView.getContext();
        this.bind = ButterKnife.bind(this, itemView);
        initTopic();
    }

    /**
     * Each Glide request is tied to the view it fills, and the two fight images load the same
     * resource.
     */
    private void initTopic() {
        Glide.with(myTeamFractionBgView).load(R.mipmap.bg_rank_game_my_team_fraction)
                .into(myTeamFractionBgView);
        Glide.with(toTeamFractionBgView).load(R.mipmap.bg_rank_game_to_team_fraction)
                .into(toTeamFractionBgView);
        Glide.with(myTeamFightView).load(R.mipmap.icon_fight).into(myTeamFightView);
        Glide.with(toTeamFightView).load(R.mipmap.icon_fight).into(toTeamFightView);
    }

    /**
     * Both bars get the same maximum: 10 questions worth 5 points each gives 10 * 5 * 100 = 5000.
     * The other team's bar is then filled to 5000 so that it can count down from there.
     */
    public void initRankTeamFractionConfig(int question_quantity, int scorePerQuestion) {
        //总题数*每题分值*100
        int max = question_quantity * scorePerQuestion*100;
        myTeamProgressBar.setMax(max);
        toTeamProgressView.setMax(max);
        //设置初始进度
        toTeamProgressView.setProgress(max);
    }

    public void notifyRankTeamFractionChanged(int myTotalFraction, int toTotalFraction) {
        myTeamFractionView.setText(myTotalFraction + "");
        toTeamFractionView.setText(toTotalFraction + "");
        myTeamProgressBar.setProgress(myTotalFraction);
        // The other team's bar shows the remaining gap rather than the score: with a maximum of
        // 5000 and a total of 1200, it is set to 3800.
        toTeamProgressView.setProgress(toTeamProgressView.getMax() - toTotalFraction);
    }

    public void onDestroy() {
        if (this.bind != null) {
            this.bind.unbind();
        }
    }
}
