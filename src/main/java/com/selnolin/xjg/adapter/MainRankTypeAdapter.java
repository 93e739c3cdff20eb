/*
 * Lists ranked game modes, labelling each with its team size and loading its cover image.
 */
package com.selnolin.xjg.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selnolin.xjg.R;
import com.selnolin.xjg.bean.GameTypeBean;

import java.util.List;

public class MainRankTypeAdapter extends BaseQuickAdapter<GameTypeBean, BaseViewHolder> {

    public MainRankTypeAdapter(List<GameTypeBean> data) {
        super(R.layout.item_main_game_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameTypeBean item) {
        // number is a total player count split into two equal teams by integer division: "6" gives
        // "3v3" and "5" gives "2v2"; a non-numeric value makes parseInt throw
        // NumberFormatException.
        int num = Integer.parseInt(item.getNumber());
        int pNum = num / 2;
        helper.setText(R.id.item_main_game_type_text, pNum + "v" + pNum);
        ImageView imageView = helper.getView(R.id.item_main_game_type_image);
        Glide.with(mContext).load(item.getImg()).into(imageView);
    }
}
