/*
 * Image topic holder for drill mode: gives AbsImageViewHolder the drill layout ids for the left
 * and right rank panels and returns "DRILL_TOPIC" from topic().
 */
package com.selnolin.xjg.holder;

import android.view.View;

import com.selnolin.xjg.R;
import com.selnolin.xjg.mvp.contract.TopicContract;

public class DrillImageViewHolder extends AbsImageViewHolder {

    public DrillImageViewHolder(View rootView, TopicContract.Presenter presenter) {
        super(rootView, presenter);
    }

    @Override
    protected int findRankLeftResId() {
        return R.id.drill_my_fraction_layout;
    }

    @Override
    protected int findRankRightResId() {
        return R.id.drill_to_fraction_layout;
    }

    @Override
    protected String topic() {
        return "DRILL_TOPIC";
    }
}
