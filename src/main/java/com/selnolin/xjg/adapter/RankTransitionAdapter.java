/*
 * Binds each prize-rank entry into one row: a circle-cropped avatar thumbnail, a level image
 * loaded from the entry's lives_bj value, the nickname and the level name.
 */
package com.selnolin.xjg.adapter;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selnolin.xjg.R;
import com.selnolin.xjg.bean.PrizeRankBean;

import java.util.List;

public class RankTransitionAdapter extends BaseQuickAdapter<PrizeRankBean, BaseViewHolder> {

    public RankTransitionAdapter(List<PrizeRankBean> data) {
        super(R.layout.item_rank_transition_layout, data);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void    convert(BaseViewHolder helper, PrizeRankBean item) {
        ImageView mImage = helper.getView(R.id.rank_transition_item_avatar);
        ImageView mlevelImage = helper.getView(R.id.rank_transition_item_level_img);

        // The same placeholder icon is used while loading and on error, so a recycled row does not
        // keep showing the previous entry's avatar during the load.
        Glide.with(mImage).load(item.getAvatar_thumb())
                .apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.icon_avatar_placeholder).error(R.mipmap.icon_avatar_placeholder))
                .into(mImage);

        Glide.with(mlevelImage).load(item.getLives_bj()).into(mlevelImage);
        helper.setText(R.id.rank_transition_item_name, item.getUser_nicename());
        helper.setText(R.id.rank_transition_item_level_name, item.getLevel_name());
    }
}
