/*
 * Loads avatar images into image views through Glide, cut to a circle.
 */
package com.selnolin.video.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selnolin.video.R;

public class ImgLoader {

    /**
     * Round avatar; the placeholder also stands for a missing or broken one.
     */
    public static void displayAvatar(Context context, String url, ImageView imageView) {
        // into(imageView) also drops any earlier load still pending for the same view, so a reused
        // row does not end up showing an older avatar.
        Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform()
                        .placeholder(R.mipmap.icon_avatar_placeholder).error(R.mipmap.icon_avatar_placeholder))
                .into(imageView);
    }
}
