/*
 * Shows prize games as square grid cells, each with a fit-center image and a room-size label built
 * from number.
 */
package com.selnolin.xjg.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.video.utils.DpUtil;
import com.selnolin.xjg.R;
import com.selnolin.xjg.bean.GameTypeBean;

import java.util.List;

public class MorePrizeGameAdapter extends BaseQuickAdapter<GameTypeBean, BaseViewHolder> {

    public MorePrizeGameAdapter(List<GameTypeBean> data) {
        super(R.layout.item_more_prize_game_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameTypeBean item) {
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        // The side is one third of the screen width after 40dp is taken off. If the screen is
        // 1080px and dp2px(40) is 120px, each cell is (1080-120)/3 = 320px square.
        layoutParams.width = layoutParams.height = (WindowUtil.getScreenWidth(mContext) - DpUtil.dp2px(40)) / 3;

        ImageView imageView = helper.getView(R.id.more_prize_game_item_img);
        Glide.with(imageView).load(item.getImg()).apply(RequestOptions.fitCenterTransform()).into(imageView);

        helper.setText(R.id.more_prize_game_item_text, item.getNumber() + "人房");
    }
}
