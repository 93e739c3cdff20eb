package com.selnolin.video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.selnolin.video.utils.ClickUtil;

/**
 * A dialog of the video module: its layout, style, whether it may be cancelled and how its window
 * sits come from the subclass; its views are there from onActivityCreated on.
 */
public abstract class AbsDialogFragment extends DialogFragment {

    protected Context mContext;
    private View mRootView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mContext = getActivity();
        mRootView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        Dialog dialog = new Dialog(mContext, getDialogStyle());
        dialog.setContentView(mRootView);
        // The fragment's flag, which it applies to the dialog again once the activity is created.
        setCancelable(canCancel());
        dialog.setCanceledOnTouchOutside(canCancel());
        setWindowAttributes(dialog.getWindow());
        return dialog;
    }

    protected abstract int getLayoutId();

    protected abstract int getDialogStyle();

    protected abstract boolean canCancel();

    protected abstract void setWindowAttributes(Window window);

    protected View findViewById(int id) {
        return mRootView.findViewById(id);
    }

    protected boolean canClick() {
        return ClickUtil.canClick();
    }
}
