/*
 * Shows a text rank topic with a voice layout that slides away when the topic starts and slides
 * back when the answer animation plays. start() and showAnswerAnim() each call the inherited step
 * first and then start the slide, and both slides are skipped unless the inherited
 * isNotResleaseed() check passes. The overrides give the base class the two rank layout ids and
 * the "RANK_TOPIC" key, and voiceLayout is bound by the matching binding class.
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

public class RankTextTopicViewHolder extends AbsTextViewHolder {
    @BindView(R.id.prize_record_voice_layout)
    RelativeLayout voiceLayout;

    public RankTextTopicViewHolder(View itemView, TopicContract.Presenter presenter) {
        super(itemView, presenter);
    }

    @Override
    public void start(TopicBean topicBean) {
        super.start(topicBean);
        hideVoiceAnim();
    }

    @Override
    protected void showAnswerAnim() {
        super.showAnswerAnim();
        showVoiceAnim();
    }

    /**
     * Moves the layout from 0 to 100 on Y over a duration of 1000, then sets it to GONE in the end
     * callback.
     */
    protected void hideVoiceAnim() {
        if (isNotResleaseed()) {
            Anim.with(voiceLayout).translateY()
                    .setFrom(0F)
                    .setTo(100F)
                    .setAnimAdapter(new Anim.AnimAdapter() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // unbind() in the binding class nulls this field, which can happen
                            // before the animation ends.
                            if (voiceLayout != null)
                                voiceLayout.setVisibility(View.GONE);
                        }
                    })
                    .setDuration(1000)
                    .build().start();
        }
    }

    /**
     * Runs once per answer animation, sliding the layout from 100 back to 0 without touching its
     * visibility.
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
