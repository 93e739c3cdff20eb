/*
 * Shows the user's collected videos in a two-column staggered grid and pages through them with a
 * SmartView that queries the collection-list service. Each page goes to one of two consumers.
 * While no HttpCallback is registered, pages fill the local adapter. Once the video player
 * requests pages through loadData, results go to that callback as a JSON array string instead.
 * onItemClick publishes the loaded list and this activity as the data helper in VideoStorge under
 * "collect" before it opens VideoActivity, and releaseDataHelper removes both entries and the
 * callback.
 */
package com.selnolin.xjg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tofu.mvp.smart.SmartCallback;
import com.tofu.mvp.smart.SmartView;
import com.tofu.mvp.util.Tu;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.video.activity.VideoActivity;
import com.selnolin.video.bean.VideoBean;
import com.selnolin.video.http.HttpCallback;
import com.selnolin.video.interfaces.VideoScrollDataHelper;
import com.selnolin.video.utils.VideoStorge;
import com.selnolin.xjg.R;
import com.selnolin.xjg.adapter.NearbyVideoAdapter;
import com.selnolin.xjg.base.BaseMvpActivity;
import com.selnolin.xjg.bean.Video;
import com.selnolin.xjg.util.CollectionUtils;
import com.selnolin.xjg.util.GoXml;

import java.util.List;

public class MyCollectVideoActivity extends BaseMvpActivity implements BaseQuickAdapter.OnItemClickListener,
        VideoScrollDataHelper {

    @BindView(R.id.collect_video_title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.collect_video_smart_view)
    SmartView<Video> smartView;
    @BindView(R.id.collect_video_list_view)
    RecyclerView listView;

    private NearbyVideoAdapter adapter;

    private HttpCallback callback;

    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_my_collect_layout;
    }

    public static void forward(Context context) {
        Intent intent = new Intent(context, MyCollectVideoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
        params.topMargin = WindowUtil.getStatusBarHeight(this);
        listView.setHasFixedSize(false);
        listView.setItemAnimator(new DefaultItemAnimator());
        listView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // Sets up the query with paging parameter "p" starting at 1, the service name, and the
        // current user's id as touid.
        smartView.clazz(Video.class)
                .setPage("p", 1)
                .url("http://video-service.example/api/public/appapi/")
                .put("service", "User.video_collection_list")
                .put("touid", GoXml.getUserId())
                .get(new SmartCallback<Video>() {
                    @Override
                    protected boolean onSuccess(Video video, boolean isRefresh) {
                        // ret is the outer status and data code is the inner status, and both must
                        // indicate success before the list is used.
                        if (video.getRet() == 200) {
                            if (video.getData().getCode() == 0) {
                                notifyNearbyDataChanged(video.getData().getInfo(), isRefresh);
                                return video.getData().getInfo().size() < 20;
                            } else {
                                Tu.get().tu(video.getData().getMsg());
                            }
                        } else {
                            Tu.get().tu(video.getMsg());
                        }
                        return false;
                    }
                });
        // Triggers the first load, the same request loadData uses for page 1.
        smartView.autoRefresh();
    }

    @OnClick(R.id.collect_video_back_btn)
    public void onBackViewClick(View view) {
        finish();
    }

    /**
     * When a callback is set, a non-empty list is sent to it as JSON with code 0 and an empty list
     * is sent as a message with an empty array. When no callback is set, the first non-empty page
     * creates the adapter, a later refresh replaces its data, and a load-more appends to it. An
     * empty list with no callback leaves the shown items untouched. onFinish runs whenever a
     * callback is set, after either branch.
     */
    private void notifyNearbyDataChanged(List<VideoBean> videos, boolean isRefresh) {
        if (CollectionUtils.isNotEmpty(videos)) {
            if (callback != null) {
                callback.onSuccess(0, "", new String[]{JSONArray.toJSONString(videos)});
            } else {
                if (adapter == null) {
                    adapter = new NearbyVideoAdapter(videos);
                    listView.setAdapter(adapter);
                } else {
                    if (isRefresh) {
                        adapter.setNewData(videos);
                    } else {
                        adapter.addData(videos);
                    }
                }
                // This runs on every non-empty page, so the listener is set again each time,
                // whether the adapter is new or reused.
                adapter.setOnItemClickListener(this);
            }
        } else {
            if (callback != null) {
                callback.onSuccess(0, "已没有更多数据", new String[0]);
            }
        }
        if (callback != null) {
            callback.onFinish();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The whole loaded list and this helper are stored under "collect", the same key passed to
        // VideoActivity and removed in releaseDataHelper.
        VideoStorge.getInstance().put("collect", adapter.getData());
        VideoStorge.getInstance().putDataHelper("collect", this);
        // The current page number is passed along so the player knows how far the list has been
        // loaded.
        VideoActivity.forward(this, position, "collect", smartView.getCurrentPageNo());
    }

    @Override
    public void loadData(int currentPageNo, HttpCallback callback) {
        // The callback is stored before the request starts so that notifyNearbyDataChanged sends
        // the result to the player instead of the adapter.
        this.callback = callback;
        if(currentPageNo == 1) {
            smartView.autoRefresh();
        } else {
            // For currentPageNo 3, "p" is set to 2 before autoLoadMore.
            smartView.put("p", currentPageNo - 1);
            smartView.autoLoadMore();
        }
    }

    @Override
    public void releaseDataHelper() {
        VideoStorge.getInstance().remove("collect");
        VideoStorge.getInstance().removeDataHelper("collect");
        // With the callback cleared, later pages go to the local adapter again.
        callback = null;
    }
}
