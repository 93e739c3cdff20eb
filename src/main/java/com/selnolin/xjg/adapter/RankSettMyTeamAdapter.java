package com.selnolin.xjg.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selnolin.xjg.R;
import com.selnolin.xjg.bean.RankSettBean;
import com.selnolin.xjg.util.TopicManager;

import java.util.List;

public class RankSettMyTeamAdapter extends BaseQuickAdapter<RankSettBean, BaseViewHolder> {
    public RankSettMyTeamAdapter(List<RankSettBean> data) {
        super(R.layout.item_rank_sett_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankSettBean item) {
        helper.setText(R.id.rank_sett_item_name, item.getUser_nicename());
        // The score is not rounded here. Formatting is left to TopicManager.execte.
        helper.setText(R.id.rank_sett_item_fraction, TopicManager.execte(item.getFraction()));

        ImageView view = helper.getView(R.id.rank_sett_item_avatar);
        Glide.with(view)
                .load(item.getAvatar_thumb())
                .apply(RequestOptions.circleCropTransform().error(R.mipmap.icon_avatar_placeholder)
                .placeholder(R.mipmap.icon_avatar_placeholder))
                .into(view);
    }
}
