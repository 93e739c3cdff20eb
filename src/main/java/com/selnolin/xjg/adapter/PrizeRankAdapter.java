package com.selnolin.xjg.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selnolin.xjg.R;
import com.selnolin.xjg.bean.PrizeRankBean;

public class PrizeRankAdapter extends BaseQuickAdapter<PrizeRankBean, BaseViewHolder> {
    public PrizeRankAdapter() {
        super(R.layout.item_prize_rank_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrizeRankBean item) {
        try {
            // The score arrives as a string. It is parsed as a double and rounded half-up: "12.5"
            // gives 13, "-2.5" gives -2, and "80" gives 80.
            long fraction = Math.round(Double.parseDouble(item.getFraction()));
            helper.setText(R.id.prize_rank_item_fraction, fraction+"");
        }catch (Exception e){
            helper.setText(R.id.prize_rank_item_fraction, item.getFraction());
        }

        ImageView view = helper.getView(R.id.prize_rank_item_avatar);
        Glide.with(view)
                .load(item.getAvatar_thumb())
                .apply(
                        RequestOptions
                                .errorOf(R.mipmap.icon_avatar_placeholder)
                                .placeholder(R.mipmap.icon_avatar_placeholder)
                                .circleCrop()
                )
                .into(view);
    }
}
