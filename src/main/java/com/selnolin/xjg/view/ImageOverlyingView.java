package com.selnolin.xjg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selnolin.video.utils.DpUtil;
import com.selnolin.xjg.R;
import com.selnolin.xjg.bean.GameZone;
import com.selnolin.xjg.util.CollectionUtils;

import java.util.List;

/**
 * Draws a row of round avatar images that overlap each other, stacked from the left. Each loader
 * method turns every list entry into a 20 dp square ImageView offset by 15 dp times its index, and
 * loads it with Glide using a circle crop and a placeholder avatar. The three loaders differ only
 * in where the image URL comes from. Each call appends to the views already present and never
 * removes any.
 */
public class ImageOverlyingView extends RelativeLayout {
    /**
     * These sizes are converted to pixels when the view is constructed.
     */
    int imageWidth = DpUtil.dp2px(20);
    int imageHeight = DpUtil.dp2px(20);
    /**
     * With 20 dp images, a 15 dp step leaves 5 dp of overlap between neighbors.
     */
    int padding = DpUtil.dp2px(15);

    public ImageOverlyingView(Context context) {
        super(context);
        setViewSettings();
    }

    public ImageOverlyingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setViewSettings();
    }

    public ImageOverlyingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setViewSettings();
    }

    private void setViewSettings() {
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * A null or empty list adds nothing; otherwise the views are added in list order.
     */
    public void load(List<String> imagesUrl) {
        if (CollectionUtils.isNotEmpty(imagesUrl)) {
            for (int i = 0; i < imagesUrl.size(); i++) {
                ImageView imageView = generateImageView(i);
                // The same placeholder is shown while loading and on failure, so a failed URL
                // still shows an avatar.
                Glide.with(imageView)
                        .load(imagesUrl.get(i))
                        .apply(RequestOptions.circleCropTransform()
                                .error(R.mipmap.icon_avatar_placeholder)
                                .placeholder(R.mipmap.icon_avatar_placeholder))
                        .into(imageView);
                // Later children draw over earlier ones, so each avatar partly covers the one on
                // its left.
                addView(imageView);
            }
        }
    }

    /**
     * Uses each player's thumbnail avatar URL.
     */
    public void showGameZone(List<GameZone.UserArray.P> players) {
        if (CollectionUtils.isNotEmpty(players)) {
            for (int i = 0; i < players.size(); i++) {
                ImageView imageView = generateImageView(i);
                Glide.with(imageView)
                        .load(players.get(i).getAvatar_thumb())
                        .apply(RequestOptions.circleCropTransform()
                                .error(R.mipmap.icon_avatar_placeholder)
                                .placeholder(R.mipmap.icon_avatar_placeholder))
                        .into(imageView);
                addView(imageView);
            }
        }
    }

    /**
     * Same as showGameZone, but with the full avatar URL instead of the thumbnail.
     */
    public void showGameZoneAvatar(List<GameZone.UserArray.P> players) {
        if (CollectionUtils.isNotEmpty(players)) {
            for (int i = 0; i < players.size(); i++) {
                ImageView imageView = generateImageView(i);
                Glide.with(imageView)
                        .load(players.get(i).getAvatar())
                        .apply(RequestOptions.circleCropTransform()
                                .error(R.mipmap.icon_avatar_placeholder)
                                .placeholder(R.mipmap.icon_avatar_placeholder))
                        .into(imageView);
                addView(imageView);
            }
        }
    }

    /**
     * Index 2 gets a left margin of 30 dp, so that image spans 30 to 50 dp and overlaps the
     * previous one, which spans 15 to 35 dp.
     */
    private ImageView generateImageView(int index) {
        ImageView imageView = new ImageView(getContext());
        LayoutParams layoutParams = new LayoutParams(imageWidth, imageHeight);
        layoutParams.leftMargin = index * padding;
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }
}
