/*
 * Lists purchasable VIP plans as a single choice. One click listener, created in the constructor,
 * reads the row position from the item view's tag. It moves the checked flag from the old row to
 * the new one and passes every click to an optional listener. Selection is held both in
 * mCheckedPosition and in each bean's check flag, which binding reads to pick the background.
 * setNewData replaces the rows but keeps the remembered position.
 */
package com.selnolin.video.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolin.video.R;
import com.selnolin.video.bean.CoinVipBean;
import com.selnolin.video.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class CoinVipAdapter extends RecyclerView.Adapter<CoinVipAdapter.Vh> {
    private OnItemClickListener<CoinVipBean> mOnItemClickListener;
    /**
     * -1 means nothing is checked yet; the range check in the listener also skips a stale index
     * after the list shrinks.
     */
    private int mCheckedPosition = -1;
    /**
     * Owned by the adapter; setNewData copies elements into it, so later changes to the caller's
     * list do not alter the rows.
     */
    private List<CoinVipBean> vipBeans = new ArrayList<>();
    private LayoutInflater mInflater;
    private Drawable mCheckedDrawable;
    private Drawable mUnCheckedDrawable;
    private View.OnClickListener mOnClickListener;

    public CoinVipAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mCheckedDrawable = ContextCompat.getDrawable(context, R.drawable.bg_coin_item_1);
        mUnCheckedDrawable = ContextCompat.getDrawable(context, R.drawable.bg_coin_item_0);
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is set only in setData, so a view that was never bound ignores clicks.
                if (v.getTag() == null) {
                    return;
                }
                int pos = ((int) v.getTag());
                CoinVipBean vipBean = vipBeans.get(pos);
                // Clicking the row that is already checked skips the redraw but still notifies the
                // listener.
                if (mCheckedPosition != pos) {
                    // Only the old and new rows are refreshed; for example, moving from 2 to 5
                    // calls notifyItemChanged(2), then notifyItemChanged(5).
                    if (mCheckedPosition >= 0 && mCheckedPosition < vipBeans.size()) {
                        CoinVipBean checked = vipBeans.get(mCheckedPosition);
                        checked.setCheck(false);
                        notifyItemChanged(mCheckedPosition);
                    }
                    vipBean.setCheck(true);
                    notifyItemChanged(pos);
                    mCheckedPosition = pos;
                }
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(vipBean, pos);
                }
            }
        };
    }

    public void setOnItemClickListener(OnItemClickListener<CoinVipBean> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setNewData(List<CoinVipBean> list) {
        vipBeans.clear();
        vipBeans.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_coin, parent, false));
    }

    @Override
    public void onBindViewHolder(Vh holder, int position) {
        holder.setData(vipBeans.get(position), position);
    }

    @Override
    public int getItemCount() {
        return vipBeans.size();
    }

    class Vh extends RecyclerView.ViewHolder {
        TextView mCoin;
        TextView mMoney;
        TextView mGive;
        View mGiveGroup;
        View mBg;
        ImageView vipImg;
        TextView limitView;

        public Vh(View itemView) {
            super(itemView);
            mCoin = itemView.findViewById(R.id.coin);
            mMoney = itemView.findViewById(R.id.money);
            mGive = itemView.findViewById(R.id.give);
            mGiveGroup = itemView.findViewById(R.id.give_group);
            mBg = itemView.findViewById(R.id.bg);
            vipImg = itemView.findViewById(R.id.vip_img);
            limitView = itemView.findViewById(R.id.coin_limit);
            // Every row shows the duration label and hides the VIP image, so these are set once
            // per view, not on each bind.
            limitView.setVisibility(View.VISIBLE);
            vipImg.setVisibility(View.GONE);
            itemView.setOnClickListener(mOnClickListener);
        }

        private void setData(CoinVipBean vipBean, int position) {
            itemView.setTag(position);
            mCoin.setText(vipBean.getName());
            mMoney.setText("￥" + vipBean.getPrice());
            // A length of "0" means permanent; any other value, such as "30", is shown as a count
            // of days.
            if (TextUtils.equals("0", vipBean.getLength())) {
                limitView.setText("(永久)");
            } else {
                limitView.setText("(" + vipBean.getLength() + "天)");
            }
            // A give_coin of "0" hides the bonus group as INVISIBLE, which keeps its space; null
            // counts as nonzero and shows it.
            if (!"0".equals(vipBean.getGive_coin())) {
                if (mGiveGroup.getVisibility() != View.VISIBLE) {
                    mGiveGroup.setVisibility(View.VISIBLE);
                }
                mGive.setText("赠" + vipBean.getGive_coin() + "银币");
            } else {
                if (mGiveGroup.getVisibility() == View.VISIBLE) {
                    mGiveGroup.setVisibility(View.INVISIBLE);
                }
            }
            mBg.setBackground(vipBean.isCheck() ? mCheckedDrawable : mUnCheckedDrawable);
        }
    }
}
