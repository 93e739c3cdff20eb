/*
 * Binds gifts into a three-column grid. Each tile's image is sized from the screen width, and the
 * gift image loads center-cropped with rounded corners and a placeholder drawable.
 */
package com.selnolin.xjg.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tofu.mvp.util.DPUtil;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.xjg.R;
import com.selnolin.xjg.bean.GiftBean;

import java.util.List;

public class UserGiftGridAdapter extends BaseQuickAdapter<GiftBean, BaseViewHolder> {

    public UserGiftGridAdapter( List<GiftBean> data) {
        super(R.layout.item_user_home_video_layout, data);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, GiftBean item) {
        ImageView mImage = helper.getView(R.id.user_home_video_item_image);
        ViewGroup.LayoutParams layoutParams  = mImage.getLayoutParams();
        // The width is a third of the screen width minus DPUtil.dip2px(6), and the height keeps a
        // 16:13 ratio to it. Example: if that span is 1062 px, the width is 354. The height is
        // 1062*16 = 16992, then /3 = 5664, then /13 = 435 with integer division.
        layoutParams.width = (WindowUtil.getScreenWidth(mContext) - DPUtil.dip2px(6)) / 3;
        layoutParams.height = (WindowUtil.getScreenWidth(mContext) - DPUtil.dip2px(6)) * 16/3/13;

        RoundedCorners roundedCorners= new RoundedCorners(10);
        Glide.with(mImage).load(item.getImg()).apply(new RequestOptions().transforms(new CenterCrop(), roundedCorners)
                .placeholder(R.drawable.bg_6t_r5)).into(mImage);
    }
}
