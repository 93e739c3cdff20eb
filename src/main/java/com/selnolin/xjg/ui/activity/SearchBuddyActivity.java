/*
 * Searches for other users by keyword and lets a logged-in user send a buddy request from the
 * result list. A search tap validates the box, stores the keyword and page 1 on the SmartView, and
 * asks the presenter for page 1. The presenter's result is fed to notifySearchDataChanged as a
 * refresh. The SmartView's own GET to friend_search unwraps its response in a callback and feeds
 * the same method. That method creates or fills the adapter and switches between the list and the
 * empty view. The tapped item is kept in a field so addBuddySuccess can mark it applied and redraw
 * its row.
 */
package com.selnolin.xjg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.util.KeyboardUtils;
import com.tofu.mvp.note.PMTarget;
import com.tofu.mvp.note.Presenter;
import com.tofu.mvp.smart.SmartCallback;
import com.tofu.mvp.smart.SmartView;
import com.tofu.mvp.util.CollectionUtils;
import com.tofu.mvp.util.ISETUtil;
import com.tofu.mvp.util.Tu;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.xjg.R;
import com.selnolin.xjg.adapter.SearchBuddyAdapter;
import com.selnolin.xjg.base.BaseMvpActivity;
import com.selnolin.xjg.bean.SearchBean;
import com.selnolin.xjg.http.NewApi;
import com.selnolin.xjg.mvp.contract.SearchBuddyContract;
import com.selnolin.xjg.mvp.impl.model.SearchBuddyModel;
import com.selnolin.xjg.mvp.impl.presenter.SearchBuddyPresenter;
import com.selnolin.xjg.util.GoXml;

import java.util.List;

@PMTarget(m = SearchBuddyModel.class, p = SearchBuddyPresenter.class)
public class SearchBuddyActivity extends BaseMvpActivity implements BaseQuickAdapter.OnItemChildClickListener, SearchBuddyContract.View {

    @Presenter
    SearchBuddyContract.Presenter presenter;

    @BindView(R.id.search_buddy_title_layout)
    LinearLayout titleLayout;

    @BindView(R.id.search_buddy_et_view)
    EditText searchEt;

    @BindView(R.id.search_buddy_smart_view)
    SmartView<SearchBean> smartView;

    @BindView(R.id.search_buddy_content_view)
    RecyclerView buddyView;

    @BindView(R.id.search_buddy_empty_view)
    TextView emptyView;

    /**
     * Created on the first non-empty result and reused after that.
     */
    private SearchBuddyAdapter buddyAdapter;

    /**
     * Holds only the most recent add request; a second tap before the first succeeds replaces it,
     * and the success then marks the newer item.
     */
    private SearchBean.SearchData.SearchInfo item;

    public static void forward(Context context) {
        Intent intent = new Intent(context, SearchBuddyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_search_buddy_layout;
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
        // Pushes the title below the status bar by exactly its height.
        lp.topMargin = WindowUtil.getStatusBarHeight(this);
        buddyView.setLayoutManager(new LinearLayoutManager(this));
        buddyView.setHasFixedSize(true);
        buddyView.setNestedScrollingEnabled(true);
        // The list stays hidden and pull refresh is off until a search is made, so the first page
        // always comes from doSearch.
        smartView.setVisibility(View.GONE);
        smartView.setEnableRefresh(false);
        // The callback accepts data only when ret is 200 and the inner code is 0. In any other
        // case it toasts the relevant message and returns false.
        smartView.clazz(SearchBean.class).url(NewApi.new_api + "friend_search").get(new SmartCallback<SearchBean>() {
            @Override
            protected boolean onSuccess(SearchBean searchBean, boolean isRefresh) {
                if (searchBean.getRet() == 200) {
                    if (searchBean.getData().getCode() == 0) {
                        return notifySearchDataChanged(searchBean.getData().getInfo(), isRefresh);
                    } else {
                        Tu.get().tu(searchBean.getData().getMsg());
                    }
                } else {
                    Tu.get().tu(searchBean.getMsg());
                }
                return false;
            }
        });
    }

    @OnClick(R.id.search_buddy_back_btn)
    public void onBackClick(View view) {
        finish();
    }

    @OnClick(R.id.search_buddy_do_view)
    public void doSearch(View view) {
        if (ISETUtil.get().isNotEmpty(searchEt, "请输入搜索内容").is()) {
            KeyboardUtils.hideSoftInput(searchEt);
            // The keyword and page 1 are stored on the SmartView so its later page requests reuse
            // the same query.
            smartView.put("keyword", searchEt.getText())
                    .setPage("page", 1);
            presenter.search(searchEt.getText().toString(), 1);
        }
    }

    // Returns true when there is no further page to load
    private boolean notifySearchDataChanged(List<SearchBean.SearchData.SearchInfo> data, boolean isRefresh) {
        // A non-empty batch with fewer than 10 items counts as the last page: 7 items returns
        // true, while 10 returns false, so another page may be requested.
        if (CollectionUtils.isNotEmpty(data)) {
            emptyView.setVisibility(View.GONE);
            smartView.setVisibility(View.VISIBLE);
            // The first non-empty batch builds the adapter. Later batches replace the list on
            // refresh or are appended on load-more.
            if (buddyAdapter == null) {
                buddyAdapter = new SearchBuddyAdapter(data);
                buddyView.setAdapter(buddyAdapter);
            } else {
                if (isRefresh) {
                    buddyAdapter.setNewData(data);
                } else {
                    buddyAdapter.addData(data);
                }
            }
            buddyAdapter.setOnItemChildClickListener(this);
            return data.size() < 10;
        } else {
            // An empty refresh swaps in the empty view. An empty load-more leaves the current list
            // as it is, and both report no further page.
            if (isRefresh) {
                smartView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                return true;
            } else {
                // 如果是加载更多的时候 这里可以不做处理
                return true;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        KeyboardUtils.hideSoftInput(searchEt);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the add button inside a row is handled; other child clicks are ignored.
        if (view.getId() == R.id.search_buddy_item_add) {
            if (GoXml.isLogin()) {
                // The position is stored on the item so that addBuddySuccess can redraw the right
                // row later.
                item = buddyAdapter.getItem(position);
                item.setPosition(position);
                // The request is sent only when the item's type is not 1 and it has not already
                // been applied to.
                if (item.getType() != 1 && !item.isApplyed()) {
                    presenter.addBuddy(item.getId());
                }
            } else {
                LoginActivity.forward(this);
            }
        }
    }

    @Override
    public void addBuddySuccess() {
        // Guards the case where no item was tapped or no list was ever built.
        if (item != null && buddyAdapter != null) {
            item.setApplyed(true);
            buddyAdapter.notifyItemChanged(item.getPosition());
        }
    }

    @Override
    public void searchResult(List<SearchBean.SearchData.SearchInfo> data) {
        // Presenter results are always treated as a first page, and the returned last-page flag is
        // discarded here.
        notifySearchDataChanged(data, true);
    }
}
