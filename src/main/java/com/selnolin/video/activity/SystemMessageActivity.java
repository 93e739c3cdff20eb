/*
 * Shows system notices in a pull-to-refresh list. A refresh asks the presenter for page 1 and a
 * load-more asks for the next page; loadSystemMsg(List) then puts the answer into the adapter. The
 * page counter is shared by these three methods. It moves forward before each load-more request
 * and back when a page comes back empty or null. A non-empty first page replaces the rows and
 * saves its first notice through GoXml. An empty first page clears the rows and the XmlDB entry
 * stored under SystemMessageBean's class name.
 */
package com.selnolin.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tofu.mvp.note.PMTarget;
import com.tofu.mvp.note.Presenter;
import com.tofu.mvp.util.WindowUtil;
import com.tofu.mvp.util.XmlDB;
import com.selnolin.video.bean.SystemMessageBean;
import com.selnolin.xjg.R;
import com.selnolin.xjg.base.BaseMvpActivity;
import com.selnolin.xjg.mvp.contract.SystemMsgContract;
import com.selnolin.xjg.mvp.impl.model.SystemMsgModel;
import com.selnolin.xjg.mvp.impl.presenter.SystemMsgPresenter;
import com.selnolin.xjg.util.CollectionUtils;
import com.selnolin.xjg.util.GoXml;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * The system notices (Message.GetList), newest first, paged from 1. The newest one is kept through
 * GoXml for the message tab's system row. It sits in the video package, where SystemMsgModel names
 * it, though its MVP classes are the xjg ones.
 */
@PMTarget(m = SystemMsgModel.class, p = SystemMsgPresenter.class)
public class SystemMessageActivity extends BaseMvpActivity implements SystemMsgContract.View, OnRefreshLoadMoreListener {

    /**
     * Asked for pages by number; the answers arrive through loadSystemMsg(List).
     */
    @Presenter
    SystemMsgContract.Presenter presenter;

    private SmartRefreshLayout smartView;
    private final BaseQuickAdapter<SystemMessageBean, BaseViewHolder> adapter =
            new BaseQuickAdapter<SystemMessageBean, BaseViewHolder>(R.layout.item_system_msg_layout) {
                @Override
                protected void convert(BaseViewHolder helper, SystemMessageBean item) {
                    helper.setText(R.id.system_msg_item_title, item.getTitle())
                            .setText(R.id.system_msg_item_time, time(item.getAddtime()))
                            .setText(R.id.system_msg_item_content, item.getContent());
                }
            };
    /**
     * The page last asked for. It is 1 after a refresh and is stepped back when a page yields
     * nothing.
     */
    private int page;

    public static void forward(Context context) {
        context.startActivity(new Intent(context, SystemMessageActivity.class));
    }

    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_system_message_layout;
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState) {
        ((LinearLayout.LayoutParams) findViewById(R.id.system_msg_title_layout).getLayoutParams())
                .topMargin = WindowUtil.getStatusBarHeight(this);
        findViewById(R.id.system_msg_back_view).setOnClickListener(v -> finish());
        RecyclerView listView = findViewById(R.id.system_msg_list_view);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        smartView = findViewById(R.id.system_msg_smart_view);
        smartView.setOnRefreshLoadMoreListener(this);
        // autoRefresh runs onRefresh, so page 1 loads as soon as the screen opens.
        smartView.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        presenter.loadSystemMsg(page);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The counter is raised before the request, so with page 2 shown, page 3 is asked for.
        presenter.loadSystemMsg(++page);
    }

    @Override
    public void loadSystemMsg(List<SystemMessageBean> list) {
        // Without smartView the views have not been bound yet, and there is nothing to update.
        if (smartView == null) {
            return;
        }
        // Stops whichever spinner is running, refresh or load-more.
        smartView.finishRefresh().finishLoadMore();
        // Example: if page 3 comes back empty, page drops to 2, so the next load-more asks for 3
        // again. If a refresh comes back empty, page ends at 0 and the next load-more asks for 1.
        if (CollectionUtils.isEmpty(list)) {
            // A null list leaves the rows and the paging state alone. Only an empty, non-null list
            // ends paging.
            if (list != null) {
                if (page == 1) {
                    adapter.setNewData(null);
                    XmlDB.get().remove(SystemMessageBean.class.getName());
                }
                smartView.finishLoadMoreWithNoMoreData();
            }
            // A failed or empty page is asked for again on the next pull.
            page--;
        } else if (page == 1) {
            // The list is newest first, so index 0 is the notice kept for the message tab.
            GoXml.putLastSystemMsg(list.get(0));
            adapter.setNewData(list);
        } else {
            // Later pages are appended below the rows already shown.
            adapter.addData(list);
        }
    }

    /**
     * addtime comes in seconds; any other text is shown as it is.
     */
    private static String time(String addtime) {
        // Null and empty text come back unchanged, and so does text with any non-digit, such as
        // "12:30".
        if (TextUtils.isEmpty(addtime) || !TextUtils.isDigitsOnly(addtime)) {
            return addtime;
        }
        // Seconds times 1000 give the milliseconds that format expects; for example, 90 becomes
        // 90000. The pattern is applied in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Long.parseLong(addtime) * 1000);
    }
}
