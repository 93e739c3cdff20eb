package com.selnolin.xjg.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selnolin.xjg.R;
import com.selnolin.xjg.bean.RankSettBean;
import com.selnolin.xjg.util.GoXml;
import com.selnolin.xjg.util.TopicManager;

import java.util.List;

public class RankSettToTeamAdapter extends BaseQuickAdapter<RankSettBean, BaseViewHolder> {
    /**
     * The current user's id is read once at construction and reused for every row bound later.
     */
    private String myId;

    public RankSettToTeamAdapter(List<RankSettBean> data) {
        super(R.layout.item_rank_sett_to_team_layout, data);
        myId = GoXml.getUserId();
    }

    @Override
    protected void convert(BaseViewHolder helper, RankSettBean item) {
        // This writes back into the data item: 1 means its relationship data contains the current
        // user's id, and 2 means it does not. The visibility check below reads this value.
        item.setGood_friends(item.getGood_relationship().contains(myId) ? 1 : 2);

        helper.setText(R.id.rank_sett_item_to_name, item.getUser_nicename());
        helper.setText(R.id.rank_sett_item_to_fraction, TopicManager.execte(item.getFraction()));

        ImageView view = helper.getView(R.id.rank_sett_item_to_avatar);
        Glide.with(view)
                .load(item.getAvatar_thumb())
                .apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.icon_avatar_placeholder)
                        .error(R.mipmap.icon_avatar_placeholder))
                .into(view);

        view = helper.getView(R.id.rank_sett_item_to_level_img);
        Glide.with(view)
                .load(item.getLevel().getBg())
                .into(view);

        // Type 1 gets red backgrounds for both the score pill and the avatar ring. Every other
        // type gets blue.
        helper.setBackgroundRes(R.id.rank_sett_item_to_fraction_bg_layout, item.getType() == 1 ? R.drawable.bg_red_r90 : R.drawable.bg_blue_r90);
        helper.setBackgroundRes(R.id.rank_sett_item_to_avatar_bg, item.getType() == 1 ? R.drawable.bg_red_line : R.drawable.bg_blue_line);
        // In this adapter library, setVisible(false) makes the button INVISIBLE, so the row keeps
        // its layout width. The button is hidden for the user's own row and for existing friends.
        if (TextUtils.equals(myId, item.getId()) || item.getGood_friends() == 1) {
            helper.setVisible(R.id.rank_sett_item_to_add_buddy, false);
        } else {
            helper.setVisible(R.id.rank_sett_item_to_add_buddy, true);
        }

        // A user who has already been sent a request shows the follow icon, and everyone else
        // shows the add icon. This is set even when the button is hidden, so it is correct if the
        // row is later rebound as visible.
        helper.setBackgroundRes(R.id.rank_sett_item_to_add_buddy, item.isApplyBuddyed()?R.mipmap.icon_video_follow_1:R.mipmap.icon_user_home_add_budy);
        helper.addOnClickListener(R.id.rank_sett_item_to_add_buddy);
    }
}
