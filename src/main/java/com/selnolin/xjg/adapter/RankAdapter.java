package com.selnolin.xjg.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selnolin.xjg.R;
import com.selnolin.xjg.bean.PrizeRankBean;
import com.selnolin.xjg.util.GoXml;

import java.util.List;

public class RankAdapter extends BaseQuickAdapter<PrizeRankBean, BaseViewHolder> {

    /**
     * When true, only the row whose id equals the current user's id shows a score. Every other row
     * gets empty text.
     */
    private boolean isShowMyRank = false;

    public RankAdapter(List<PrizeRankBean> data) {
        super(R.layout.item_rank_layout, data);


    }

    /**
     * The flag is read while rows are bound, so rows already on screen keep their text until they
     * are rebound, for example after a notifyDataSetChanged call.
     */
    public void setShowMyRank(boolean showMyRank) {
        isShowMyRank = showMyRank;
    }

    @Override
    protected void convert(BaseViewHolder helper, PrizeRankBean item) {
        ImageView view = helper.getView(R.id.rank_item_avatar);
        // The request is tied to the adapter's context rather than to the view, so its lifecycle
        // follows that context.
        Glide.with(mContext)
                .load(item.getAvatar_thumb())
                .apply(
                        RequestOptions
                                .errorOf(R.mipmap.icon_avatar_placeholder)
                                .placeholder(R.mipmap.icon_avatar_placeholder)
                                .circleCrop()
                )
                .into(view);

        if (isShowMyRank) {
            if (TextUtils.equals(GoXml.getUserId(), item.getId())) {
                showFraction(helper, item);
            } else {
                // Setting empty text explicitly keeps a recycled view from showing a score left by
                // another user.
                helper.setText(R.id.rank_item_name, "");
            }
        } else {
            showFraction(helper, item);
        }
    }

    private void showFraction(BaseViewHolder helper, PrizeRankBean item) {
        try {
            // Rounds half-up after parsing, so "99.5" shows 100. Input that does not parse,
            // including null, falls back to the raw string.
            long fraction = Math.round(Double.parseDouble(item.getFraction()));
            helper.setText(R.id.rank_item_name, fraction + "");
        } catch (Exception e) {
            helper.setText(R.id.rank_item_name, item.getFraction());
        }
    }
}
