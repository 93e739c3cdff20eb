/*
 * Shows one month of cash withdrawal records as a paged list, with the month's total above it,
 * loaded through VideoHttpUtil.getCashBill. A pull-to-refresh, or confirming a date in the picker,
 * sets page back to 1 and fetches it. Scrolling to the end fetches the current page. Both routes
 * share one callback, which treats a response as a refresh while page is still 1.
 * notifyBillDataChanged creates, replaces or extends the adapter, and moves page on only when it
 * applied data; the text in timeView is the date filter sent with every request.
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

public class CashBillFragment extends BaseMvpFragment implements View.OnClickListener, OnRefreshLoadMoreListener {

    public static CashBillFragment newInstance() {
        return new CashBillFragment();
    }

    TextView timeView,allSamView;
    SmartRefreshLayout    smartView;
    RecyclerView          billView;
    /**
     * The page sent by the next request. onRefresh resets it to 1, and only a response that
     * changes the list moves it on. Example: a refresh with 10 rows makes it 2, a load-more with
     * rows makes it 3, and a load-more with an empty list leaves it at 3.
     */
    private int page = 1;
    /**
     * Built lazily from the first non-empty response, so the RecyclerView has no adapter until
     * some data arrives.
     */
    private CoinBillAdapter adapter;

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState, View rootView) {
        timeView = rootView.findViewById(R.id.coin_bill_time);
        timeView.setText(StringUtil.forDayTime(new Date()));
        smartView = rootView.findViewById(R.id.coin_bill_smart_view);
        billView = rootView.findViewById(R.id.coin_bill_list_view);
        allSamView=rootView.findViewById(R.id.coin_bill_all_sam);
        billView.setLayoutManager(new LinearLayoutManager(getContext()));
        billView.setHasFixedSize(true);
        billView.setNestedScrollingEnabled(true);
        timeView.setOnClickListener(this);
        timeView.setText(StringUtil.forDayTime(new Date()));
        smartView.setOnRefreshLoadMoreListener(this);
        // autoRefresh ends in onRefresh, so the first page is requested as soon as the views are
        // bound.
        smartView.autoRefresh();
    }

    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_cash_bill_layout;
    }

    private void notifyBillDataChanged(List<BillItemBean> data, boolean isRefresh) {
        // A month without bills empties the list too.
        if(CollectionUtils.isNotEmpty(data) || isRefresh && adapter != null) {
            // && binds tighter than ||. Non-empty data always gets here; empty data gets here only
            // on a refresh once an adapter exists, and setNewData then clears the list.
            if(adapter == null) {
                adapter = new CoinBillAdapter(data,true);
                billView.setAdapter(adapter);
            } else if(isRefresh) {
                adapter.setNewData(data);
            } else {
                adapter.addData(data);
            }
            // Advanced after every applied response, so the next load-more asks for the page after
            // the rows now shown.
            page++;
        }
    }

    @Override
    public String getTitle() {
        return "提现";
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
        VideoHttpUtil.getCashBill(page,timeView.getText().toString(),callback);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        VideoHttpUtil.getCashBill(page,timeView.getText().toString(),callback);
    }
    private  HttpBeanCallback callback=new HttpBeanCallback() {
        @Override
        public void onSuccess(int code, String msg, String info) {
            // Both indicators are stopped on each response, because this one callback serves
            // refresh and load-more alike.
            smartView.finishLoadMore().finishRefresh();
            JSONObject  object=JSONObject.parseObject(info);
            // A response without "list" changes nothing: not the rows, not the total and not page.
            if(object.containsKey("list")){
                List<BillItemBean> data = JSONArray.parseArray(object.getString("list"), BillItemBean.class);
                allSamView.setText("本月提现"+object.getString("sum")+"元");
                // page == 1 means nothing has been applied since the last onRefresh, so this
                // response replaces the rows instead of appending.
                notifyBillDataChanged(data, page == 1);
            }
        }

        @Override
        public void onError() {
            // A failed request only stops the indicators; rows, total and page keep their values,
            // so the same page is asked for again next time.
            smartView.finishLoadMore().finishRefresh();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the request named "getCashBill" that this screen issues.
        VideoHttpUtil.cancel("getCashBill");
    }
}
