package com.selnolin.xjg.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selnolin.xjg.R;
import com.selnolin.xjg.bean.GiftBean;

import java.util.List;

public class PrizeZoneGiftAdapter extends BaseQuickAdapter<GiftBean, BaseViewHolder> {
    public PrizeZoneGiftAdapter(List<GiftBean> data) {
        super(R.layout.item_prize_zone_gift_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftBean item) {
        helper.setText(R.id.prize_game_zone_gift_item_name, item.getUser_name());
        helper.setText(R.id.prize_game_zone_gift_item_text, "获得了"+item.getTitle());
    }

    @Override
    public int getItemCount() {
        // With no data, the base count is returned instead, so the list is not reported as
        // endless.
        if (getData().isEmpty()) {
            return super.getItemCount();
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type wraps over headers plus data. For example, with 3 items, no header and
        // position 7, 7 % 3 = 1.
        int count = getHeaderLayoutCount() + getData().size();
        if (count > 0) {
            position = position % count;
        }else {
            // Any position modulo 1 is 0, so with nothing to wrap over, the lookup is pinned to
            // position 0.
            position = position % 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public GiftBean getItem(int position) {
        // The item wraps over the data alone. With 3 gifts, position 7 returns the gift at index
        // 1. Header count is not added here, unlike in the view-type lookup above.
        position = position % getData().size();
        return getData().get(position);
    }
}
