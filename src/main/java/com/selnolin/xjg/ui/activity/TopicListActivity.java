/*
 * Lists the user's own topics in pages, with pull-to-refresh and load-more, and links to creating
 * a topic and to each topic's detail. Both refresh and load-more ask the presenter for the current
 * page. The presenter answers through loadMyTopic, which stops both spinners, fills the adapter
 * and advances page. A CreateTopicEvent starts a new refresh so that a new topic appears.
 */
package com.selnolin.xjg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tofu.mvp.note.PMTarget;
import com.tofu.mvp.note.Presenter;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.xjg.R;
import com.selnolin.xjg.adapter.MyTopicAdapter;
import com.selnolin.xjg.base.BaseMvpActivity;
import com.selnolin.xjg.bean.MyTopic;
import com.selnolin.xjg.event.CreateTopicEvent;
import com.selnolin.xjg.mvp.contract.MyTopicListContract;
import com.selnolin.xjg.mvp.impl.model.MyTopicListModel;
import com.selnolin.xjg.mvp.impl.presenter.MyTopicListPresenter;
import com.selnolin.xjg.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@PMTarget(m = MyTopicListModel.class, p = MyTopicListPresenter.class)
public class TopicListActivity extends BaseMvpActivity implements OnRefreshLoadMoreListener, MyTopicListContract.View, BaseQuickAdapter.OnItemClickListener{
    @BindView(R.id.topic_list_title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.topic_list_topic_view)
    RecyclerView topicView;
    @BindView(R.id.topic_list_smart_layout)
    SmartRefreshLayout smartView;

    MyTopicAdapter myTopicAdapter;

    @Presenter
    MyTopicListContract.Presenter presenter;

    /**
     * The next page to request, starting at 1. loadMyTopic increments it only after a non-empty
     * result, so an empty load-more asks for the same page again next time.
     */
    private int page = 1;

    public static void forword(Context context){
        Intent intent = new Intent(context, TopicListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
        layoutParams.topMargin = WindowUtil.getStatusBarHeight(this);

        // This activity gets both refresh and load-more callbacks. autoRefresh below starts the
        // first load through onRefresh.
        smartView.setOnRefreshLoadMoreListener(this);

        topicView.setLayoutManager(new LinearLayoutManager(this));
        topicView.setHasFixedSize(false);
        topicView.setNestedScrollingEnabled(true);

        smartView.autoRefresh();
    }

    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_topic_list_layout;
    }

    @OnClick(R.id.topic_list_back_view)
    public void onBackViewClick(View v){
        finish();
    }

    @OnClick(R.id.topic_list_to_create_view)
    public void onToCreateClick(View v){
        CreateTopicActivity.forword(this);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        presenter.loadMyTopic(page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting page before the request lets loadMyTopic see page 1 and replace the list
        // instead of appending to it.
        page = 1;
        presenter.loadMyTopic(page);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateTopicEvent(CreateTopicEvent event){
        smartView.autoRefresh();
    }

    @Override
    public void loadMyTopic(List<MyTopic> topics) {
        // Both finish calls run first, so the spinners stop even when the result is empty.
        smartView.finishLoadMore().finishRefresh();
        if (CollectionUtils.isNotEmpty(topics)){
            if (myTopicAdapter==null){
                myTopicAdapter = new MyTopicAdapter(topics);
                myTopicAdapter.setOnItemClickListener(this);
                topicView.setAdapter(myTopicAdapter);
            }else {
                // After a refresh, page is 1 and the result replaces the list, then page becomes
                // 2. The next load-more sends 2 and appends, then page becomes 3.
                if (page==1){
                    myTopicAdapter.setNewData(topics);
                }else {
                    myTopicAdapter.addData(topics);
                }
            }
            page ++;
        }else if (page==1 && myTopicAdapter!=null){
            myTopicAdapter.setNewData(new ArrayList<MyTopic>());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MyTopicActivity.forword(this, myTopicAdapter.getItem(position));
    }
}
