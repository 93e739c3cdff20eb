/*
 * Shows one user's works as a three-column grid and pages in more when the SmartRefreshLayout
 * footer is pulled. setLoad gives the user id and list height before view creation, load() asks
 * the injected presenter for the first page, results come back through loadVideoSuccess, and
 * loadVideoEnd stops the footer. After loadData stores an HttpCallback, results are sent to it as
 * JSON rather than added to the grid, until releaseDataHelper drops it. The grid cannot scroll
 * vertically until the parallax listener allows it.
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
import com.selnolin.xjg.mvp.impl.model.VideoUserHomeActivityWorksModel;
import com.selnolin.xjg.mvp.impl.presenter.VideoUserHomeActivityWorksPresenter;
import com.selnolin.xjg.util.CollectionUtils;
import com.selnolin.xjg.view.NoScrollRecyclerView;
import com.selnolin.xjg.view.ScrollerParallaxView;

import java.util.List;

@PMTarget(m = VideoUserHomeActivityWorksModel.class, p = VideoUserHomeActivityWorksPresenter.class)
public class VideoUserHomeActivityWorksFragment extends BaseMvpFragment implements UserHomeVideoContract.View, OnLoadMoreListener, UserLoadContract, BaseQuickAdapter.OnItemClickListener, VideoScrollDataHelper {

    @BindView(R.id.simple_list_view)
    NoScrollRecyclerView listView;
    @BindView(R.id.simple_smart_view)
    SmartRefreshLayout smartView;
    @BindView(R.id.simple_list_layout)
    LinearLayout smartLayout;

    @Presenter
    UserHomeVideoContract.Presenter presenter;

    /**
     * Next page to request, starting at 1. It increases only after a non-empty batch is shown, so
     * an empty reply causes the same page to be requested on the next pull.
     */
    private int page = 1;
    private UserHomeVideoAdapter adapter;
    private String toUid;
    private int listHeight = 0;

    public static VideoUserHomeActivityWorksFragment getInstance() {
        return new VideoUserHomeActivityWorksFragment();
    }

    @Override
    protected int onCreateBindViewLayoutId(Bundle bundle) {
        return R.layout.simple_list_layout;
    }

    /**
     * The layout manager override reads this on each scroll check, so the parallax listener can
     * toggle scrolling without rebuilding the list.
     */
    private boolean canScrollVertically = false;

    @Override
    protected void onCreateBindNoteChanged(Bundle bundle, View view) {

        listView.setLayoutManager(new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return canScrollVertically;
            }
        });

        listView.setNestedScrollingEnabled(true);
        listView.setHasFixedSize(false);
        smartView.setEnableRefresh(false);
        smartView.setOnLoadMoreListener(this);
        // Uses the height stored by setLoad, so setLoad must come first, otherwise the list is 0
        // pixels tall.
        listView.getLayoutParams().height = listHeight;
        listView.setFocusable(false);
    }

    @Override
    public void loadVideoSuccess(List<VideoBean> beans) {

        // With a callback present, the result is delivered only to it: a non-empty list serialized
        // as a single JSON array string, or an empty array when there are no videos. The return
        // skips page and the grid.
        if (callback != null) {
            if (CollectionUtils.isNotEmpty(beans)) {
                callback.onSuccess(0, "", new String[]{JSONArray.toJSONString(beans)});
            } else {
                callback.onSuccess(0, "", new String[0]);
            }
            callback.onFinish();
            return;
        }

        if (CollectionUtils.isNotEmpty(beans)) {
            page++;
            // The first non-empty batch creates the adapter, and later ones are appended. For
            // example, page 1 fills the grid, then a pull fetches page 2.
            if (adapter == null) {
                adapter = new UserHomeVideoAdapter(beans);
                listView.setAdapter(adapter);
            } else {
                adapter.addData(beans);
            }
            adapter.setOnItemClickListener(this);
        }
    }

    @Override
    public void loadVideoEnd() {
        // Stopping the footer happens only here, since loadVideoSuccess never finishes it.
        smartView.finishLoadMore();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (!TextUtils.isEmpty(toUid) && presenter != null) {
            presenter.loadUserVideo(toUid, page);
        }
    }

    @Override
    public void setLoad(String id, int listHeight) {
        this.toUid = id;
        this.listHeight = listHeight;
    }

    @Override
    public void notifyLoadAndHeightChanged(String id, int height) {
        this.toUid = id;
        this.listHeight = height;
        // Before the view is bound, listView is null and only the stored values change. setup
        // later applies listHeight.
        if (listView != null) {
            listView.getLayoutParams().height = height;
            listView.requestLayout();
        }
    }

    @Override
    public void load() {
        if (!TextUtils.isEmpty(toUid) && presenter != null) {
            // Requests only while the grid is empty, so repeated load() calls on a filled tab send
            // nothing.
            if (adapter == null || CollectionUtils.isEmpty(adapter.getData())) {
                presenter.loadUserVideo(toUid, page);
            }
        }
    }



    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Puts the adapter's full list and this fragment into VideoStorge under toUid, then opens
        // the player at the tapped index. releaseDataHelper removes both again.
        VideoStorge.getInstance().put(toUid, adapter.getData());
        VideoStorge.getInstance().putDataHelper(toUid, this);
        VideoPlayActivity.forward(getContext(), position, toUid, 1, 1);
    }

    private HttpCallback callback;

    @Override
    public void loadData(int page, HttpCallback callback) {
        // The caller's page is requested instead of the field, and the stored callback receives
        // every reply until it is released.
        this.callback = callback;
        if (presenter != null && !TextUtils.isEmpty(toUid)) {
            presenter.loadUserVideo(toUid, page);
        }
    }

    @Override
    public void releaseDataHelper() {
        callback = null;
        VideoStorge.getInstance().removeDataHelper(toUid);
        VideoStorge.getInstance().remove(toUid);
    }

    public ScrollerParallaxView.OnScrollDeltaYListener getScrollDeltaYListener() {
        return new ScrollerParallaxView.OnScrollDeltaYListener() {
            @Override
            public void canFouce(boolean isCanFocus) {
                canScrollVertically = isCanFocus;
                if (listView != null) {
                    listView.setCanScroll(isCanFocus);
                }
            }
        };
    }

    @Override
    public String getTitle() {
        return "作品";
    }
}
