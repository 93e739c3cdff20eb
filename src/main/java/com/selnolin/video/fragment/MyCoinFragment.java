/*
 * Hosts the silver coin recharge tab. It inflates fragment_my_profit, keeps its inner
 * LinearLayout, and on request builds a MyCoinViewHolder around that container.
 */
package com.selnolin.video.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.selnolin.video.R;
import com.selnolin.video.holder.MyCoinViewHolder;

public class MyCoinFragment extends BaseMvpFragment{


    public static MyCoinFragment newInstance() {
        return new MyCoinFragment();
    }

    LinearLayout rootView;


    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_my_profit;
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState, View rootView) {
        // Stored so show() has the container to pass to the holder.
        this.rootView = rootView.findViewById(R.id.layout);
    }

    @Override
    public String getTitle() {
        return "银币充值";
    }

    public void show() {
        // Needs the view to be bound first; before that rootView is null. Each call builds a new
        // holder.
        new MyCoinViewHolder(getContext(),rootView);
    }
}
