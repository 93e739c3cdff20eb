/*
 * Shows a three-column grid of one user's videos of one kind (type 1, 2 or 3 picks the title). The
 * grid is filled from a list passed in the launching Intent or from the presenter, with
 * pull-to-refresh and load-more paging. Every presenter result arrives in loadVideo. There it
 * updates the grid and advances page, or, while a player screen holds a callback set through
 * loadData, it hands the list to that callback as JSON instead. Tapping an item puts the grid data
 * and this activity into VideoStorge under uid before opening the player; releaseDataHelper
 * removes them and sends results back to the grid.
 */
package com.selnolin.xjg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tofu.mvp.note.PMTarget;
import com.tofu.mvp.note.Presenter;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.video.activity.VideoPlayActivity;
import com.selnolin.video.bean.VideoBean;
import com.selnolin.video.http.HttpCallback;
import com.selnolin.video.interfaces.VideoScrollDataHelper;
import com.selnolin.video.utils.VideoStorge;
import com.selnolin.xjg.R;
import com.selnolin.xjg.adapter.UserHomeVideoAdapter;
import com.selnolin.xjg.base.BaseMvpActivity;
import com.selnolin.xjg.mvp.contract.VideoMoreContract;
import com.selnolin.xjg.mvp.impl.model.VideoMoreModel;
import com.selnolin.xjg.mvp.impl.presenter.VideoMorePresenter;
import com.selnolin.xjg.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

@PMTarget(
        m = VideoMoreModel.class,
        p = VideoMorePresenter.class
)
public class VideoMoreActivity extends BaseMvpActivity implements OnRefreshLoadMoreListener, VideoMoreContract.View, BaseQuickAdapter.OnItemClickListener, VideoScrollDataHelper {

    /**
     * The video list travels as a Serializable extra and may be null or empty, in which case the
     * screen fetches page 1 itself when it opens.
     */
    public static void forword(Context context, int type, String uid, ArrayList<VideoBean> videoBeans) {
        Intent intent = new Intent(context, VideoMoreActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("uid", uid);
        intent.putExtra("videos", videoBeans);
        context.startActivity(intent);
    }

    @Presenter
    VideoMoreContract.Presenter presenter;

    @BindView(R.id.more_video_title_layout)
    RelativeLayout titleLayout;

    @BindView(R.id.more_video_title_text)
    TextView titleView;

    @BindView(R.id.more_video_smart_view)
    SmartRefreshLayout smartView;

    @BindView(R.id.more_video_list_view)
    RecyclerView listView;

    /**
     * Next page number to request from the presenter; it moves up after each non-empty grid load,
     * so once page 1 is shown it holds 2.
     */
    private int page = 1;
    private int type = 1;
    private String uid;
    private UserHomeVideoAdapter adapter;

    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_video_more_layout;
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState) {

        ((LinearLayout.LayoutParams)titleLayout.getLayoutParams()).topMargin = WindowUtil.getStatusBarHeight(this);

        listView.setLayoutManager(new GridLayoutManager(this, 3));
        listView.setHasFixedSize(false);
        listView.setNestedScrollingEnabled(true);

        type = getIntent().getIntExtra("type", 1);
        uid = getIntent().getStringExtra("uid");
        ArrayList<VideoBean> arrayList = (ArrayList<VideoBean>) getIntent().getSerializableExtra("videos");

        // The passed list goes through the same path as network results, so a non-empty list
        // creates the adapter and moves page to 2; callback is still null here, so nothing is
        // forwarded.
        loadVideo(arrayList);

        smartView.setOnRefreshLoadMoreListener(this);

        setTitle();

        // The listener is set above so that this auto refresh reaches onRefresh and requests page
        // 1.
        if(CollectionUtils.isEmpty(arrayList)) {
            smartView.autoRefresh();
        }
    }

    private void setTitle() {
        // Types other than 1, 2 and 3 leave the title unchanged.
        switch (type) {
            case 1:
                titleView.setText("作品");
                break;
            case 2:
                titleView.setText("收藏");
                break;
            case 3:
                titleView.setText("喜欢");
                break;
        }
    }

    @OnClick({R.id.more_video_title_back})
    public void onBackViewClick(View view) {
        finish();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // page already points one past the last loaded page, so no increment is needed here.
        presenter.loadVideo(type, page, uid);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        presenter.loadVideo(type, page, uid);
    }

    @Override
    public void loadVideo(List<VideoBean> list) {
        // Both indicators are stopped whichever request this answers, since one method serves
        // refresh, load more and the player's requests.
        smartView.finishRefresh().finishLoadMore();
        if (CollectionUtils.isNotEmpty(list)) {
            // While a player holds a callback, results go to it as a one-element array holding the
            // JSON string, and neither the grid nor page changes.
            if(callback != null) {
                callback.onSuccess(0, "", new String[]{JSONArray.toJSONString(list)});
            }else {
                if (adapter == null) {
                    adapter = new UserHomeVideoAdapter(list);
                    listView.setAdapter(adapter);
                    adapter.setOnItemClickListener(this);
                } else {
                    if (page == 1) adapter.setNewData(list);
                    else adapter.addData(list);
                }
                // Example: after page 1 is shown page is 2; a load more then appends page 2 and
                // leaves page at 3.
                page++;
            }
        }else {
            if(callback != null) {
                callback.onSuccess(0, "", new String[0]);
            } else if (page == 1 && adapter != null) {
                adapter.setNewData(list);
            }
        }

        // Once a callback is set, onFinish follows every response, empty or not.
        if(callback != null) {
            callback.onFinish();
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // The player can read the current grid data and this helper from VideoStorge under uid,
        // and receives page so it can continue where the grid stopped.
        VideoStorge.getInstance().put(uid, baseQuickAdapter.getData());
        VideoStorge.getInstance().putDataHelper(uid, this);
        VideoPlayActivity.forward(this, i, uid, page, type);
    }


    /**
     * Set by loadData and cleared only by releaseDataHelper; while non-null it takes every
     * presenter result, including those from this screen's own refresh or load more.
     */
    private HttpCallback callback;

    @Override
    public void loadData(int p, HttpCallback c) {
        callback = c;
        // The caller's page p is used and this.page is left alone, so the grid's paging stays
        // separate from the player's.
        presenter.loadVideo(type, p, uid);
    }

    @Override
    public void releaseDataHelper() {
        // Clearing the callback sends later results back to the grid.
        callback = null;
        VideoStorge.getInstance().removeDataHelper(uid);
        VideoStorge.getInstance().remove(uid);
    }
}
