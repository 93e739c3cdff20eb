package com.selnolin.xjg.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selnolin.xjg.R;
import com.selnolin.xjg.bean.GameZoneItem;

import java.util.List;

public class PrizeGameZoneAdapter extends BaseQuickAdapter<GameZoneItem.Item, BaseViewHolder> {

    public PrizeGameZoneAdapter(List<GameZoneItem.Item> data) {
        super(R.layout.item_prize_game_zone_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameZoneItem.Item item) {
        ImageView view = helper.getView(R.id.prize_game_zone_item_img);
        Glide.with(view)
                .load(item.getImg())
                .into(view);
        helper.setText(R.id.prize_game_zone_item_title, item.getName());
        // The price is concatenated as-is, so a price of 5 shows as x5. A null price would show as
        // xnull.
        helper.setText(R.id.prize_game_zone_item_price, "x"+item.getPrice());

        // The count is joined to the suffix by string concatenation, so 12 shows as 12人正在玩.
        helper.setText(R.id.prize_game_zone_item_online_num, item.getCurrent_number()+"人正在玩");

    }
}
