/*
 * Lists one month of recharge records page by page, with that month's recharge total, fetched
 * through VideoHttpUtil.getCoinBill. The date shown in timeView is the filter: tapping it opens a
 * picker, and confirming a date triggers a refresh. onRefresh restarts at page 1, and onLoadMore
 * asks for whatever page is current. Both feed one callback, which decides between replace and
 * append by whether page is still 1 and hands the rows to notifyBillDataChanged, the only place
 * page is advanced.
 */
package com.selnolin.video.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tofu.mvp.util.CollectionUtils;
import com.selnolin.video.R;
import com.selnolin.video.adapter.CoinBillAdapter;
import com.selnolin.video.bean.BillItemBean;
import com.selnolin.video.http.HttpBeanCallback;
import com.selnolin.video.http.VideoHttpUtil;
import com.selnolin.video.utils.DialogUitl;
import com.selnolin.video.utils.StringUtil;

import java.util.Date;
import java.util.List;

public class CoinBillFragment extends BaseMvpFragment implements View.OnClickListener, OnRefreshLoadMoreListener {

    public static CoinBillFragment newInstance() {
        return new CoinBillFragment();
    }

    TextView timeView,allSamView;
    SmartRefreshLayout    smartView;
    RecyclerView          billView;
    /**
     * The page the next request asks for. It is 1 after onRefresh and goes up by one each time a
     * response changes the list; an empty load-more leaves it unchanged.
     */
    private int page = 1;
    /**
     * Stays null until a response carries rows. The adapter is built here with false as its second
     * argument.
     */
    private CoinBillAdapter adapter;

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState, View rootView) {
        timeView = rootView.findViewById(R.id.coin_bill_time);
        allSamView=rootView.findViewById(R.id.coin_bill_all_sam);
        smartView = rootView.findViewById(R.id.coin_bill_smart_view);
        billView = rootView.findViewById(R.id.coin_bill_list_view);
        billView.setLayoutManager(new LinearLayoutManager(getContext()));
        billView.setHasFixedSize(true);
        billView.setNestedScrollingEnabled(true);
        timeView.setOnClickListener(this);
        timeView.setText(StringUtil.forDayTime(new Date()));
        smartView.setOnRefreshLoadMoreListener(this);
        // Starts the first load through onRefresh right after setup.
        smartView.autoRefresh();
    }

    private void notifyBillDataChanged(List<BillItemBean> data, boolean isRefresh) {
        // A month without bills empties the list too.
        if(CollectionUtils.isNotEmpty(data) || isRefresh && adapter != null) {
            if(adapter == null) {
                adapter = new CoinBillAdapter(data,false);
                billView.setAdapter(adapter);
            } else if(isRefresh) {
                adapter.setNewData(data);
            } else {
                adapter.addData(data);
            }
            // For example, a refresh that returns rows leaves page at 2, so the following
            // load-more requests page 2.
            page++;
        }
    }

    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_coin_bill_layout;
    }

    @Override
    public String getTitle() {
        return "充值";
    }

    @Override
    public void onClick(View v) {
        DialogUitl.showDatePickerDialog(getContext(), new DialogUitl.DataPickerCallback() {
            @Override
            public void onConfirmClick(String date) {
                timeView.setText(date);
                smartView.autoRefresh();
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Sends the current page; the date filter is re-read from timeView on every call.
        VideoHttpUtil.getCoinBill(page,timeView.getText().toString(),callback);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        VideoHttpUtil.getCoinBill(page,timeView.getText().toString(),callback);
    }
    private HttpBeanCallback callback= new HttpBeanCallback() {
        @Override
        public void onSuccess(int code, String msg, String info) {
            // Called before parsing so the refresh or load-more indicator stops even when the body
            // has no list.
            smartView.finishLoadMore().finishRefresh();
            JSONObject  object=JSONObject.parseObject(info);
            if(object.containsKey("list")){
                List<BillItemBean> data = JSONArray.parseArray(object.getString("list"), BillItemBean.class);
                // The total is taken from "sum" only when "list" is present.
                allSamView.setText("本月充值"+object.getString("sum")+"元");
                // Page 1 here means this response answers onRefresh, so the rows replace the old
                // ones rather than being appended.
                notifyBillDataChanged(data, page == 1);
            }
        }

        @Override
        public void onError() {
            // On error the list and page are left untouched.
            smartView.finishLoadMore().finishRefresh();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the request named "getCoinVip" started by this screen.
        VideoHttpUtil.cancel("getCoinBill");
    }
}
