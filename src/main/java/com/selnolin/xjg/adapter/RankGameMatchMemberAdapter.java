package com.selnolin.xjg.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selnolin.video.bean.UserBean;
import com.selnolin.xjg.R;

import java.util.List;

public class RankGameMatchMemberAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {

    public RankGameMatchMemberAdapter(List<UserBean> data) {
        super(R.layout.item_rank_game_match_member_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBean item) {
        ImageView view = helper.getView(R.id.rank_game_match_member_item_img);
        // Null entries are expected in the data. They mark open seats rather than members, so no
        // field is read from them.
        if (item == null) {
            Glide.with(view)
                    .load(R.mipmap.icon_avatar_add_place)
                    .into(view);
        } else {
            Glide.with(view)
                    .load(TextUtils.isEmpty(item.getAvatar())?item.getAvatar_thumb(): item.getAvatar())
                    .apply(RequestOptions.circleCropTransform().error(R.mipmap.icon_avatar_placeholder)
                    .placeholder(R.mipmap.icon_avatar_placeholder))
                    .into(view);
        }

    }
}
