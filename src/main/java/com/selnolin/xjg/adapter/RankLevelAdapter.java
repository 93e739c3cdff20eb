package com.selnolin.xjg.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selnolin.xjg.R;
import com.selnolin.xjg.bean.Level;

import java.util.List;

public class RankLevelAdapter extends BaseQuickAdapter<Level, BaseViewHolder> {
    private int level;
    public RankLevelAdapter(List<Level> data,int level) {
        super(R.layout.item_rank_level_layout, data);
        this.level = level;
    }

    @Override
    protected void convert(BaseViewHolder helper, Level item) {
        ImageView view = helper.getView(R.id.rank_level_item_img);
        Glide.with(view)
                .load(item.getBg())
                .into(view);

        View viewLine = helper.getView(R.id.rank_level_item_divider);
        // The last row drops its divider entirely (GONE), so no space is left for it. Both values
        // are adapter positions, so header rows are counted on both sides. With 5 rows, position 4
        // is the last.
        if (helper.getAdapterPosition() == this.getItemCount() - 1) {
            viewLine.setVisibility(View.GONE);
        } else if (item.getWipeit()==0){
            viewLine.setVisibility(View.INVISIBLE);
        }else {
            viewLine.setVisibility(View.VISIBLE);
        }
    }
}
