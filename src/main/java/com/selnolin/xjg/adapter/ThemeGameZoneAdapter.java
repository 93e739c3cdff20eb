/*
 * Binds each theme zone into a tile showing the zone's name and its image. The image is
 * center-cropped, then given rounded corners, with a gray rounded drawable shown while loading and
 * on failure.
 */
package com.selnolin.xjg.adapter;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selnolin.xjg.R;
import com.selnolin.xjg.bean.ThemeZoneBean;

import java.util.List;

public class ThemeGameZoneAdapter extends BaseQuickAdapter<ThemeZoneBean.Zone, BaseViewHolder> {


    public ThemeGameZoneAdapter( List<ThemeZoneBean.Zone> data) {
        super(R.layout.item_theme_game_zone_layout, data);

    }


    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, ThemeZoneBean.Zone item) {
        ImageView mImage = helper.getView(R.id.theme_game_zone_item_img_view);

        // The radius 10 is in pixels, not dp, so the corners look smaller on denser screens. The
        // transforms run in order: center crop fills the view first, then the corners are cut from
        // the cropped bitmap, so no rounding is lost.
        RoundedCorners roundedCorners= new RoundedCorners(10);
        Glide.with(mImage).load(item.getImg()).apply(new RequestOptions().transform(new CenterCrop(), roundedCorners)
                .placeholder(R.drawable.bg_gray_r5).error(R.drawable.bg_gray_r5)).into(mImage);
        helper.setText(R.id.theme_game_zone_item_name_view, item.getName());
    }
}
