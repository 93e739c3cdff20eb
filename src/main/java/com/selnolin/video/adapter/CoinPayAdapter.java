/*
 * Holds the pay channels and remembers one checked row by its index in mCheckedPosition; binding
 * ticks the radio button only on that row, and getPayCoinPayBean reads the channel back for the
 * pay step. setList resets the index to -1, so a choice never points into a replaced list.
 */
package com.selnolin.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnolin.video.R;
import com.selnolin.video.bean.CoinPayBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list of pay channels. Nothing is checked until the user taps a row, so paying
 * first asks for a channel.
 */
public class CoinPayAdapter extends RecyclerView.Adapter<CoinPayAdapter.Vh> {
    private final LayoutInflater mInflater;
    private final List<CoinPayBean> mList = new ArrayList<>();
    /**
     * Index into mList of the checked channel; -1 means none.
     */
    private int mCheckedPosition = -1;

    public CoinPayAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * A new list drops the old choice.
     */
    public void setList(List<CoinPayBean> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        mCheckedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * The checked channel, or null while none is.
     */
    public CoinPayBean getPayCoinPayBean() {
        // Relies on mCheckedPosition being -1 or a valid index, which setList and the click
        // handler keep.
        return mCheckedPosition < 0 ? null : mList.get(mCheckedPosition);
    }

    @Override
    public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_coin_pay_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Vh holder, int position) {
        holder.mName.setText(mList.get(position).getName());
        // Set on every bind, both to true and to false, so a recycled row does not keep an old
        // tick.
        holder.mCheck.setChecked(position == mCheckedPosition);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class Vh extends RecyclerView.ViewHolder {
        TextView mName;
        RadioButton mCheck;

        Vh(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.coin_pay_item_name);
            mCheck = itemView.findViewById(R.id.coin_pay_item_check);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // Tapping the checked row again does nothing, so a choice can be changed but
                    // not cleared.
                    if (position == RecyclerView.NO_POSITION || position == mCheckedPosition) {
                        return;
                    }
                    // Only the two rows involved are rebound: with row 0 checked, a tap on row 2
                    // notifies row 0 (unticked) and row 2 (ticked).
                    int old = mCheckedPosition;
                    mCheckedPosition = position;
                    if (old >= 0) {
                        notifyItemChanged(old);
                    }
                    notifyItemChanged(position);
                }
            });
        }
    }
}
