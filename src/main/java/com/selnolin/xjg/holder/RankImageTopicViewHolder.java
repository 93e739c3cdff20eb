/*
 * Shows an image rank topic and slides a voice layout in and out around it: start() runs the
 * inherited setup and then hides the layout, and showTopic() runs the inherited display and then
 * slides the layout back in. Both animations run only when the inherited isNotResleaseed() check
 * passes. The two rank layout ids and the "RANK_TOPIC" key are handed to the base class through
 * overrides, and voiceLayout is filled by the matching binding class.
 */
package com.selnolin.xjg.holder;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.selnolin.video.bean.TopicBean;
import com.selnolin.xjg.R;
import com.selnolin.xjg.anim.Anim;
import com.selnolin.xjg.mvp.contract.TopicContract;

public class RankImageTopicViewHolder extends AbsImageViewHolder {
    @BindView(R.id.prize_record_voice_layout)
    RelativeLayout voiceLayout;

    public RankImageTopicViewHolder(View itemView, TopicContract.Presenter presenter) {
        super(itemView, presenter);
    }

    @Override
    public void start(TopicBean topicBean) {
        super.start(topicBean);
        hideVoiceAnim();
    }

    @Override
    protected void showTopic() {
        super.showTopic();
        showVoiceAnim();
    }

    /**
     * Slides the layout from 0 to 100 on Y, with a duration of 1000, and sets it to GONE only once
     * the animation ends.
     */
    protected void hideVoiceAnim() {
        if (isNotResleaseed()) {
            Anim.with(voiceLayout).translateY()
                    .setFrom(0F)
                    .setTo(100F)
                    .setAnimAdapter(new Anim.AnimAdapter() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The binding's unbind() sets voiceLayout to null, so the field can be
                            // null by the time the animation finishes.
                            if (voiceLayout != null)
                                voiceLayout.setVisibility(View.GONE);
                        }
                    })
                    .setDuration(1000)
                    .build().start();
        }
    }

    /**
     * Reverses the hide slide, from 100 back to 0, but does not change the view's visibility.
     */
    protected void showVoiceAnim() {
        if (isNotResleaseed()) {
            Anim.with(voiceLayout)
                    .translateY()
                    .setFrom(100F)
                    .setTo(0F)
                    .setDuration(1000)
                    .build().start();
        }
    }

    @Override
    protected int findRankLeftResId() {
        return R.id.rank_my_fraction_layout;
    }

    @Override
    protected int findRankRightResId() {
        return R.id.rank_to_fraction_layout;
    }

    @Override
    protected String topic() {
        return "RANK_TOPIC";
    }
}
