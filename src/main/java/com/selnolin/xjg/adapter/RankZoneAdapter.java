/*
 * Binds each game zone item into a row that shows the zone's image, its name and its current
 * player count followed by a suffix label.
 */
package com.selnolin.xjg.adapter;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selnolin.xjg.R;
import com.selnolin.xjg.bean.GameZoneItem;

import java.util.List;

public class RankZoneAdapter extends BaseQuickAdapter<GameZoneItem.Item, BaseViewHolder> {

    public RankZoneAdapter(List<GameZoneItem.Item> data) {
        super(R.layout.item_rank_zone_layout, data);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, GameZoneItem.Item item) {
        ImageView mImage = helper.getView(R.id.rank_zone_item_img);

        Glide.with(mImage).load(item.getImg()).into(mImage);
        int half = item.getNumber() / 2;
        helper.setText(R.id.rank_zone_item_name, item.getName());
        // The count is concatenated as a plain number with no grouping or formatting. For example,
        // 12 becomes "12" followed by the suffix.
        helper.setText(R.id.rank_zone_item_cur_online_num, item.getCurrent_number() + "人在玩");
    }
}
