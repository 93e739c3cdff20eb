/*
 * Connects the seven view fields of an AbsRankTopicGameViewHolder to views inside an inflated
 * layout and later disconnects them. The constructor looks up each id under source with
 * Utils.findRequiredViewAsType, which throws when a view is absent or of another type and uses the
 * quoted field name in its message. unbind() sets the same seven fields back to null, after which
 * this binding no longer refers to the holder.
 */
package com.selnolin.xjg.holder.topic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.selnolin.xjg.R;

public class AbsRankTopicGameViewHolder_ViewBinding implements Unbinder {
    /**
     * Held only until unbind(); a null value here means the bindings are already cleared.
     */
    private AbsRankTopicGameViewHolder target;

    public AbsRankTopicGameViewHolder_ViewBinding(AbsRankTopicGameViewHolder target, View source) {
        this.target = target;

        target.videoView = Utils.findRequiredViewAsType(source, R.id.rank_video_view, "field 'videoView'", TXCloudVideoView.class);
        target.topicImageView = Utils.findRequiredViewAsType(source, R.id.rank_image_view, "field 'topicImageView'", ImageView.class);
        target.countDownTimerView = Utils.findRequiredViewAsType(source, R.id.rank_game_count_down_view, "field 'countDownTimerView'", TextView.class);
        target.askView = Utils.findRequiredViewAsType(source, R.id.rank_game_ask_view, "field 'askView'", TextView.class);
        target.answerView = Utils.findRequiredViewAsType(source, R.id.rank_answer_view, "field 'answerView'", RecyclerView.class);
        target.askAnswerLayout = Utils.findRequiredViewAsType(source, R.id.rank_game_ask_answer_layout, "field 'askAnswerLayout'", LinearLayout.class);
        target.tipsView = Utils.findRequiredViewAsType(source, R.id.rank_topic_tips, "field 'tipsView'", TextView.class);
    }

    @Override
    public void unbind() {
        AbsRankTopicGameViewHolder target = this.target;
        // The reference is cleared before the fields, so a second unbind() fails at this check
        // instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoView = null;
        target.topicImageView = null;
        target.countDownTimerView = null;
        target.askView = null;
        target.answerView = null;
        target.askAnswerLayout = null;
        target.tipsView = null;
    }
}
