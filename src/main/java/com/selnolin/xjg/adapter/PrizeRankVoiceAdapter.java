package com.selnolin.xjg.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selnolin.xjg.R;
import com.selnolin.xjg.bean.ItemVoice;

import java.util.List;

/**
 * Every row shows the same fixed image; no ItemVoice field is read.
 */
public class PrizeRankVoiceAdapter extends BaseQuickAdapter<ItemVoice, BaseViewHolder> {
    public PrizeRankVoiceAdapter(List<ItemVoice> data) {
        super(R.layout.item_prize_voice_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemVoice item) {
        ImageView view = helper.getView(R.id.prize_voice_item_image);
        // Loads a bundled resource, not a URL.
        Glide.with(view).load(R.mipmap.icon_main_prize_more).into(view);
    }
}
