package com.selnolin.xjg.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tofu.mvp.note.PMTarget;
import com.tofu.mvp.note.Presenter;
import com.selnolin.video.CommonAppConfig;
import com.selnolin.video.activity.VideoActivity;
import com.selnolin.video.bean.VideoBean;
import com.selnolin.video.fragment.BaseMvpFragment;
import com.selnolin.video.http.HttpCallback;
import com.selnolin.video.interfaces.VideoScrollDataHelper;
import com.selnolin.video.utils.VideoStorge;
import com.selnolin.xjg.R;
import com.selnolin.xjg.adapter.NearbyVideoAdapter;
import com.selnolin.xjg.mvp.contract.NearbyContract;
import com.selnolin.xjg.mvp.impl.model.NearbyModel;
import com.selnolin.xjg.mvp.impl.presenter.NearbyPresenter;
import com.selnolin.xjg.util.CollectionUtils;

import java.util.List;

/**
 * Shows nearby videos in a two-column staggered grid, requested page by page. It is also
 * registered under the "nearby" key as the data helper for the video screen.
 */
@PMTarget(m = NearbyModel.class,p=NearbyPresenter.class)
public class NearbyFragment extends BaseMvpFragment implements OnRefreshLoadMoreListener, NearbyContract.View,BaseQuickAdapter.OnItemClickListener, VideoScrollDataHelper {
    @BindView(R.id.nearby_fragment_smart_layout)
    SmartRefreshLayout smartView;

    @BindView(R.id.nearby_fragment_data_view)
    RecyclerView dataView;
    private NearbyVideoAdapter adapter;

    @Presenter
    NearbyContract.Presenter presenter;

    /**
     * Next page to request. It is reset to 1 on refresh and advanced only after a non-empty result
     * is shown in the grid.
     */
    private int page = 1;
    private String dest;
    /**
     * Set through loadData. While it is set, results go to it instead of the grid.
     */
    private HttpCallback callback;

    public NearbyFragment() {
    }

    public static NearbyFragment newInstance() {
        return new NearbyFragment();
    }

    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_nearby_layout;
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState, View rootView) {
        smartView.setOnRefreshLoadMoreListener(this);
        dataView.setNestedScrollingEnabled(true);
        dataView.setHasFixedSize(false);
        dataView.setItemAnimator(new DefaultItemAnimator());
        dataView.setLayoutManager(new StaggeredGridLayoutManager(2,RecyclerView.VERTICAL));
        // The page's title shows the district already known (a screen made again in the same run), and
        // a fix for that same district changes nothing, so the grid starts from it too.
        dest = CommonAppConfig.getInstance().getDistrict();
        // autoRefresh runs onRefresh, which loads page 1.
        smartView.autoRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        presenter.loadVideo(page,dest);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        presenter.loadVideo(page,dest);
    }


    /**
     * A non-empty page goes to the callback as a single JSON string if one is set; the grid and
     * page are then left alone. Otherwise the first result creates the adapter, page 1 replaces
     * the list, later pages append, and page advances. An empty result reports "no more data"
     * to a callback, or else empties the grid on page 1. onFinish runs for every result while a callback is set.
     */
    private void notifyNearbyDataChanged(List<VideoBean> datas) {
        if (CollectionUtils.isNotEmpty(datas)) {
            if(callback!=null){
                callback.onSuccess(0,"", new String[]{JSONArray.toJSONString(datas)});
            }else {
                if(adapter==null){
                    adapter = new NearbyVideoAdapter(datas);
                    dataView.setAdapter(adapter);
                }else {
                    if(page==1){
                        adapter.setNewData(datas);
                    }else {
                        adapter.addData(datas);
                    }
                }
                page++;
                adapter.setOnItemClickListener(this);
            }
        } else {
            if (callback!=null){
                callback.onSuccess(0,"已没有更多数据", new String[0]);
            }else if(page==1&&adapter!=null){
                adapter.setNewData(datas);
            }
        }
        if (callback!=null){
            callback.onFinish();
        }
    }

    @Override
    public void loadVideos(List<VideoBean> videoBeans) {
        // Both indicators are stopped, whichever one started the request.
        smartView.finishLoadMore().finishRefresh();
        notifyNearbyDataChanged(videoBeans);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Hands the current list and this helper to the video screen under the "nearby" key.
        VideoStorge.getInstance().put("nearby",adapter.getData());
        VideoStorge.getInstance().putDataHelper("nearby",this);
        VideoActivity.forward(getContext(),position,"nearby",page-1);
    }

    @Override
    public void loadData(int currentPage,HttpCallback callback) {
        // The callback stays until releaseDataHelper clears it. Every result in between goes to
        // it.
        this.callback = callback;
        presenter.loadVideo(currentPage,dest);
    }
    @Override
    public void releaseDataHelper() {
        VideoStorge.getInstance().remove("nearby");
        VideoStorge.getInstance().removeDataHelper("nearby");
        callback = null;
    }

    @Override
    public void locateChanged(String dest) {
        // Stored even before the presenter exists, so later requests use the new location.
        this.dest = dest;
        // A new place lists its own videos from the first page, replacing the grid.
        page = 1;
        if(presenter!=null){
            presenter.loadVideo(page,dest);
        }
    }

    @Override
    public String getTitle() {
        return "同城";
    }
}
