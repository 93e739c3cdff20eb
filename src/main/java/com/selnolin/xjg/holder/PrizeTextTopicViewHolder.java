/*
 * Text variant of the topic holder for the prize topic. It hands AbsTextViewHolder the avatar and
 * rank layout ids plus the "PRIZE_TOPIC" key.
 */
package com.selnolin.xjg.holder;

import android.view.View;

import com.selnolin.xjg.R;
import com.selnolin.xjg.mvp.contract.TopicContract;

public class PrizeTextTopicViewHolder extends AbsTextViewHolder {

    public PrizeTextTopicViewHolder(View root, TopicContract.Presenter presenter) {
        super(root, presenter);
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
