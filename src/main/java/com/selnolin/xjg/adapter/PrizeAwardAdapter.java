package com.selnolin.xjg.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selnolin.xjg.R;
import com.selnolin.xjg.bean.Award;

import java.util.List;

public class PrizeAwardAdapter extends BaseQuickAdapter<Award, BaseViewHolder> {
    public PrizeAwardAdapter(List<Award> data) {
        super(R.layout.item_prize_apply_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Award item) {
        // The rank number is placed inside a fixed label, for example rank 3 shows as 第3名.
        helper.setText(R.id.prize_apply_item_rank_text, "第" + item.getRank() + "名");
        helper.setText(R.id.prize_apply_item_title_text, item.getTitle());
        helper.setText(R.id.prize_apply_item_sub_text, TextUtils.isEmpty(item.getBrief())?"暂无描述": item.getBrief());

        ImageView view = helper.getView(R.id.prize_apply_item_image);
        // No placeholder or error image is set, so the view shows nothing until the image loads.
        Glide.with(view)
                .load(item.getImg())
                .into(view);
    }
}
