package com.selnolin.xjg.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selnolin.video.bean.UserBean;
import com.selnolin.xjg.R;
import com.selnolin.xjg.util.GoXml;

public class RankQueueAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {

    public RankQueueAdapter() {
        super(R.layout.item_rank_queue_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBean item) {
        // Numbering starts at 4. The first bound row shows NO.4, and because getAdapterPosition
        // counts any header rows, headers push the numbers up.
        helper.setText(R.id.rank_queue_item_no_text, "NO."+(helper.getAdapterPosition() + 4));
        helper.setText(R.id.rank_queue_item_name, item.getUser_nicename())
                .setText(R.id.rank_queue_item_sex, item.getSex() == 1 ? "男" : "女")
                .setText(R.id.rank_queue_item_level, item.getLevel_name());
        helper.addOnClickListener(R.id.rank_queue_item_add);
        TextView view = helper.getView(R.id.rank_queue_item_add);
        String userId = GoXml.getUserId();
        // The current user's row is matched by id string and labelled 自己 with a gray outline,
        // ignoring the friendship code.
        if (TextUtils.equals(item.getId(), userId)) {
            view.setBackgroundResource(R.drawable.bg_gray_line_r5);
            helper.setText(R.id.rank_queue_item_add, "自己");
        } else {
            // Code 1 gets a blue outline. Codes 2 and 3, and any other value, get red.
            view.setBackgroundResource(item.getGood_friends() == 1 ? R.drawable.bg_blue_line_r5 : R.drawable.bg_red_line_r5);
            // Only codes 1, 2 and 3 set the text. Any other code leaves whatever text the recycled
            // view already held.
            switch (item.getGood_friends()) {
                case 1://是好友
                    helper.setText(R.id.rank_queue_item_add, "好友");
                    break;
                case 2://不是好友
                    helper.setText(R.id.rank_queue_item_add, "+好友");
                    break;
                case 3://申请中
                    helper.setText(R.id.rank_queue_item_add, "申请中");
                    break;
            }
        }


        ImageView avatarView = helper.getView(R.id.rank_queue_item_avatar);
        // Only an error image is set, with no placeholder, so the view stays empty while the
        // avatar loads.
        Glide.with(avatarView)
                .load(item.getAvatar())
                .apply(RequestOptions
                        .errorOf(R.mipmap.icon_avatar_placeholder)
                        .circleCrop())
                .into(avatarView);
    }
}
