/*
 * Video variant of the topic holder for the prize topic. It returns the avatar and rank layout ids
 * and the "PRIZE_TOPIC" key to AbsVideoViewHolder, and binds an extra user-name container. Its
 * show and hide animation overrides only call the parent versions.
 */
package com.selnolin.xjg.holder;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.selnolin.xjg.R;
import com.selnolin.xjg.mvp.contract.TopicContract;

public class PrizeVideoTopicViewHolder extends AbsVideoViewHolder {

    @BindView(R.id.prize_user_name_layout)
    RelativeLayout nameLayout;

    public PrizeVideoTopicViewHolder(View root, TopicContract.Presenter presenter) {
        super(root, presenter);
    }

    @Override
    protected void showMyLayoutAnim() {
        super.showMyLayoutAnim();
    }

    @Override
    protected void hideMyLayoutAnim() {
        super.hideMyLayoutAnim();
    }

    @Override
    protected int findRankLeftResId() {
        return R.id.prize_user_avatar_layout;
    }

    @Override
    protected int findRankRightResId() {
        return R.id.prize_rank_layout;
    }

    @Override
    protected String topic() {
        return "PRIZE_TOPIC";
    }

}
