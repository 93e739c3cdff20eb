/*
 * Shows a user's comments in a list with pull-to-refresh and paging, using the new-buddy layout
 * retitled to 评论 (comments). Pages are requested from the presenter by a 1-based page number p.
 * Refresh resets p to 1 and load-more increments it. Results arrive in loadComment(List), which
 * reads p again to decide whether to replace or append. Each time the screen stops, it posts an
 * AudioPlayEvent on the default EventBus.
 */
package com.selnolin.xjg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tofu.mvp.note.PMTarget;
import com.tofu.mvp.note.Presenter;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.video.bean.AudioPlayEvent;
import com.selnolin.xjg.R;
import com.selnolin.xjg.adapter.UserToCommentAdapter;
import com.selnolin.xjg.base.BaseMvpActivity;
import com.selnolin.xjg.bean.UserToComment;
import com.selnolin.xjg.mvp.contract.UserToCommentContract;
import com.selnolin.xjg.mvp.impl.model.UserToCommentModel;
import com.selnolin.xjg.mvp.impl.presenter.UserToCommentPresenter;
import com.selnolin.xjg.util.CollectionUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 评论列表页面
 */
@PMTarget(m = UserToCommentModel.class,p = UserToCommentPresenter.class)
public class UserToCommentActivity extends BaseMvpActivity implements OnRefreshLoadMoreListener,UserToCommentContract.View {
    @Presenter
    UserToCommentContract.Presenter presenter;
    @BindView(R.id.new_buddy_title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.new_buddy_smart_view)
    SmartRefreshLayout smartView;
    @BindView(R.id.new_buddy_list_view)
    RecyclerView commentView;
    @BindView(R.id.new_buddy_title_view)
    TextView titleView;

    /**
     * Starts the screen from any Context with no extras.
     */
    public static void forward(Context context){
        Intent intent = new Intent(context,UserToCommentActivity.class);
        context.startActivity(intent);
    }

    private UserToCommentAdapter adapter;
    /**
     * The current page is shared by the two request paths and loadComment. It must still hold the
     * requested page when results arrive, because that value picks replace or append.
     */
    private int p = 1;

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState) {
        titleView.setText("评论");
        // The cast requires a LinearLayout parent. The top margin equal to the status bar height
        // keeps the title below the status bar.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
        lp.topMargin = WindowUtil.getStatusBarHeight(this);
        // The activity handles both gestures. Load-more stays off while the list does not fill the
        // screen, so a short first page cannot trigger page 2.
        smartView.setOnRefreshLoadMoreListener(this);
        smartView.setEnableLoadMoreWhenContentNotFull(false);
        commentView.setLayoutManager(new LinearLayoutManager(this));
        commentView.setHasFixedSize(false);
        commentView.setNestedScrollingEnabled(true);
        // autoRefresh runs the refresh gesture on open, which calls onRefresh and loads page 1.
        smartView.autoRefresh();
    }

    @OnClick(R.id.new_buddy_back_view)
    public void onBackClick(View view){
        finish();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is incremented before the request. For example, with pages 1 and 2 shown, p
        // becomes 3 and page 3 is requested.
        p++;
        presenter.loadComment(p);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Any refresh restarts from page 1, so the next load-more asks for page 2 again.
        p = 1;
        presenter.loadComment(p);
    }

    @Override
    public void loadComment(List<UserToComment> comments) {
        // Both indicators are stopped because the same callback serves refresh and load-more
        // results.
        smartView.finishLoadMore().finishRefresh();
        // A null or empty later page leaves the list as it was; on page 1 it clears the list.
        if(CollectionUtils.isNotEmpty(comments)){
            // The adapter is created on the first non-empty result, whatever p is. An empty first
            // result leaves the list with no adapter.
            if(adapter==null){
                adapter = new UserToCommentAdapter(comments);
                commentView.setAdapter(adapter);
            }else {
                // For example, a refresh sets p=1 and setNewData replaces the list; a load-more
                // with p=2 appends after the existing items.
                if(p==1){
                    adapter.setNewData(comments);
                }else {
                    adapter.addData(comments);
                }
            }
        } else if(p==1 && adapter!=null){
            adapter.setNewData(comments);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Posted on every stop with an empty url and type 2 to whichever subscribers the default
        // EventBus has registered.
        AudioPlayEvent event = new AudioPlayEvent();
        event.setUrl("");
        event.setType(2);
        EventBus.getDefault().post(event);
    }

    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        // Reuses activity_new_buddy_layout, which is why the bound ids carry the new_buddy prefix.
        return R.layout.activity_new_buddy_layout;
    }
}
