/*
 * Shows the recharge packages from setList in a RecyclerView, each cell with the coin amount, the
 * price and a bonus line, and passes the tapped package and its position to the listener set by
 * setOnItemClickListener. The adapter owns its list: setList copies the given rows in and redraws
 * everything, and the click handler reads the row from that list at the moment of the tap.
 */
package com.selnolin.video.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnolin.video.R;
import com.selnolin.video.bean.CoinBean;
import com.selnolin.video.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of recharge packages. A tap hands the package to the listener at once (it starts the
 * payment), so no row stays checked.
 */
public class CoinAdapter extends RecyclerView.Adapter<CoinAdapter.Vh> {
    private final LayoutInflater mInflater;
    /**
     * Appended after the coin and bonus amounts, e.g. coin "100" shows as "100" followed by this
     * name.
     */
    private final String mCoinName;
    private final List<CoinBean> mList = new ArrayList<>();
    /**
     * May stay null; taps are then ignored.
     */
    private OnItemClickListener<CoinBean> mOnItemClickListener;

    public CoinAdapter(Context context, String coinName) {
        mInflater = LayoutInflater.from(context);
        mCoinName = coinName;
    }

    public void setOnItemClickListener(OnItemClickListener<CoinBean> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * A null list (no "rules" in the reply) empties the grid.
     */
    public void setList(List<CoinBean> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_coin, parent, false));
    }

    @Override
    public void onBindViewHolder(Vh holder, int position) {
        CoinBean bean = mList.get(position);
        holder.mCoin.setText(bean.getCoin() + mCoinName);
        holder.mMoney.setText("￥" + bean.getMoney());
        // The bonus shows only when give is non-empty and not "0": give "20" shows the line, while
        // null, "" or "0" hide it.
        boolean give = !TextUtils.isEmpty(bean.getGive()) && !"0".equals(bean.getGive());
        // INVISIBLE keeps every cell the same height.
        holder.mGiveGroup.setVisibility(give ? View.VISIBLE : View.INVISIBLE);
        // Set even when hidden, so a recycled cell is always rebound with the current package's
        // bonus text.
        holder.mGive.setText("赠" + bean.getGive() + mCoinName);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class Vh extends RecyclerView.ViewHolder {
        TextView mCoin;
        TextView mMoney;
        TextView mGive;
        View mGiveGroup;

        Vh(View itemView) {
            super(itemView);
            mCoin = itemView.findViewById(R.id.coin);
            mMoney = itemView.findViewById(R.id.money);
            mGive = itemView.findViewById(R.id.give);
            mGiveGroup = itemView.findViewById(R.id.give_group);
            // The shared cell also serves the VIP plans; their limit and badge have no use here.
            itemView.findViewById(R.id.coin_limit).setVisibility(View.GONE);
            itemView.findViewById(R.id.vip_img).setVisibility(View.GONE);
            // Every package gets the same background; nothing marks a selected one.
            itemView.findViewById(R.id.bg).setBackgroundResource(R.drawable.bg_coin_item_0);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time; NO_POSITION, as while the row is being
                    // removed, is skipped so mList.get is not called with -1.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(mList.get(position), position);
                    }
                }
            });
        }
    }
}
