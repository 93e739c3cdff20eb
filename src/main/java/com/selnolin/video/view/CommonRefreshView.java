/*
 * Wraps a pull-to-refresh layout around a vertical RecyclerView and an empty-state container, and
 * pages through data supplied by a DataHelper. A refresh or load-more from the layout calls load
 * with page 1 or the page after the last one that succeeded. The helper fetches that page and
 * turns the answer into rows; load puts them into the adapter, ends the layout's refresh or
 * load-more state, and reports the outcome back to the helper. setDataHelper must come before any
 * load, since onRefresh and onLoadMore use the helper unchecked.
 */
package com.selnolin.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.selnolin.video.R;
import com.selnolin.video.adapter.RefreshAdapter;
import com.selnolin.video.http.HttpCallback;

import java.util.List;

/**
 * A paged list: pulling down reloads page 1 and reaching the end loads the next page, both through
 * the DataHelper; an empty first page shows the empty layout.
 */
public class CommonRefreshView extends FrameLayout implements OnRefreshLoadMoreListener {

    /**
     * Where the rows come from and who hears how each load ended.
     */
    public interface DataHelper<T> {
        /**
         * This adapter is put on the list by setDataHelper and filled by load.
         */
        RefreshAdapter<T> getAdapter();

        /**
         * @param p the page, from 1
         */
        void loadData(int p, HttpCallback callback);

        /**
         * Turns the server's info strings into rows; the result must not be null, as load reads
         * its size.
         */
        List<T> processData(String[] info);

        void onRefreshSuccess(List<T> list, int listCount);

        void onRefreshFailure();

        void onLoadMoreSuccess(List<T> loadItemList, int loadItemCount);

        void onLoadMoreFailure();
    }

    private final SmartRefreshLayout mRefreshLayout;
    private final RecyclerView mRecyclerView;
    private final FrameLayout mEmptyLayout;
    private DataHelper<?> mDataHelper;
    /**
     * The last page that loaded; it only moves on a successful answer, so a failed load-more asks
     * for the same page again next time.
     */
    private int mPage;

    public CommonRefreshView(Context context) {
        this(context, null);
    }

    public CommonRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_common_refresh, this, true);
        mRefreshLayout = findViewById(R.id.common_refresh_layout);
        mRecyclerView = findViewById(R.id.common_refresh_recycler_view);
        mEmptyLayout = findViewById(R.id.common_refresh_empty_layout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    /**
     * Inflates into the container without clearing it, so a second call adds a second layout.
     */
    public void setEmptyLayoutId(int layoutId) {
        LayoutInflater.from(getContext()).inflate(layoutId, mEmptyLayout, true);
    }

    public void setDataHelper(DataHelper<?> dataHelper) {
        mDataHelper = dataHelper;
        mRecyclerView.setAdapter(dataHelper.getAdapter());
    }

    /**
     * Loads the first page, as pulling down does.
     */
    public void initData() {
        // autoRefresh plays the pull-down animation and then calls onRefresh, which loads page 1.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        load(mDataHelper, 1);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        load(mDataHelper, mPage + 1);
    }

    /**
     * Generic so the helper's rows and its adapter share one type T, which the wildcard field
     * alone cannot give.
     */
    private <T> void load(DataHelper<T> helper, int page) {
        helper.loadData(page, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A non-zero code is treated the same as a network error, ending the refresh or
                // load-more as failed.
                if (code != 0) {
                    onError();
                    return;
                }
                List<T> list = helper.processData(info);
                mPage = page;
                if (page == 1) {
                    helper.getAdapter().setList(list);
                    // Only page 1 decides the empty layout; an empty later page instead marks no
                    // more data, which stops further load-more.
                    mEmptyLayout.setVisibility(list.isEmpty() ? VISIBLE : GONE);
                    mRefreshLayout.finishRefresh(true);
                    helper.onRefreshSuccess(list, list.size());
                } else {
                    // Appends, where page 1 replaces the whole list.
                    helper.getAdapter().insertList(list);
                    if (list.isEmpty()) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        mRefreshLayout.finishLoadMore(true);
                    }
                    helper.onLoadMoreSuccess(list, list.size());
                }
            }

            @Override
            public void onError() {
                if (page == 1) {
                    mRefreshLayout.finishRefresh(false);
                    helper.onRefreshFailure();
                } else {
                    mRefreshLayout.finishLoadMore(false);
                    helper.onLoadMoreFailure();
                }
            }
        });
    }
}
