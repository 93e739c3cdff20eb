/*
 * Binds search results to rows showing the user's nickname, a circular avatar and an add button
 * styled by relationship state. The button is hidden on the signed-in user's own entry. Its taps
 * go to the adapter's child-click listener, not the row click.
 */
package com.selnolin.xjg.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selnolin.xjg.R;
import com.selnolin.xjg.bean.SearchBean;
import com.selnolin.xjg.util.GoXml;

import java.util.List;

public class SearchBuddyAdapter extends BaseQuickAdapter<SearchBean.SearchData.SearchInfo, BaseViewHolder> {

    public SearchBuddyAdapter(List<SearchBean.SearchData.SearchInfo> data) {
        super(R.layout.item_search_buddy_layout, data);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, SearchBean.SearchData.SearchInfo item) {
        helper.setText(R.id.search_buddy_item_name, item.getUser_nicename());
        ImageView imageView = helper.getView(R.id.search_buddy_item_avatar);

        Glide.with(imageView).load(item.getAvatar()).circleCrop()
                .placeholder(R.mipmap.icon_avatar_placeholder)
                .error(R.mipmap.icon_avatar_placeholder)
                .into(imageView);

        // Type 1 gets a transparent background, secondary text color and a plain label. Any other
        // type gets the red rounded background and the white "+" label, which the block below then
        // rewrites.
        helper.setBackgroundRes(R.id.search_buddy_item_add, item.getType() == 1 ? R.color.transparent : R.drawable.bg_red_r5);
        helper.setText(R.id.search_buddy_item_add, item.getType() == 1 ? "好友" : "+ 好友");
        helper.setTextColor(R.id.search_buddy_item_add, ContextCompat.getColor(mContext, item.getType() == 1 ? R.color.textColor2 : R.color.white));

        // For any type other than 1, all three properties are set again. An applied request shows
        // the transparent applied label in secondary color; otherwise the red add style remains.
        if(item.getType() != 1){
            helper.setBackgroundRes(R.id.search_buddy_item_add, item.isApplyed() ? R.color.transparent : R.drawable.bg_red_r5);
            helper.setText(R.id.search_buddy_item_add, item.isApplyed() ? "已申请" : "+ 好友");
            helper.setTextColor(R.id.search_buddy_item_add, ContextCompat.getColor(mContext, item.isApplyed() ? R.color.textColor2 : R.color.white));
        }

        // TextUtils.equals treats two nulls as equal, so the button is also hidden when both the
        // item id and the stored user id are null.
        helper.setVisible(R.id.search_buddy_item_add, !TextUtils.equals(item.getId(), GoXml.getUserId()));

        helper.addOnClickListener(R.id.search_buddy_item_add);
    }
}
