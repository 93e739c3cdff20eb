package com.selnolin.xjg.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selnolin.video.bean.UserBean;
import com.selnolin.xjg.R;

import java.util.List;

/**
 * Rows of my fans or of the users I follow. A fan row offers to follow back (or shows that we
 * follow each other, which a tap undoes); a followed row offers to unfollow.
 */
public class FansAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {

    private boolean isFans;

    public FansAdapter(List<UserBean> data) {
        super(R.layout.item_fans_layout, data);
    }

    public void setFans(boolean fans) {
        isFans = fans;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBean item) {
        ImageView avatar = helper.getView(R.id.fans_item_avatar);
        Glide.with(avatar).load(item.getAvatar()).circleCrop()
                .placeholder(R.mipmap.icon_avatar_placeholder)
                .error(R.mipmap.icon_avatar_placeholder)
                .into(avatar);
        helper.setText(R.id.fans_item_name, item.getUser_nicename());
        helper.setText(R.id.fans_item_signature, item.getSignature());
        helper.setGone(R.id.fans_item_action_btn, isFans);
        helper.setGone(R.id.fans_item_cancel_btn, !isFans);
        helper.setText(R.id.fans_item_action_btn, item.getIsattention() == 1 ? "互相关注" : "回关");
        helper.addOnClickListener(R.id.fans_item_action_btn);
        helper.addOnClickListener(R.id.fans_item_cancel_btn);
    }
}
