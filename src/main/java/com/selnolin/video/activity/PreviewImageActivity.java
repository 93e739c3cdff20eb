/*
 * Shows a single image full screen from the "url" Intent extra, with a back button below the
 * status bar. Any tap on the image or the back button closes the screen.
 */
package com.selnolin.video.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.video.R;
import com.selnolin.video.view.ZoomImageView;

public class PreviewImageActivity extends AbsActivity implements View.OnClickListener {

    ZoomImageView zoomImageView;
    Button backBtn;

    /**
     * Starts the preview with the image URL in the "url" extra, which main reads.
     */
    public static void forword(Context context, String url) {
        Intent intent = new Intent(context, PreviewImageActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_image_layout;
    }

    @Override
    protected void main() {
        zoomImageView = this.findViewById(R.id.preview_image_view);
        backBtn = this.findViewById(R.id.preview_image_back_view);
        backBtn.setOnClickListener(this);
        ((RelativeLayout.LayoutParams) backBtn.getLayoutParams()).topMargin = WindowUtil.getStatusBarHeight(this);
        zoomImageView.setOnClickListener(this::onClick);
        String url = this.getIntent().getStringExtra("url");
        // Only URLs ending in ".gif" decode as animated; an empty or null URL takes the plain load
        // branch.
        if (!TextUtils.isEmpty(url) && url.endsWith(".gif")) {
            Glide.with(zoomImageView)
                    .asGif()
                    .load(url)
                    .apply(RequestOptions.centerCropTransform())
                    .into(zoomImageView);
        } else {
            Glide.with(zoomImageView)
                    .load(url)
                    .apply(RequestOptions.centerCropTransform())
                    .into(zoomImageView);
        }

    }

    /**
     * Ignores which view was tapped: the image and the back button both just finish the activity.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
