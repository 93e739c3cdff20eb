/*
 * Lists the user's gifts with image, title and brief, and sets the action label and status icon by
 * whether status is "0". Taps on the action go to the adapter's child click listener, for the
 * owner to handle.
 */
package com.selnolin.xjg.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selnolin.xjg.R;
import com.selnolin.xjg.bean.GiftBean;

import java.util.List;

public class MyGiftAdapter extends BaseQuickAdapter<GiftBean, BaseViewHolder> {

    public MyGiftAdapter(List<GiftBean> data) {
        super(R.layout.item_my_gift_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftBean item) {
        //礼品图片
        ImageView imageView = helper.getView(R.id.my_gift_item_img);
        Glide.with(imageView).load(item.getImg()).into(imageView);

        //礼品标题
        helper.setText(R.id.my_gift_item_title, item.getTitle());

        //礼品简单信息
        helper.setText(R.id.my_gift_item_sub, item.getBrief());

        ImageView status = helper.getView(R.id.my_gift_item_status_img);
        // Only the exact string "0" counts as unclaimed; any other value, null included, takes the
        // else branch. Both branches set the label and the icon, so a recycled row never keeps the
        // previous state.
        if(TextUtils.equals("0", item.getStatus())){
            //未领取状态
            helper.setText(R.id.my_gift_item_action, "立即领取");
            Glide.with(status).load(R.mipmap.icon_new_right).into(status);
        } else {
            //已领取
            Glide.with(status).load(R.mipmap.icon_gift_used).into(status);
            helper.setText(R.id.my_gift_item_action, "查看详情");
        }

        //点击领取按钮
        helper.addOnClickListener(R.id.my_gift_item_action);
    }
}
