/*
 * Binds AbsTopicViewHolder's views for ButterKnife. The constructor looks up each id in source and
 * assigns the typed view to the matching field of target, and unbind sets those fields back to
 * null. Only one unbind is allowed per instance.
 */
package com.selnolin.xjg.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnolin.xjg.R;
import com.selnolin.xjg.view.CircleTextProgressbar;
import com.selnolin.xjg.view.JzvdStdTTok;

public class AbsTopicViewHolder_ViewBinding implements Unbinder {
    private AbsTopicViewHolder target;

    public AbsTopicViewHolder_ViewBinding(AbsTopicViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
        // quoted field name appears in that error message.
        target.countDownBar = Utils.findRequiredViewAsType(source, R.id.prize_count_down_bar, "field 'countDownBar'", CircleTextProgressbar.class);
        target.topicStyleTextView = Utils.findRequiredViewAsType(source, R.id.prize_topic_content_text, "field 'topicStyleTextView'", TextView.class);
        target.topicStyleLayout = Utils.findRequiredViewAsType(source, R.id.prize_topic_content_style_text, "field 'topicStyleLayout'", RelativeLayout.class);
        target.videoStyleLayout = Utils.findRequiredViewAsType(source, R.id.prize_topic_video_style_layout, "field 'videoStyleLayout'", LinearLayout.class);
        target.videoStyleTextView = Utils.findRequiredViewAsType(source, R.id.prize_topic_video_type_text, "field 'videoStyleTextView'", TextView.class);
        target.videoStyleTipsView = Utils.findRequiredViewAsType(source, R.id.prize_topic_video_tips_text, "field 'videoStyleTipsView'", TextView.class);
        target.askTextView = Utils.findRequiredViewAsType(source, R.id.prize_topic_ask_text, "field 'askTextView'", TextView.class);
        target.answerView = Utils.findRequiredViewAsType(source, R.id.prize_answer_view, "field 'answerView'", RecyclerView.class);
        target.topicContentLayout = Utils.findRequiredViewAsType(source, R.id.prize_topic_content_layout, "field 'topicContentLayout'", LinearLayout.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.prize_video_view, "field 'videoView'", JzvdStdTTok.class);
        target.topicImageView = Utils.findRequiredViewAsType(source, R.id.prize_topic_image, "field 'topicImageView'", ImageView.class);
        target.topicContentTopBgView = Utils.findRequiredViewAsType(source, R.id.prize_topic_bg_view, "field 'topicContentTopBgView'", ImageView.class);
        target.bgTopImage = Utils.findRequiredViewAsType(source, R.id.prize_top_bg_view, "field 'bgTopImage'", ImageView.class);
        target.topicContentBgView = Utils.findRequiredViewAsType(source, R.id.prize_topic_content_bg_view, "field 'topicContentBgView'", ImageView.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.prize_top_title_layout, "field 'titleLayout'", RelativeLayout.class);
        // bgColorView is a plain View, so it uses findRequiredView with no type cast.
        target.bgColorView = Utils.findRequiredView(source, R.id.prize_bg_color_view, "field 'bgColorView'");
    }

    @Override
    public void unbind() {
        AbsTopicViewHolder target = this.target;
        // A second unbind throws here. AbsTopicViewHolder.onDestroy avoids this by clearing its
        // bind reference after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are nulled, so any later unbind call fails the check
        // above.
        this.target = null;

        target.countDownBar = null;
        target.topicStyleTextView = null;
        target.topicStyleLayout = null;
        target.videoStyleLayout = null;
        target.videoStyleTextView = null;
        target.videoStyleTipsView = null;
        target.askTextView = null;
        target.answerView = null;
        target.topicContentLayout = null;
        target.videoView = null;
        target.topicImageView = null;
        target.topicContentTopBgView = null;
        target.bgTopImage = null;
        target.topicContentBgView = null;
        target.titleLayout = null;
        target.bgColorView = null;
    }
}
