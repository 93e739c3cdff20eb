/*
 * Shows a theme section with two images and sends taps on its pai area to RankQueueActivity.
 * showTheme makes the section visible and loads both images from bundled resources. hideTheme sets
 * it to GONE, so it takes no space.
 */
package com.selnolin.xjg.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selnolin.xjg.R;
import com.selnolin.xjg.ui.activity.RankQueueActivity;

public class MainThemeTypeViewHolder extends AbsViewHolder {

    @BindView(R.id.main_theme_type_layout)
    LinearLayout themeLayout;
    @BindView(R.id.main_pai_type_image)
    ImageView paiImage;
    @BindView(R.id.main_theme_type_image)
    ImageView themeImage;

    public MainThemeTypeViewHolder(View root) {
        super(root);
    }

    @Override
    protected void onCreate() {
    }

    public void showTheme() {
        themeLayout.setVisibility(View.VISIBLE);
        Glide.with(mContext).load(R.mipmap.icon_main_theme_type).into(themeImage);
        Glide.with(mContext).load(R.mipmap.icon_main_rank_type).into(paiImage);
    }

    public void hideTheme() {
        themeLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.main_theme_layout)
    public void onThemeClick(View view) {
    }

    @OnClick(R.id.main_pai_layout)
    public void onPaiClick(View view) {
        // Opens RankQueueActivity through its static forword helper, using the holder's context.
        RankQueueActivity.forword(mContext);
    }
}
