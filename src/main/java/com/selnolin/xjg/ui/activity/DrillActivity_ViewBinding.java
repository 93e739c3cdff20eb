/*
 * Wires DrillActivity's annotated fields and its back-button click to views found under a root
 * view, in the form ButterKnife generates. The constructor looks up each id, casts it to the
 * field's declared type, and attaches a debounced listener that forwards back clicks to
 * onBackViewClick. unbind reverses this by nulling every field and detaching the listener, and it
 * may be called only once.
 */
package com.selnolin.xjg.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ilike.voicerecorder.widget.VoiceRecorderView;
import com.selnolin.xjg.R;
import com.selnolin.xjg.view.CircleTextProgressbar;
import com.selnolin.xjg.view.JzvdStdTTok;

public class DrillActivity_ViewBinding implements Unbinder {
  private DrillActivity target;

  private View backBtnView;

  /**
   * Binds against the window's decor view, so every id must already be in the activity's content
   * hierarchy when this runs.
   */
  public DrillActivity_ViewBinding(DrillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException, quoting the field description, if the id is missing
   * or the view has another type, so a layout change that drops an id fails here rather than later
   * through a null field.
   */
  public DrillActivity_ViewBinding(final DrillActivity target, View source) {
    this.target = target;

    View view;
    target.topInfoLayout = Utils.findRequiredViewAsType(source, R.id.prize_top_info_layout, "field 'topInfoLayout'", RelativeLayout.class);
    target.bgView = Utils.findRequiredViewAsType(source, R.id.prize_bg_view, "field 'bgView'", ImageView.class);
    target.bgTopView = Utils.findRequiredViewAsType(source, R.id.prize_top_bg_view, "field 'bgTopView'", ImageView.class);
    target.rootMarginLayout = Utils.findRequiredViewAsType(source, R.id.prize_root_margin_layout, "field 'rootMarginLayout'", RelativeLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.prize_root_layout, "field 'rootLayout'", RelativeLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.prize_title_text, "field 'titleView'", TextView.class);
    // The back button is looked up once because the same view serves both the backBtn field and
    // the click method; keeping it in backBtnView lets unbind remove the listener.
    view = Utils.findRequiredView(source, R.id.prize_back_btn, "field 'backBtn' and method 'onBackViewClick'");
    target.backBtn = Utils.castView(view, R.id.prize_back_btn, "field 'backBtn'", Button.class);
    backBtnView = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so a
    // fast double tap does not call onBackViewClick, and with it release and exitRoom, twice.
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
    target.videoView = Utils.findRequiredViewAsType(source, R.id.prize_video_view, "field 'videoView'", JzvdStdTTok.class);
    target.myFracView = Utils.findRequiredViewAsType(source, R.id.drill_my_fraction_view, "field 'myFracView'", TextView.class);
    target.toFracView = Utils.findRequiredViewAsType(source, R.id.drill_to_fraction_view, "field 'toFracView'", TextView.class);
    target.myNameView = Utils.findRequiredViewAsType(source, R.id.drill_my_name_view, "field 'myNameView'", TextView.class);
    target.toNameView = Utils.findRequiredViewAsType(source, R.id.drill_to_name_view, "field 'toNameView'", TextView.class);
    target.myAvatar = Utils.findRequiredViewAsType(source, R.id.drill_my_avatar_view, "field 'myAvatar'", ImageView.class);
    target.toAvatar = Utils.findRequiredViewAsType(source, R.id.drill_to_avatar_view, "field 'toAvatar'", ImageView.class);
  }

  @Override
  public void unbind() {
    DrillActivity target = this.target;
    // Clearing target first makes a second unbind fail fast with this exception instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.videoView = null;
    target.myFracView = null;
    target.toFracView = null;
    target.myNameView = null;
    target.toNameView = null;
    target.myAvatar = null;
    target.toAvatar = null;

    // Detaching the listener removes the reference to the activity that the anonymous click class
    // holds through the button.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
