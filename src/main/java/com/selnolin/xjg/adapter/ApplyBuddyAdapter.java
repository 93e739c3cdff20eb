/*
 * Fills each row from one BuddyApply: the nickname, the avatar cropped to a circle (the
 * placeholder icon appears only if the load fails), and either the two buttons or the status text,
 * chosen by the request's status.
 */
package com.selnolin.xjg.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selnolin.xjg.R;
import com.selnolin.xjg.bean.BuddyApply;

import java.util.List;

/**
 * Friend requests. A waiting one (status 0) offers agree and reject as child clicks; a handled one
 * shows its outcome instead.
 */
public class ApplyBuddyAdapter extends BaseQuickAdapter<BuddyApply, BaseViewHolder> {

    public ApplyBuddyAdapter(List<BuddyApply> data) {
        super(R.layout.item_apply_buddy_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuddyApply item) {
        helper.setText(R.id.buddy_list_item_name, item.getUser_nicename());
        ImageView avatar = helper.getView(R.id.buddy_list_item_avatar);
        Glide.with(avatar).load(item.getAvatar()).circleCrop()
                .error(R.mipmap.icon_avatar_placeholder)
                .into(avatar);
        // Status 0 shows agree and reject and hides the status text. Any other status does the
        // reverse, and only 1 reads 已同意, so a status of 2 or any other value reads 已拒绝.
        boolean waiting = item.getStatus() == 0;
        helper.setGone(R.id.buddy_list_item_agree, waiting)
                .setGone(R.id.buddy_list_item_reject, waiting)
                .setGone(R.id.buddy_list_item_status, !waiting)
                .setText(R.id.buddy_list_item_status, item.getStatus() == 1 ? "已同意" : "已拒绝");
        // These are registered on every bind, even while the buttons are gone. A gone view takes
        // no touches, so only waiting rows can fire them.
        helper.addOnClickListener(R.id.buddy_list_item_agree);
        helper.addOnClickListener(R.id.buddy_list_item_reject);
    }
}
