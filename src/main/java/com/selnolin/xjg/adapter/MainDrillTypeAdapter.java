/*
 * Fills a list of drill game types; each row shows the item's name and an image loaded by Glide
 * from the item's resource id, with the load tied to the adapter's context.
 */
package com.selnolin.xjg.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selnolin.xjg.R;
import com.selnolin.xjg.bean.GameTypeBean;

import java.util.List;

public class MainDrillTypeAdapter extends BaseQuickAdapter<GameTypeBean, BaseViewHolder> {

    public MainDrillTypeAdapter(List<GameTypeBean> data) {
        super(R.layout.item_main_drill_type_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameTypeBean item) {
        helper.setText(R.id.item_main_drill_type_text, item.getName());
        ImageView imageView = helper.getView(R.id.item_main_drill_type_image);
        // getResId is handed to Glide unchanged and without request options, so the image keeps
        // the scaling set in the row layout.
        Glide.with(mContext).load(item.getResId()).into(imageView);
    }
}
