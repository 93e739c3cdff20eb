/*
 * Shows the videos a user liked in a three-column grid and also serves as a paging data source for
 * the video player. Presenter results take one of two paths. While a player callback set through
 * loadData is present, the list is handed to it as JSON. Otherwise the list is appended to the
 * grid and the page counter advances. Tapping an item stores the list and this fragment in
 * VideoStorge under the user id and opens VideoPlayActivity. releaseDataHelper clears the callback
 * and those entries, which sends results back to the grid. Height setup, first load and scroll
 * gating follow the same steps as the gift list.
 */
package com.selnolin.xjg.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.tofu.mvp.note.PMTarget;
import com.tofu.mvp.note.Presenter;
import com.selnolin.video.activity.VideoPlayActivity;
import com.selnolin.video.bean.VideoBean;
import com.selnolin.video.fragment.BaseMvpFragment;
import com.selnolin.video.http.HttpCallback;
import com.selnolin.video.interfaces.VideoScrollDataHelper;
import com.selnolin.video.utils.VideoStorge;
import com.selnolin.xjg.R;
import com.selnolin.xjg.adapter.UserHomeVideoAdapter;
import com.selnolin.xjg.mvp.contract.UserHomeLikeContract;
import com.selnolin.xjg.mvp.contract.UserLoadContract;
import com.selnolin.xjg.mvp.impl.model.UserHomeLikeModel;
import com.selnolin.xjg.mvp.impl.presenter.UserHomeLikePresenter;
import com.selnolin.xjg.util.CollectionUtils;
import com.selnolin.xjg.view.NoScrollRecyclerView;
import com.selnolin.xjg.view.ScrollerParallaxView;

import java.util.List;

@PMTarget(m = UserHomeLikeModel.class, p = UserHomeLikePresenter.class)
public class UserHomeLikeFragment extends BaseMvpFragment implements UserLoadContract, OnLoadMoreListener, UserHomeLikeContract.View, BaseQuickAdapter.OnItemClickListener,
        VideoScrollDataHelper {
    @Presenter
    UserHomeLikeContract.Presenter presenter;
    @BindView(R.id.simple_list_view)
    NoScrollRecyclerView listView;
    @BindView(R.id.simple_smart_view)
    SmartRefreshLayout smartView;
    @BindView(R.id.simple_list_layout)
    LinearLayout smartLayout;
    /**
     * Created on the first non-empty grid result and appended to afterwards.
     */
    private UserHomeVideoAdapter adapter;
    /**
     * Next grid page to request. It advances only on non-empty results that go to the grid, never
     * on results handed to the player callback.
     */
    private int page = 1;
    private String toUid;
    /**
     * Non-null while the player is fetching pages. While it is set, every presenter result goes to
     * it instead of the grid.
     */
    private HttpCallback callback;
    private int listHeight = 0;
    private boolean canScrollVertically = false;

    public static UserHomeLikeFragment getInstance() {
        return new UserHomeLikeFragment();
    }

    @Override
    protected int onCreateBindViewLayoutId(Bundle saved) {
        return R.layout.simple_list_layout;
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle saved, View view) {
        listView.setLayoutManager(new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return canScrollVertically;
            }
        });
        listView.setNestedScrollingEnabled(true);
        listView.setHasFixedSize(false);
        listView.setFocusable(false);
        smartView.setEnableRefresh(false);
        smartView.setOnLoadMoreListener(this);
        smartView.setFocusable(false);
        listView.getLayoutParams().height = listHeight;
    }

    @Override
    public void setLoad(String toUid, int listHeight) {
        this.toUid = toUid;
        this.listHeight = listHeight;
    }

    @Override
    public void notifyLoadAndHeightChanged(String toUid,int listHeight) {
        // Also replaces the uid, so later fetches and VideoStorge keys use the new user.
        this.toUid = toUid;
        if(listView!=null) {
            listView.getLayoutParams().height = listHeight;
            listView.requestLayout();
        }
    }

    @Override
    public void load() {
        // Fetches only while the grid is empty, so repeated load() calls do not add the first page
        // twice.
        if (presenter != null && !TextUtils.isEmpty(toUid)) {
            if (adapter == null || CollectionUtils.isEmpty(adapter.getData()))
                presenter.loadLikeVideo(toUid, page);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if(presenter!=null && !TextUtils.isEmpty(toUid)) {
            presenter.loadLikeVideo(toUid, page);
        }
    }


    @Override
    public void loadLikeVideo(List<VideoBean> list) {
        // Stops the load-more indicator on both paths.
        smartView.finishLoadMore();
        // Callback path: the adapter and the page counter are left alone, so grid paging is not
        // affected by pages the player fetches.
        if (callback != null) {
            if (CollectionUtils.isNotEmpty(list)) {
                // The whole list is passed as a single JSON string in a one-element array. An
                // empty or null list is passed as an empty array.
                callback.onSuccess(0, "", new String[]{JSONArray.toJSONString(list)});
            } else {
                callback.onSuccess(0, "", new String[0]);
            }
            // onFinish follows onSuccess, and the return keeps these results out of the grid.
            callback.onFinish();
            return;
        }
        if (CollectionUtils.isNotEmpty(list)) {
            page++;
            if (adapter == null) {
                adapter = new UserHomeVideoAdapter(list);
                listView.setAdapter(adapter);
            } else {
                adapter.addData(list);
            }
            // Set again after every grid result, so the adapter always reports taps to this
            // fragment.
            adapter.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked adapter's full list is stored under toUid, and position indexes into that
        // list. Registering this fragment under the same key lets the player call loadData for
        // more pages.
        VideoStorge.getInstance().put(toUid, adapter.getData());
        VideoStorge.getInstance().putDataHelper(toUid,this);
        VideoPlayActivity.forward(getContext(), position, toUid, 1, 3);
    }

    @Override
    public void loadData(int page, HttpCallback callback) {
        this.callback = callback;
        if(presenter!=null&&!TextUtils.isEmpty(toUid)){
            presenter.loadLikeVideo(toUid,page);
        }
    }

    @Override
    public void releaseDataHelper() {
        this.callback = null;
        VideoStorge.getInstance().removeDataHelper(toUid);
        VideoStorge.getInstance().remove(toUid);
    }

    public ScrollerParallaxView.OnScrollDeltaYListener getScrollDeltaYListener() {
        // Each call returns a new listener that switches scrolling in both the layout manager and
        // the list.
        return new ScrollerParallaxView.OnScrollDeltaYListener() {
            @Override
            public void canFouce(boolean focus) {
                canScrollVertically = focus;
                if(listView!=null)
                    listView.setCanScroll(focus);
            }
        };
    }

    @Override
    public String getTitle() {
        // Tab title for this list.
        return "喜欢";
    }
}
