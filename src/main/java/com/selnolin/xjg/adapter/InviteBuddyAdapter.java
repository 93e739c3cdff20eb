/*
 * Binds one friend per row: the nickname, the avatar cropped to a circle (the placeholder icon
 * appears only if the load fails), and one button whose text, background and text colour all
 * follow the invite and online_status fields.
 */
package com.selnolin.xjg.adapter;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selnolin.video.bean.UserBean;
import com.selnolin.xjg.R;

import java.util.List;

/**
 * Friends to invite into a room. The button is red only for a friend who is online and not yet
 * invited (invite 0, online_status 1), the ones the screens act on.
 */
public class InviteBuddyAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {

    public InviteBuddyAdapter(List<UserBean> data) {
        super(R.layout.item_invite_buddy_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBean item) {
        helper.setText(R.id.invite_buddy_item_name, item.getUser_nicename());
        ImageView avatar = helper.getView(R.id.invite_buddy_item_avatar);
        Glide.with(avatar).load(item.getAvatar()).circleCrop()
                .error(R.mipmap.icon_avatar_placeholder)
                .into(avatar);
        boolean invitable = item.getInvite() == 0 && item.getOnline_status() == 1;
        // The text checks invite first, so invite 1 reads 已邀请 even when the friend is offline.
        // Otherwise online_status 1 reads 邀请 and any other value reads 离线. For example, invite 0
        // with online_status 0 gives 离线 on a transparent background in textColor2.
        helper.setText(R.id.invite_buddy_item_to, item.getInvite() == 1 ? "已邀请" : item.getOnline_status() == 1 ? "邀请" : "离线")
                .setBackgroundRes(R.id.invite_buddy_item_to, invitable ? R.drawable.bg_red_r5 : R.color.transparent)
                .setTextColor(R.id.invite_buddy_item_to, ContextCompat.getColor(mContext, invitable ? R.color.white : R.color.textColor2));
        // Every row's button is a child click target, whatever its state. The screen decides what
        // to do for rows that are not red.
        helper.addOnClickListener(R.id.invite_buddy_item_to);
    }
}
