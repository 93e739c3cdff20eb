/*
 * Binds video items into a two-column grid of covers, where each cell's size is recomputed from
 * the screen width every time the cell is bound. A title longer than 10 characters gets a taller
 * cell than a short or empty title. The cover is loaded with a center crop and rounded corners.
 * The uploader's avatar is circle-cropped, and the uploader's nickname and the video title fill
 * the two text views.
 */
package com.selnolin.xjg.adapter;

import android.text.TextUtils;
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
import com.selnolin.video.bean.VideoBean;
import com.selnolin.xjg.R;

import java.util.List;

public class NearbyVideoAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {
    public NearbyVideoAdapter(List<VideoBean> data) {
        super(R.layout.item_nearby_video_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBean item) {

        ImageView view = helper.getView(R.id.nearby_video_item_cover_view);
        ViewGroup.LayoutParams params = helper.itemView.getLayoutParams();
        // Two columns share the screen width minus 4dp of gap, using integer division. For
        // example, a 1080px screen where dip2px(4) returns 12 gives (1080 - 12) / 2 = 534px.
        params.width = (WindowUtil.getScreenWidth(mContext) - DPUtil.dip2px(4))/2;
        // Titles longer than 10 characters get a height of about width × 16/7; shorter, empty or
        // null titles get about width × 16/9. With the base of 1068 above, that is 1068 × 16 / 2 /
        // 7 = 1220px versus 1068 × 16 / 2 / 9 = 949px.
        if (!TextUtils.isEmpty(item.getTitle()) && item.getTitle().length() > 10) {
            params.height = (WindowUtil.getScreenWidth(mContext) - DPUtil.dip2px(4)) * 16 / 2 / 7;
        } else {
            params.height = (WindowUtil.getScreenWidth(mContext) - DPUtil.dip2px(4)) * 16 / 2 / 9;
        }
        // Recycled item views keep their previous size, so the new layout params only take effect
        // after this re-measure.
        helper.itemView.requestLayout();
        // The corner radius is in pixels. CenterCrop runs first so the corners are cut from the
        // already cropped image.
        RoundedCorners roundedCorners = new RoundedCorners(10);
        Glide.with(view)
                .load(item.getHref())
                .apply(
                        new RequestOptions()
                                .transform(new CenterCrop(), roundedCorners)
                                .placeholder(R.drawable.bg_black_r5)
                                .error(R.drawable.bg_black_r5)
                )
                .into(view);

        view = helper.getView(R.id.nearby_video_item_avatar_view);
        Glide.with(view)
                .load(item.getUserinfo().getAvatar())
                .apply(RequestOptions
                        .errorOf(R.mipmap.icon_avatar_placeholder)
                        .placeholder(R.mipmap.icon_avatar_placeholder)
                        .circleCrop())
                .into(view);

        helper.setText(R.id.nearby_video_item_name_view, item.getUserinfo().getUser_nicename());
        helper.setText(R.id.nearby_video_item_sub_view, item.getTitle());
    }
}
