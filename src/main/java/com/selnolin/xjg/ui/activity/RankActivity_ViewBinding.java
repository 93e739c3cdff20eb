/*
 * Binds each view field of RankActivity to its view in a source tree and routes the back button's
 * clicks to onBackViewClick. On unbind it clears every field and detaches that click listener. The
 * constructors run on the UI thread, and unbind may run only once.
 */
package com.selnolin.xjg.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ilike.voicerecorder.widget.VoiceRecorderView;
import com.selnolin.xjg.R;
import com.selnolin.xjg.view.CircleTextProgressbar;
import com.selnolin.xjg.view.JzvdStdTTok;

/**
 * Holds the activity only between construction and unbind, which sets it back to null.
 */
public class RankActivity_ViewBinding implements Unbinder {
  private RankActivity target;

  /**
   * Kept only so unbind can remove the click listener it installed.
   */
  private View backButtonView;

  /**
   * Uses the window's decor view as the source, so the whole activity window is searched.
   */
  @UiThread
  public RankActivity_ViewBinding(RankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankActivity_ViewBinding(final RankActivity target, View source) {
    this.target = target;

    View view;
    target.topInfoLayout = Utils.findRequiredViewAsType(source, R.id.prize_top_info_layout, "field 'topInfoLayout'", RelativeLayout.class);
    target.bgView = Utils.findRequiredViewAsType(source, R.id.prize_bg_view, "field 'bgView'", ImageView.class);
    target.bgTopView = Utils.findRequiredViewAsType(source, R.id.prize_top_bg_view, "field 'bgTopView'", ImageView.class);
    target.rootMarginLayout = Utils.findRequiredViewAsType(source, R.id.prize_root_margin_layout, "field 'rootMarginLayout'", RelativeLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.prize_root_layout, "field 'rootLayout'", RelativeLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.prize_title_text, "field 'titleView'", TextView.class);
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.prize_back_btn, "field 'backBtn' and method 'onBackViewClick'");
    target.backBtn = Utils.castView(view, R.id.prize_back_btn, "field 'backBtn'", Button.class);
    backButtonView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap
    // triggers a single exit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClick(p0);
      }
    });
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
    target.myRankView = Utils.findRequiredViewAsType(source, R.id.rank_my_fraction_view, "field 'myRankView'", RecyclerView.class);
    target.toRankView = Utils.findRequiredViewAsType(source, R.id.rank_to_fraction_view, "field 'toRankView'", RecyclerView.class);
    target.myTotalView = Utils.findRequiredViewAsType(source, R.id.rank_my_fraction_total_view, "field 'myTotalView'", TextView.class);
    target.toTextView = Utils.findRequiredViewAsType(source, R.id.rank_to_fraction_total_view, "field 'toTextView'", TextView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.prize_video_view, "field 'videoView'", JzvdStdTTok.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankActivity target = this.target;
    // Clears the target first, so a second call fails with this exception instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.topInfoLayout = null;
    target.bgView = null;
    target.bgTopView = null;
    target.rootMarginLayout = null;
    target.rootLayout = null;
    target.titleView = null;
    target.backBtn = null;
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
    target.myRankView = null;
    target.toRankView = null;
    target.myTotalView = null;
    target.toTextView = null;
    target.videoView = null;

    // Removing the listener drops the button's reference back to the activity, which the anonymous
    // listener captured.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
