package com.selnolin.xjg.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selnolin.xjg.R;
import com.selnolin.xjg.bean.GiftBean;

import java.util.List;

public class PrizeGameGiftAdapter extends BaseQuickAdapter<GiftBean, BaseViewHolder> {
    public PrizeGameGiftAdapter(List<GiftBean> data) {
        super(R.layout.item_prize_gift_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftBean item) {
        ImageView view = helper.getView(R.id.prize_gift_item_img);
        // The radius of 10 is in pixels. The transforms run in order, so the corners are rounded
        // after the crop.
        RoundedCorners roundedCorners = new RoundedCorners(10);
        Glide.with(view)
                .load(item.getImg())
                .apply(
                        new RequestOptions()
                                .transforms(new CenterCrop(), roundedCorners)
                                .placeholder(R.drawable.bg_gray_r5)
                                .error(R.drawable.bg_gray_r5)
                )
                .into(view);

        helper.setText(R.id.prize_gift_item_title, item.getTitle());
        // Unlike the award list, an empty brief is passed through as-is, with no placeholder text.
        helper.setText(R.id.prize_gift_item_sub, item.getBrief());
    }
}
