/*
 * Connects MyTopicActivity's fields and click handlers to views found under a root view, and
 * undoes this in unbind. The one-argument constructor searches the activity's decor view, so the
 * content view must already be set. Each lookup is required, so a missing id or a wrong view type
 * fails at once with the field's name in the message. The two click targets are kept in fields so
 * that unbind can detach their listeners.
 */
package com.selnolin.xjg.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.xjg.R;

public class MyTopicActivity_ViewBinding implements Unbinder {
  private MyTopicActivity target;

  private View videoImgView;

  private View backBtnView;

  public MyTopicActivity_ViewBinding(MyTopicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyTopicActivity_ViewBinding(final MyTopicActivity target, View source) {
    this.target = target;

    View view;
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.my_topic_title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.labelView = Utils.findRequiredViewAsType(source, R.id.my_topic_label_text, "field 'labelView'", TextView.class);
    // my_topic_img is both a bound field and a click target. It is found once, then cast to
    // ImageView and given the click listener.
    view = Utils.findRequiredView(source, R.id.my_topic_img, "field 'imageView' and method 'onVideoImgClick'");
    target.imageView = Utils.castView(view, R.id.my_topic_img, "field 'imageView'", ImageView.class);
    videoImgView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap starts
    // playback only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoImgClick(p0);
      }
    });
    target.askView = Utils.findRequiredViewAsType(source, R.id.my_topic_ask_text, "field 'askView'", TextView.class);
    target.answerView = Utils.findRequiredViewAsType(source, R.id.my_topic_answer_view, "field 'answerView'", RecyclerView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.my_topic_status, "field 'statusView'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.my_topic_title_text, "field 'titleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_topic_back_btn, "method 'OnBackViewClick'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBackViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyTopicActivity target = this.target;
    // unbind may run only once. The target is cleared first, so a second call throws here instead
    // of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.labelView = null;
    target.imageView = null;
    target.askView = null;
    target.answerView = null;
    target.statusView = null;
    target.titleView = null;

    // Detaching the listeners drops their references to the activity, so the views no longer keep
    // it alive.
    videoImgView.setOnClickListener(null);
    videoImgView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
