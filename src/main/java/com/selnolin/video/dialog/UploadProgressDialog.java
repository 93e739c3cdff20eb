/*
 * Shows a centered, wrap-content dialog holding a circular progress bar that displays upload
 * progress as a percentage. Callers open it with show(context), push fractions through
 * notifyProgressChanged, and close it with hide; the bar is looked up and styled in
 * onActivityCreated.
 */
package com.selnolin.video.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.selnolin.video.R;
import com.selnolin.video.view.CircleProgressbar;

public class UploadProgressDialog extends AbsDialogFragment {

    CircleProgressbar progressbar;

    public void show(Context context){
        // The context must be a FragmentActivity, or the cast throws ClassCastException; the fixed
        // tag names this dialog in the fragment manager.
        show(((FragmentActivity)context).getSupportFragmentManager(),"uploadProgressDialog");
    }

    public void hide(){
        dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_upload_progress_layout;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        attr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Width and height follow the layout's content, and gravity centers the window on screen.
        attr.gravity = Gravity.CENTER;
        window.setAttributes(attr);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
         progressbar = (CircleProgressbar) findViewById(R.id.dialog_upload_progress_bar);
        progressbar.setInCircleColor(Color.WHITE);
        progressbar.setOutLineColor(Color.WHITE);
        progressbar.setOutLineWidth(3);
        progressbar.setProgressType(CircleProgressbar.ProgressType.COUNT);
        progressbar.setProgressLineWidth(3);
        progressbar.setProgressColor(ContextCompat.getColor(mContext,R.color.ff_11f0cf));
        progressbar.setTimeMillis(100L);
        progressbar.setTextColor(ContextCompat.getColor(mContext,R.color.ff_11f0cf));
    }

    public void notifyProgressChanged(double progress) {
        // The bar stays null until onActivityCreated runs, so progress sent earlier is ignored
        // rather than crashing.
        if(progressbar != null){
            // progress is a fraction in [0, 1]; shown as a percentage
            int percent = (int) (progress * 100);
            // The cast truncates toward zero: 0.457 becomes 45, not 46, and 100 appears only once
            // progress reaches 1.0.
            progressbar.setProgress(percent);
            progressbar.setText(percent+"%");
        }
    }

    @Override
    protected boolean canCancel() {
        return false;
    }
}
