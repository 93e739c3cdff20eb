/*
 * Shows one user's own videos in a three-column grid and serves further pages to the video player.
 * setLoad must run before the view is built, because onCreateBindNoteChanged sizes the list from
 * listHeight; load then requests the first page. Results arrive in loadVideoSuccess, which either
 * appends to the adapter and advances page, or forwards the batch as JSON to the HttpCallback set
 * by loadData. Completion comes separately through loadVideoEnd. getScrollDeltaYListener switches
 * grid scrolling through canScrollVertically.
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
import com.selnolin.xjg.mvp.contract.UserHomeVideoContract;
import com.selnolin.xjg.mvp.contract.UserLoadContract;
import com.selnolin.xjg.mvp.impl.model.VideoUserHomeWorksModel;
import com.selnolin.xjg.mvp.impl.presenter.VideoUserHomeActivityWorksPresenter;
import com.selnolin.xjg.util.CollectionUtils;
import com.selnolin.xjg.view.NoScrollRecyclerView;
import com.selnolin.xjg.view.ScrollerParallaxView;

import java.util.List;

@PMTarget(m = VideoUserHomeWorksModel.class, p = VideoUserHomeActivityWorksPresenter.class)
public class VideoUserHomeWorksFragment extends BaseMvpFragment implements
        UserHomeVideoContract.View, OnLoadMoreListener, UserLoadContract, BaseQuickAdapter.OnItemClickListener, VideoScrollDataHelper {

    @BindView(R.id.simple_list_view)
    NoScrollRecyclerView listView;
    @BindView(R.id.simple_smart_view)
    SmartRefreshLayout smartView;
    @BindView(R.id.simple_list_layout)
    LinearLayout smartLayout;
    @Presenter
    UserHomeVideoContract.Presenter presenter;
    private UserHomeVideoAdapter adapter;
    /**
     * Advanced only after a non-empty batch is added to the grid; empty results leave it at the
     * same page.
     */
    private int page = 1;
    private String toUid;
    /**
     * While non-null, results are sent to it and the grid is not updated.
     */
    private HttpCallback callback;
    private int listHeight = 0;
    /**
     * Read by the layout manager below, so the grid cannot scroll until canFouce(true).
     */
    private boolean canScrollVertically = false;

    /**
     * Takes no arguments; toUid and the height arrive later through setLoad.
     */
    public static VideoUserHomeWorksFragment getInstance(){
        VideoUserHomeWorksFragment fragment = new VideoUserHomeWorksFragment();
        return fragment;
    }

    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.simple_list_layout;
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState, View contentView) {
        // Three columns; whether the grid scrolls vertically is decided each time from
        // canScrollVertically.
        listView.setLayoutManager(new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return canScrollVertically;
            }
        });
        listView.setNestedScrollingEnabled(true);
        listView.setHasFixedSize(false);
        // Only load more is wired; refresh stays disabled.
        smartView.setEnableRefresh(false);
        smartView.setOnLoadMoreListener(this);
        // Height from setLoad, or 0 if it was not called first.
        listView.getLayoutParams().height = listHeight;
        listView.setFocusable(false);
    }

    @Override
    public void loadVideoSuccess(List<VideoBean> beans) {
        // Player path: a non-empty batch becomes one JSON array string, an empty or null one
        // becomes an empty array, and onFinish follows either way.
        if (callback != null){
            if (CollectionUtils.isNotEmpty(beans)){
                callback.onSuccess(0, "", new String[]{JSONArray.toJSONString(beans)});
            }else{
                callback.onSuccess(0, "", new String[0]);
            }
            callback.onFinish();
        }else{
            // Grid path: the first batch creates and attaches the adapter, later ones are
            // appended, and page moves on by one each time.
            if (CollectionUtils.isNotEmpty(beans)){
                page++;
                if (adapter == null){
                    adapter = new UserHomeVideoAdapter(beans);
                    listView.setAdapter(adapter);
                }else{
                    adapter.addData(beans);
                }
                adapter.setOnItemClickListener(this);
            }
        }
    }

    @Override
    public void loadVideoEnd() {
        // Called separately from loadVideoSuccess, so the load-more footer ends even when no batch
        // arrives.
        smartView.finishLoadMore();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (!TextUtils.isEmpty(toUid) && presenter != null){
            presenter.loadUserVideo(toUid, page);
        }
    }

    @Override
    public void setLoad(String toUid, int listHeight) {
        this.toUid = toUid;
        // Stored only; call before the view is created, or use notifyLoadAndHeightChanged
        // afterwards.
        this.listHeight = listHeight;
    }

    @Override
    public void notifyLoadAndHeightChanged(String toUid, int listHeight) {
        this.toUid = toUid;
        // Resizes the existing list without updating the listHeight field.
        listView.getLayoutParams().height = listHeight;
        listView.requestLayout();
    }

    @Override
    public void load() {
        if (!TextUtils.isEmpty(toUid) && presenter != null){
            // Skips the request once any data is shown, so repeated load calls cannot append the
            // first page twice.
            if (adapter == null || CollectionUtils.isEmpty(adapter.getData())){
                presenter.loadUserVideo(toUid, page);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The full adapter list and this helper are stored under toUid for the player to look up.
        VideoStorge.getInstance().put(toUid, adapter.getData());
        VideoStorge.getInstance().putDataHelper(toUid, this);
        //1的东西统一为查看个人主页，3为喜欢，1为作品
        VideoPlayActivity.forward(getContext(), position, toUid, 1,1);
    }

    @Override
    public void loadData(int page, HttpCallback callback) {
        // Remains set after the request, so the grid stops receiving pages until releaseDataHelper
        // clears it.
        this.callback = callback;
        if (presenter != null && !TextUtils.isEmpty(toUid)){
            // The caller's page is requested; the page field is neither used nor changed.
            presenter.loadUserVideo(toUid, page);
        }
    }

    @Override
    public void releaseDataHelper() {
        callback = null;
        // Removes both entries that onItemClick stored under the current toUid.
        VideoStorge.getInstance().removeDataHelper(toUid);
        VideoStorge.getInstance().remove(toUid);
    }

    public ScrollerParallaxView.OnScrollDeltaYListener getScrollDeltaYListener(){
        return new ScrollerParallaxView.OnScrollDeltaYListener() {
            @Override
            public void canFouce(boolean canFouce) {
                // Kept for the layout manager and passed on to the list when its view is bound.
                canScrollVertically = canFouce;
                if (listView != null){
                    listView.setCanScroll(canFouce);
                }
            }
        };
    }

    @Override
    public String getTitle() {
        return "作品";
    }
}
