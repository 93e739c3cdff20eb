/*
 * Binds CreateTopicActivity's view fields to the layout by id and routes clicks from six views to
 * its handlers, then undoes all of it in unbind. Every lookup is required, so the constructor must
 * run after the content view is set and fails if any id is missing. unbind may run only once; it
 * detaches the listeners and nulls the fields so the activity no longer holds views.
 */
package com.selnolin.xjg.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.xjg.R;

/**
 * @目录 com.selnolin.xjg.ui.activity
 */
public class CreateTopicActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null marks the binding as released.
     */
    private CreateTopicActivity target;

    public CreateTopicActivity_ViewBinding(CreateTopicActivity target) {
        // Uses the window's decor view as the root, so lookups search the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public CreateTopicActivity_ViewBinding(CreateTopicActivity target, View source) {
        this.target = target;
        // Butterknife throws with this description if the id is absent; this view is both a field
        // and a click source, so it is found once and then cast.
        View typeText = Utils.findRequiredView(source, R.id.create_topic_type_text, "field 'typeView' and method 'onSelectTopicType'");
        target.typeView = Utils.castView(typeText, R.id.create_topic_type_text, "field 'typeView'", TextView.class);
        typeTextClickTarget = typeText;
        // The debouncing listener ignores repeated clicks in quick succession, so a fast double
        // tap triggers the handler once.
        typeTextClickTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectTopicType(p0);
            }
        });
        target.topicImg = Utils.findRequiredViewAsType(source, R.id.create_topic_image_view, "field 'topicImg'", ImageView.class);
        target.topicVideoTagImg = Utils.findRequiredViewAsType(source, R.id.create_topic_image_video_icon, "field 'topicVideoTagImg'", ImageView.class);
        target.askEt = Utils.findRequiredViewAsType(source, R.id.create_topic_ask_et, "field 'askEt'", EditText.class);
        target.tipsEt = Utils.findRequiredViewAsType(source, R.id.create_topic_tips_et, "field 'tipsEt'", EditText.class);
        target.tipNumView = Utils.findRequiredViewAsType(source, R.id.create_topic_tips_text_num, "field 'tipNumView'", TextView.class);
        target.askNumView = Utils.findRequiredViewAsType(source, R.id.create_topic_ask_text_num, "field 'askNumView'", TextView.class);
        target.answerView = Utils.findRequiredViewAsType(source, R.id.create_topic_answer_view, "field 'answerView'", RecyclerView.class);
        target.agreeBtn = Utils.findRequiredViewAsType(source, R.id.create_topic_agree_radio, "field 'agreeBtn'", CheckBox.class);
        View locationText = Utils.findRequiredView(source, R.id.create_topic_location_text, "field 'locationTextView' and method 'onLocationClick'");
        target.locationTextView = Utils.castView(locationText, R.id.create_topic_location_text, "field 'locationTextView'", TextView.class);
        locationClickTarget = locationText;
        locationClickTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLocationClick(p0);
            }
        });
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.create_topic_title_layout, "field 'titleLayout'", RelativeLayout.class);
        // The back, media, agreement and submit views have no field in the activity; only their
        // listeners are bound, and the views are kept here for unbind.
        backBtnClickTarget = Utils.findRequiredView(source, R.id.create_topic_back_btn, "method 'onBackViewClick'");
        backBtnClickTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackViewClick(p0);
            }
        });
        selectVideoBtnClickTarget = Utils.findRequiredView(source, R.id.create_topic_select_video_btn, "method 'onSelectTopicImageClick'");
        selectVideoBtnClickTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectTopicImageClick(p0);
            }
        });
        agreeXyClickTarget = Utils.findRequiredView(source, R.id.create_topic_agree_xy, "method 'onTopicXieYiClick'");
        agreeXyClickTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTopicXieYiClick(p0);
            }
        });
        submitClickTarget = Utils.findRequiredView(source, R.id.create_topic_submit, "method 'onSubmitClick'");
        submitClickTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitClick(p0);
            }
        });
    }

    /**
     * Click sources are kept so unbind can remove their listeners.
     */
    private View typeTextClickTarget;

    private View locationClickTarget;

    private View backBtnClickTarget;

    private View selectVideoBtnClickTarget;

    private View agreeXyClickTarget;

    private View submitClickTarget;

    @Override
    public void unbind() {
        CreateTopicActivity target = this.target;
        // A second unbind fails fast instead of silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later call hits the check above.
        this.target = null;
        target.typeView = null;
        target.topicImg = null;
        target.topicVideoTagImg = null;
        target.askEt = null;
        target.tipsEt = null;
        target.tipNumView = null;
        target.askNumView = null;
        target.answerView = null;
        target.agreeBtn = null;
        target.locationTextView = null;
        target.titleLayout = null;
        // Removing the listeners drops the anonymous classes' references to the activity.
        typeTextClickTarget.setOnClickListener(null);
        typeTextClickTarget = null;
        locationClickTarget.setOnClickListener(null);
        locationClickTarget = null;
        backBtnClickTarget.setOnClickListener(null);
        backBtnClickTarget = null;
        selectVideoBtnClickTarget.setOnClickListener(null);
        selectVideoBtnClickTarget = null;
        agreeXyClickTarget.setOnClickListener(null);
        agreeXyClickTarget = null;
        submitClickTarget.setOnClickListener(null);
        submitClickTarget = null;
    }
}
