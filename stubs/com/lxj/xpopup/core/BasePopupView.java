// Stands in for XPopup (com.lxj.xpopup), which no reachable registry serves; popups are shown as dialogs.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupType;

/**
 * A popup's view. Its content is inflated as soon as it is made; show() puts it in a dialog over the
 * activity (onCreate before the first show, onShow after each), dismiss() takes it off the window again.
 */
public abstract class BasePopupView extends FrameLayout {

    public final PopupInfo popupInfo = new PopupInfo();
    private Dialog dialog;

    public BasePopupView(Context context) {
        this(context, null);
    }

    public BasePopupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasePopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int layoutId = getPopupLayoutId();
        if (layoutId != 0) {
            inflate(context, layoutId, this);
        }
    }

    /** The content's layout, or 0 when the popup builds its content in code. */
    protected int getPopupLayoutId() {
        return 0;
    }

    public View getPopupContentView() {
        return getChildAt(0);
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    /** The dialog that shows this view; popups with standard buttons make an AlertDialog around it. */
    protected Dialog createDialog() {
        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    public BasePopupView show() {
        if (dialog == null) {
            dialog = createDialog();
            Window window = dialog.getWindow();
            if (popupInfo.popupType == PopupType.Bottom) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            if (popupInfo.popupAnimation == PopupAnimation.TranslateFromBottom) {
                window.setWindowAnimations(android.R.style.Animation_InputMethod);
            }
            onCreate();
        }
        if (!dialog.isShowing()) {
            dialog.show();
            // Once shown, as the library calls it when its show animation ends: what the caller sets up right
            // after show() is in place by then.
            post(this::onShow);
        }
        return this;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    public void toggle() {
        if (isShow()) {
            dismiss();
        } else {
            show();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (popupInfo.maxHeight > 0) {
            int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? popupInfo.maxHeight
                    : Math.min(popupInfo.maxHeight, MeasureSpec.getSize(heightMeasureSpec));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
