/*
 * Connects PrizeActivity's annotated fields to views in its layout and wires its two click
 * handlers, then clears them again in unbind. The constructor finds each view by id and casts it
 * to the field's type. It keeps the back button and the more-rank layout so that unbind can remove
 * their listeners, and it keeps the target so that unbind can be called only once.
 */
package com.selnolin.xjg.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ilike.voicerecorder.widget.VoiceRecorderView;
import com.selnolin.xjg.R;
import com.selnolin.xjg.view.CircleTextProgressbar;
import com.selnolin.xjg.view.JzvdStdTTok;

public class PrizeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind; a null value means the bindings are
   * already gone.
   */
  private PrizeActivity target;

  /**
   * Kept only so unbind can detach the click listener it installed.
   */
  private View backBtnView;
  private View moreRankLayoutView;

  @UiThread
  public PrizeActivity_ViewBinding(PrizeActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrizeActivity_ViewBinding(final PrizeActivity target, View source) {
    this.target = target;

    // Required lookups fail when an id is missing or has the wrong type, naming the field in the
    // message.
    target.bgView = Utils.findRequiredViewAsType(source, R.id.prize_bg_view, "field 'bgView'", ImageView.class);
    target.bgTopView = Utils.findRequiredViewAsType(source, R.id.prize_top_bg_view, "field 'bgTopView'", ImageView.class);
    target.rootMarginLayout = Utils.findRequiredViewAsType(source, R.id.prize_root_margin_layout, "field 'rootMarginLayout'", RelativeLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.prize_root_layout, "field 'rootLayout'", RelativeLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.prize_title_text, "field 'titleView'", TextView.class);
    View view;
    // The back button is found once, bound to the field, and given a debounced listener that calls
    // onBackViewClick, so rapid repeat taps are filtered.
    view = Utils.findRequiredView(source, R.id.prize_back_btn, "field 'backBtn' and method 'onBackViewClick'");
    target.backBtn = Utils.castView(view, R.id.prize_back_btn, "field 'backBtn'", Button.class);
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClick(p0);
      }
    });
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.prize_user_avatar, "field 'avatarView'", ImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.prize_user_name, "field 'nameView'", TextView.class);
    target.rankView = Utils.findRequiredViewAsType(source, R.id.prize_rank_view, "field 'rankView'", RecyclerView.class);
    // The more-rank layout is wired the same way and forwards clicks to onMoreRankViewClick.
    view = Utils.findRequiredView(source, R.id.prize_more_rank_layout, "field 'moreRankLayout' and method 'onMoreRankViewClick'");
    target.moreRankLayout = Utils.castView(view, R.id.prize_more_rank_layout, "field 'moreRankLayout'", RelativeLayout.class);
    moreRankLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreRankViewClick(p0);
      }
    });
    target.rankVoiceView = Utils.findRequiredViewAsType(source, R.id.prize_rank_voice_view, "field 'rankVoiceView'", RecyclerView.class);
    target.topicTextView = Utils.findRequiredViewAsType(source, R.id.prize_topic_content_text, "field 'topicTextView'", TextView.class);
    target.askTextView = Utils.findRequiredViewAsType(source, R.id.prize_topic_ask_text, "field 'askTextView'", TextView.class);
    target.countDownBar = Utils.findRequiredViewAsType(source, R.id.prize_count_down_bar, "field 'countDownBar'", CircleTextProgressbar.class);
    target.answerView = Utils.findRequiredViewAsType(source, R.id.prize_answer_view, "field 'answerView'", RecyclerView.class);
    target.recordVoiceLayout = Utils.findRequiredViewAsType(source, R.id.prize_record_voice_layout, "field 'recordVoiceLayout'", RelativeLayout.class);
    target.recorderView = Utils.findRequiredViewAsType(source, R.id.prize_voice_recorder, "field 'recorderView'", VoiceRecorderView.class);
    target.topicContentLayout = Utils.findRequiredViewAsType(source, R.id.prize_topic_content_layout, "field 'topicContentLayout'", LinearLayout.class);
    target.topicContentGrayBgView = Utils.findRequiredViewAsType(source, R.id.prize_topic_bg_view, "field 'topicContentGrayBgView'", ImageView.class);
    target.topicContextBgView = Utils.findRequiredViewAsType(source, R.id.prize_topic_content_bg_view, "field 'topicContextBgView'", ImageView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.prize_top_title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.levelTextView = Utils.findRequiredViewAsType(source, R.id.prize_user_level_name, "field 'levelTextView'", TextView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.prize_video_view, "field 'videoView'", JzvdStdTTok.class);
  }

  @Override
  public void unbind() {
    PrizeActivity target = this.target;
    // A second call throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set back to null so the activity no longer holds these views.
    target.bgView = null;
    target.bgTopView = null;
    target.rootMarginLayout = null;
    target.rootLayout = null;
    target.titleView = null;
    target.backBtn = null;
    target.avatarView = null;
    target.nameView = null;
    target.rankView = null;
    target.moreRankLayout = null;
    target.rankVoiceView = null;
    target.topicTextView = null;
    target.askTextView = null;
    target.countDownBar = null;
    target.answerView = null;
    target.recordVoiceLayout = null;
    target.recorderView = null;
    target.topicContentLayout = null;
    target.topicContentGrayBgView = null;
    target.topicContextBgView = null;
    target.titleLayout = null;
    target.levelTextView = null;
    target.videoView = null;

    // Listeners are detached before the saved view references are dropped.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    moreRankLayoutView.setOnClickListener(null);
    moreRankLayoutView = null;
  }
}
