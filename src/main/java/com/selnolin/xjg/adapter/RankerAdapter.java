/*
 * Binds a ranking list. The first three rows show medal images instead of a number, and later rows
 * show the 1-based rank as text. Each row also shows a circular avatar, the nickname, a fixed
 * level icon with the level name, and a star icon with the experience count prefixed by "x".
 */
package com.selnolin.xjg.adapter;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selnolin.xjg.R;
import com.selnolin.xjg.bean.Ranker;

import java.util.List;

public class RankerAdapter extends BaseQuickAdapter<Ranker.U, BaseViewHolder> {

    public RankerAdapter(List<Ranker.U> data) {
        super(R.layout.item_ranker_layout, data);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, Ranker.U item) {
        ImageView mRankImage = helper.getView(R.id.ranker_item_rank_img);
        // The default state shows the image and hides the text (true means visible, false means
        // gone). Both are reset on every bind, because a recycled top-three row reused further
        // down would otherwise keep the medal visible.
        helper.setGone(R.id.ranker_item_rank_text, false);
        helper.setGone(R.id.ranker_item_rank_img, true);
        if (helper.getAdapterPosition() == 0){
            Glide.with(mRankImage).load(R.mipmap.icon_no_1).into(mRankImage);
        }else if (helper.getAdapterPosition() == 1){
            Glide.with(mRankImage).load(R.mipmap.icon_no_2).into(mRankImage);
        }else if (helper.getAdapterPosition() == 2){
            Glide.with(mRankImage).load(R.mipmap.icon_no_3).into(mRankImage);
        }else{
            helper.setGone(R.id.ranker_item_rank_text, true);
            helper.setGone(R.id.ranker_item_rank_img, false);
            // The rank is the adapter position plus one, so position 3 shows "4".
            helper.setText(R.id.ranker_item_rank_text, (helper.getAdapterPosition() + 1) + "");
        }
        ImageView mImage = helper.getView(R.id.ranker_item_rank_avatar);

        Glide.with(mImage).load(item.getAvatar_thumb())
                .apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.icon_avatar_placeholder).error(R.mipmap.icon_avatar_placeholder))
                .into(mImage);
        helper.setText(R.id.ranker_item_rank_name, item.getUser_nicename());

        // mImage is reused, first for the level icon and then for the star icon. Each Glide call
        // targets whichever view it holds at that moment.
        mImage = helper.getView(R.id.ranker_item_rank_level_img);

        Glide.with(mImage).load(R.mipmap.icon_v).into(mImage);
        helper.setText(R.id.ranker_item_rank_level_name, item.getLevelname());

        mImage = helper.getView(R.id.ranker_item_rank_star_img);
        Glide.with(mImage).load(R.mipmap.icon_radian_star).into(mImage);
        helper.setText(R.id.ranker_item_rank_star_text, "x" + item.getExperience_number());
    }
}
