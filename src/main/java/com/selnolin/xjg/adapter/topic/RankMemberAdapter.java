/*
 * Binds team members of a prize ranking into equal cells sized so six fit across the screen, each
 * showing avatar, name, score and an optional added score. The isMyTeam flag given at construction
 * colors every row's frame and badges red for the user's team and blue for the other team. Cell
 * and avatar sizes are recomputed on each bind from the current screen width.
 */
package com.selnolin.xjg.adapter.topic;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.video.utils.DpUtil;
import com.selnolin.xjg.R;
import com.selnolin.xjg.bean.PrizeRankBean;

import java.util.List;

public class RankMemberAdapter extends BaseQuickAdapter<PrizeRankBean, BaseViewHolder> {

    private boolean isMyTeam;
    private int num;

    public RankMemberAdapter(List<PrizeRankBean> data, boolean isMyTeam, int num) {
        super(R.layout.item_rank_game_member_layout, data);
        this.isMyTeam = isMyTeam;
        this.num = num;
    }

    @Override
    protected void convert(BaseViewHolder helper, PrizeRankBean item) {
        ViewGroup.LayoutParams params = helper.itemView.getLayoutParams();
        int screenWidth = WindowUtil.getScreenWidth(mContext);
        int padding = DpUtil.dp2px(86);
        // 86dp is taken off the screen width and the rest is split into six; a 1080px screen where
        // 86dp is 258px gives cells of 137px.
        int width = (screenWidth - padding) / 6;
        params.width = width;

        ImageView userImgLayout = helper.getView(R.id.rank_game_member_item_img_layout);
        ViewGroup.LayoutParams imgParams = userImgLayout.getLayoutParams();
        // The frame is 7dp narrower than the cell and the avatar inside it 8dp narrower, both
        // square; at 3px per dp a 137px cell gives 116px and 113px.
        imgParams.width = width - DpUtil.dp2px(7);
        imgParams.height = width - DpUtil.dp2px(7);

        ImageView userImg = helper.getView(R.id.rank_game_member_item_img);
        imgParams = userImg.getLayoutParams();
        imgParams.height = width - DpUtil.dp2px(8);
        imgParams.width = width - DpUtil.dp2px(8);

        helper.setBackgroundRes(R.id.rank_game_member_item_img_layout, isMyTeam ? R.drawable.bg_red_line : R.drawable.bg_blue_line);
        helper.setBackgroundRes(R.id.rank_game_member_item_add_fraction_view, isMyTeam ? R.drawable.rank_member_add_my_faction : R.drawable.rank_member_add_to_faction);
        helper.setBackgroundRes(R.id.rank_game_member_item_fraction_view, isMyTeam ? R.drawable.bg_red_r90 : R.drawable.bg_blue_r90);

        Glide.with(userImg)
                .load(item.getAvatar_thumb())
                .apply(RequestOptions.circleCropTransform()
                .error(R.mipmap.icon_avatar_placeholder)
                .placeholder(R.mipmap.icon_avatar_placeholder))
                .into(userImg);

        showFraction(helper, item);

        helper.setText(R.id.rank_game_member_item_name_view, item.getUser_nicename());
        if (!TextUtils.isEmpty(item.getAddFraction())) {
            // The added score arrives as text; it is parsed and rounded to a whole number, so
            // "4.5" shows as 5.
            helper.setText(R.id.rank_game_member_item_add_fraction_view, String.valueOf(Math.round(Double.parseDouble(item.getAddFraction()))));
            helper.setVisible(R.id.rank_game_member_item_add_fraction_view, true);
        } else {
            // setVisible with false keeps the badge's space in layout, so cells stay aligned
            // whether or not a member has an added score.
            helper.setVisible(R.id.rank_game_member_item_add_fraction_view, false);
        }
    }

    /**
     * Shows the score rounded to a whole number, so "12.6" becomes 13; if parsing throws, null
     * included, the raw text is shown unchanged.
     */
    private void showFraction(BaseViewHolder helper, PrizeRankBean item) {
        try {
            helper.setText(R.id.rank_game_member_item_fraction_view, "" + Math.round(Double.parseDouble(item.getFraction())));
        } catch (Exception e) {
            helper.setText(R.id.rank_game_member_item_fraction_view, item.getFraction());
        }
    }
}
