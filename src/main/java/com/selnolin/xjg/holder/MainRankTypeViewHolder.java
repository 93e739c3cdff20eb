/*
 * Shows a ranking list as a two-column vertical grid and reports item taps to an optional
 * listener. onCreate sets the grid layout manager. showRank makes the section visible, builds the
 * adapter on first use and afterwards only swaps its data, so repeated calls reuse one adapter.
 */
package com.selnolin.xjg.holder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selnolin.xjg.R;
import com.selnolin.xjg.adapter.MainRankTypeAdapter;
import com.selnolin.xjg.bean.GameTypeBean;

import java.util.List;

public class MainRankTypeViewHolder extends AbsViewHolder {

    @BindView(R.id.main_rank_layout)
    LinearLayout rankLayout;
    @BindView(R.id.main_rank_list_view)
    RecyclerView rankView;
    private OnRankItemClickListener onRankItemClickListener;
    private MainRankTypeAdapter rankTypeAdapter;

    public MainRankTypeViewHolder(View root) {
        super(root);
    }

    @Override
    protected void onCreate() {
        // Two columns, filled row by row from the top, not reversed.
        rankView.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false));
    }

    public void setOnRankItemClickListener(OnRankItemClickListener onRankItemClickListener) {
        this.onRankItemClickListener = onRankItemClickListener;
    }

    public void showRank(final List<GameTypeBean> rank) {
        rankLayout.setVisibility(View.VISIBLE);
        if (rankTypeAdapter == null) {
            rankTypeAdapter = new MainRankTypeAdapter(rank);
            rankView.setAdapter(rankTypeAdapter);
        } else {
            rankTypeAdapter.setNewData(rank);
        }
        // The click listener is set again on every call and replaces the previous one. It reads
        // the item from the adapter's current data at click time rather than from the captured
        // list.
        rankTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With no listener registered, taps are ignored.
                if (onRankItemClickListener != null) {
                    onRankItemClickListener.onRankItemClick((GameTypeBean) adapter.getData().get(position));
                }
            }
        });
    }

    public void hideRank() {
        rankLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.main_rank_rule_view)
    public void onRuleClick(View view) {
    }

    public interface OnRankItemClickListener {

        void onRankItemClick(GameTypeBean rank);
    }
}
