/*
 * Renders a user menu list in which each MainUserAction is either a content row or a divider.
 * convert picks the trailing control shown on content rows and resizes the divider view to suit
 * the row kind.
 */
package com.selnolin.xjg.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selnolin.video.utils.DpUtil;
import com.selnolin.xjg.R;
import com.selnolin.xjg.bean.MainUserAction;

import java.util.List;

public class MainUserContentAdapter extends BaseQuickAdapter<MainUserAction, BaseViewHolder> {

    public MainUserContentAdapter(List<MainUserAction> data) {
        super(R.layout.item_main_user_content_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainUserAction item) {
        helper.setText(R.id.main_user_content_item_text, item.getText());
        helper.setGone(R.id.main_user_content_item_image, false);

        // On a non-divider row exactly one trailing control is visible: the switch when
        // isSwitchMoreView is set, otherwise the text when moreText is non-empty, otherwise the
        // arrow; divider rows hide all three.
        helper.setGone(R.id.main_user_content_item_more_arrow, !item.isDivider() && !item.isSwitchMoreView() && TextUtils.isEmpty(item.getMoreText()));
        helper.setGone(R.id.main_user_content_item_more_switch, !item.isDivider() && item.isSwitchMoreView());
        helper.setGone(R.id.main_user_content_item_more_text, !item.isDivider() && !item.isSwitchMoreView() && !TextUtils.isEmpty(item.getMoreText()));

        helper.setText(R.id.main_user_content_item_more_text, item.getMoreText());

        helper.setGone(R.id.main_user_content_item_layout, !item.isDivider());
        View view = helper.getView(R.id.main_user_content_item_divider);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // Every field is assigned on each bind, so a recycled view never keeps the other kind's
        // size: content rows get a 1dp line with 10dp side margins, dividers a 15dp full-width
        // block with a 10dp top margin.
        layoutParams.height = DpUtil.dp2px(1);
        layoutParams.leftMargin = DpUtil.dp2px(10);
        layoutParams.rightMargin = DpUtil.dp2px(10);
        layoutParams.topMargin = 0;

        if(item.isDivider()){
            layoutParams.height = DpUtil.dp2px(15);
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            layoutParams.topMargin = DpUtil.dp2px(10);
        }
    }
}
