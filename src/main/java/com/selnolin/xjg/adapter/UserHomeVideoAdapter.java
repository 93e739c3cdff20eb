/*
 * Binds videos into a three-column grid. Each cell is sized from the screen width and shows the
 * formatted like count, and the image loads from the video's href with center crop and rounded
 * corners. The cell height is fixed once at construction. It is exposed through getItemHeight with
 * a small extra margin, while the width is recomputed on every bind.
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
import com.selnolin.video.CommonAppContext;
import com.selnolin.video.bean.VideoBean;
import com.selnolin.video.utils.DpUtil;
import com.selnolin.video.utils.StringUtil;
import com.selnolin.xjg.R;

import java.util.List;

public class UserHomeVideoAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {

    private int itemHeight;

    public UserHomeVideoAdapter(List<VideoBean> data) {
        super(R.layout.item_user_home_video_layout, data);
        // Computed once from the application context's screen width, giving roughly width times
        // 16/13. Example: a 1062 px span gives 1062*16/3/13 = 435.
        itemHeight = (WindowUtil.getScreenWidth(CommonAppContext.sInstance) - DPUtil.dip2px(6)) * 16 / 3 / 13;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, VideoBean item) {
        // likes must be a decimal string. Long.parseLong throws NumberFormatException on null,
        // empty or non-numeric text, which makes the bind fail.
        helper.setText(R.id.user_home_video_item_likes, StringUtil.toWigit(Long.parseLong(item.getLikes())));

        ImageView mImage = helper.getView(R.id.user_home_video_item_image);
        ViewGroup.LayoutParams layoutParams  = helper.itemView.getLayoutParams();
        layoutParams.width = (WindowUtil.getScreenWidth(mContext) - DPUtil.dip2px(6)) / 3;
        layoutParams.height = itemHeight;

        RoundedCorners roundedCorners= new RoundedCorners(10);
        Glide.with(mImage).load(item.getHref()).apply(new RequestOptions().transforms(new CenterCrop(), roundedCorners)
                .placeholder(R.drawable.bg_black_r5)).into(mImage);
    }

    public int getItemHeight() {
        // Adds 2dp, converted with DpUtil, to the fixed cell height.
        return itemHeight + DpUtil.dp2px(2);
    }
}
