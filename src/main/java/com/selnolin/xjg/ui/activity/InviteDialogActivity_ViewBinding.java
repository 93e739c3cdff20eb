/*
 * Connects InviteDialogActivity's three view fields and its reject and agree handlers to the
 * layout. The constructor looks up each required id under the source view, which by default is the
 * window's decor view, and a missing id or wrong type fails at once. Each button gets a debouncing
 * listener that calls back into the activity. unbind nulls the fields and listeners and throws if
 * it is called twice.
 */
package com.selnolin.xjg.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.xjg.R;

public class InviteDialogActivity_ViewBinding implements Unbinder {
    private InviteDialogActivity target;

    private View rejectBtnView;
    private View agreeBtnView;

    public InviteDialogActivity_ViewBinding(InviteDialogActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final so the anonymous listeners can call back into it.
     */
    public InviteDialogActivity_ViewBinding(final InviteDialogActivity target, View source) {
        this.target = target;

        View view;
        target.imageView = Utils.findRequiredViewAsType(source, R.id.invite_image_view, "field 'imageView'", ImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.invite_text_view, "field 'textView'", TextView.class);
        target.bgImg = Utils.findRequiredViewAsType(source, R.id.invite_bg_image_view, "field 'bgImg'", ImageView.class);
        // rejectBtnView and agreeBtnView hold the buttons only so unbind can detach their
        // listeners later.
        view = Utils.findRequiredView(source, R.id.invite_reject_btn, "method 'onRejectClick'");
        rejectBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onRejectClick(clickedView);
            }
        });
        // The local view is reused for the second button after its previous value has been saved.
        view = Utils.findRequiredView(source, R.id.invite_agree_btn, "method 'onAgreeClick'");
        agreeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAgreeClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        InviteDialogActivity target = this.target;
        // After the first unbind, target is null, so any later call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.textView = null;
        target.bgImg = null;

        // Listeners are removed so the buttons no longer reference the activity.
        rejectBtnView.setOnClickListener(null);
        rejectBtnView = null;
        agreeBtnView.setOnClickListener(null);
        agreeBtnView = null;
    }
}
