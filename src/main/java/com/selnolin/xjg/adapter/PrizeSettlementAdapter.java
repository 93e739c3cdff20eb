package com.selnolin.xjg.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selnolin.xjg.R;
import com.selnolin.xjg.bean.PrizeGameSettlement;
import com.selnolin.xjg.util.GoXml;
import com.selnolin.xjg.util.TopicManager;

import java.util.List;

public class PrizeSettlementAdapter extends BaseQuickAdapter<PrizeGameSettlement, BaseViewHolder> {
    public PrizeSettlementAdapter(List<PrizeGameSettlement> data) {
        super(R.layout.item_prize_settlement_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrizeGameSettlement item) {
        ImageView rankImage = helper.getView(R.id.item_prize_settlement_rank_image);
        ImageView avatarImage = helper.getView(R.id.item_prize_settlement_avatar_image);
        Glide.with(avatarImage)
                .load(item.getAvatar_thumb())
                .apply(RequestOptions.circleCropTransform().error(R.mipmap.icon_avatar_placeholder)
                        .placeholder(R.mipmap.icon_avatar_placeholder)).into(avatarImage);

        helper.setText(R.id.item_prize_settlement_name, item.getUser_nicename());
        // The level text is chosen here, but the next visibility call decides whether the view is
        // shown at all.
        if (item.getLevel() != null) {
            helper.setText(R.id.item_prize_settlement_level, item.getLevel().getLevel_name());
        } else {
            helper.setText(R.id.item_prize_settlement_level, "等级:--");
        }
        // In this adapter library, setGone(id, true) makes the view VISIBLE and setGone(id, false)
        // makes it GONE. So the level view appears only when a level object exists.
        helper.setGone(R.id.item_prize_settlement_level, item.getLevel() != null);
        helper.addOnClickListener(R.id.item_prize_settlement_avatar_image);
        // The "added" label is visible only for rows whose user is already a buddy.
        helper.setGone(R.id.item_prize_settlement_added_text, item.isBuddy());
        // The add-buddy button is shown only when the row is neither the current user (compared by
        // id string) nor an existing buddy. Of the three labels "added", "add" and nothing, at
        // most one action is visible.
        helper.setGone(R.id.item_prize_settlement_add_buddy, !(TextUtils.equals(GoXml.getUserId(), item.getUid()) || item.isBuddy()));
        // The raw score is passed through TopicManager.execte for display, rather than being
        // rounded locally as the rank adapters do.
        helper.setText(R.id.item_prize_settlement_fraction, TopicManager.execte(item.getFraction()));
        helper.setText(R.id.item_prize_settlement_rank_text, "第" + item.getRank() + "名");
        // An empty or null prize string is replaced with the fixed text 无.
        helper.setText(R.id.item_prize_settlement_award, TextUtils.isEmpty(item.getPresent()) ? "无" : item.getPresent());
    }
}
