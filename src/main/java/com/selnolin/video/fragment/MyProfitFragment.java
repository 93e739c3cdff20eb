/*
 * Hosts the gold coin withdrawal tab. It inflates fragment_my_profit and holds its inner
 * LinearLayout; show() builds a ProfitViewHolder inside it from a title, an amount and a type.
 */
package com.selnolin.video.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.selnolin.video.R;
import com.selnolin.video.holder.ProfitViewHolder;

public class MyProfitFragment extends BaseMvpFragment{


    public static MyProfitFragment newInstance() {
        return new MyProfitFragment();
    }

    LinearLayout rootView;


    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_my_profit;
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState, View rootView) {
        // Stays null until the view is bound, so show() must not be called earlier.
        this.rootView = rootView.findViewById(R.id.layout);
    }

    @Override
    public String getTitle() {
        return "金币提现";
    }

    public void show(String title,double money,int type) {
        // Each call creates a new holder and adds it to the container with addToParent, so calling
        // show() twice adds it twice.
        ProfitViewHolder viewHolder=new ProfitViewHolder(rootView,type,money,title);
        viewHolder.addToParent();
    }
}
