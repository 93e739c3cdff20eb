/*
 * Binds bill rows in one of two modes fixed at construction: top-up records show silver coins and
 * a completed or failed status, while withdrawal records show gold coins, the account and a
 * three-way review status.
 */
package com.selnolin.video.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selnolin.video.R;
import com.selnolin.video.bean.BillItemBean;
import com.selnolin.video.utils.StringUtil;

import java.util.List;

public class CoinBillAdapter extends BaseQuickAdapter<BillItemBean, BaseViewHolder> {
    /**
     * Chosen once per adapter; true selects the withdrawal layout for every row.
     */
    private boolean isCash = false;

    public CoinBillAdapter(List<BillItemBean> list, boolean isCash) {
        super(R.layout.item_coin_bill_layout, list);
        this.isCash = isCash;
    }

    @Override
    protected void convert(BaseViewHolder helper, BillItemBean item) {
        // The cast to long happens before multiplying, so a large value such as 1,700,000,000
        // becomes 1,700,000,000,000 instead of overflowing int.
        helper.setText(R.id.coin_item_time, StringUtil.forTime(((long) item.getAddtime()) * 1000));
        ImageView jb = (ImageView) helper.getView(R.id.coin_item_img);
        helper.setText(R.id.coin_item_sub, "￥" + item.getMoney());
        if (!isCash) {//充值
            // Top-up rows hide the account; any status other than "1" shows as a failure in red.
            helper.setGone(R.id.coin_item_account, false);
            helper.setText(R.id.coin_item_status, TextUtils.equals("1", item.getStatus()) ? "已完成" : "支付失败");
            helper.setTextColor(R.id.coin_item_status, ContextCompat.getColor(mContext, TextUtils.equals("1", item.getStatus()) ? R.color.textColor2 : R.color.red1));
            Glide.with(jb).load(R.mipmap.icon_coin_item).into(jb);
            helper.setText(R.id.coin_item_title, "银币充值");
            helper.setText(R.id.coin_item_bin, item.getCoin() + "银币");
        } else {//提现
            String statusValue;
            if (TextUtils.equals("0", item.getStatus())) {//审核中
                helper.setTextColor(R.id.coin_item_status, ContextCompat.getColor(mContext, R.color.textColor2));
                statusValue = "审核中";
            } else if (TextUtils.equals("1", item.getStatus())) {//成功
                helper.setTextColor(R.id.coin_item_status, ContextCompat.getColor(mContext, R.color.ff_11f0cf));
                statusValue = "审核通过";
            } else if (TextUtils.equals("2", item.getStatus())) {//失败
                helper.setTextColor(R.id.coin_item_status, ContextCompat.getColor(mContext, R.color.red1));
                statusValue = "审核失败";
            } else statusValue = "审核中";
            helper.setGone(R.id.coin_item_account, true);
            helper.setText(R.id.coin_item_account, "账户:" + item.getAccount());
            helper.setText(R.id.coin_item_status, statusValue);
            // The coin text color is set only in this branch, so top-up rows keep the layout's
            // color.
            helper.setTextColor(R.id.coin_item_bin, ContextCompat.getColor(mContext, R.color.black1));
            Glide.with(jb).load(R.mipmap.icon_cash_item).into(jb);
            helper.setText(R.id.coin_item_title, "金币提现");
            helper.setText(R.id.coin_item_bin, item.getVotes() + "金币");
        }
    }
}
