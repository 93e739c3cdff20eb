/*
 * Lists either the user's fans or the users they follow, chosen by the isFans extra, with
 * pull-to-refresh and paging. Refresh resets the page counter p to 1 and load-more reuses it; both
 * ask the presenter for the matching list. loadFans then replaces or appends rows and advances p.
 * Row buttons toggle attention through CommonHttpUtil, and a row tap opens UserHomeActivity. A
 * FollowEvent updates a fans row at once; on the follow list it is held until onResume removes an
 * unfollowed row.
 */
package com.selnolin.xjg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.selnolin.video.bean.UserBean;
import com.selnolin.video.bean.VideoBean;
import com.selnolin.video.event.FollowEvent;
import com.selnolin.video.http.CommonHttpUtil;
import com.selnolin.video.interfaces.CommonCallback;
import com.selnolin.xjg.R;
import com.selnolin.xjg.adapter.FansAdapter;
import com.selnolin.xjg.base.BaseMvpActivity;
import com.selnolin.xjg.mvp.contract.FansContract;
import com.selnolin.xjg.mvp.impl.model.FansModel;
import com.selnolin.xjg.mvp.impl.presenter.FansPresenter;
import com.selnolin.xjg.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@PMTarget(
        m = FansModel.class,
        p = FansPresenter.class
)
public class FansActivity extends BaseMvpActivity
    implements OnRefreshLoadMoreListener, FansContract.View, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener{

    @Presenter
    FansContract.Presenter presenter;
    @BindView(R.id.new_buddy_title_view)
    TextView titleView;
    @BindView(R.id.new_buddy_title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.new_buddy_smart_view)
    SmartRefreshLayout smartView;
    @BindView(R.id.new_buddy_list_view)
    RecyclerView fansView;

    /**
     * Latest FollowEvent seen on the follow list, waiting for onResume; a newer event overwrites
     * it, so only the last one is applied.
     */
    private FollowEvent event;
    /**
     * Next page to request: reset to 1 on refresh and raised after each non-empty page.
     */
    private int p = 1;
    private FansAdapter adapter;
    private boolean isFans;
    private int position;

    public static void forward(Context context, boolean isFans) {
        Intent intent = new Intent(context, FansActivity.class);
        intent.putExtra("isFans", isFans);
        context.startActivity(intent);
    }

    @Override
    protected int onCreateBindViewLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_new_buddy_layout;
    }

    @Override
    protected void onCreateBindNoteChanged(@Nullable Bundle savedInstanceState) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
        layoutParams.topMargin = WindowUtil.getStatusBarHeight(this);
        smartView.setOnRefreshLoadMoreListener(this);
        smartView.setEnableLoadMoreWhenContentNotFull(false);
        fansView.setLayoutManager(new LinearLayoutManager(this));
        fansView.setHasFixedSize(true);
        fansView.setNestedScrollingEnabled(true);
        // Must be set before autoRefresh starts the first load, since onRefresh picks the list by
        // this flag; the title follows the same flag.
        isFans = getIntent().getBooleanExtra("isFans", false);
        titleView.setText(isFans? "我的粉丝":"我的关注");
        smartView.autoRefresh();
    }

    @OnClick({R.id.new_buddy_back_view})
    public void onBackViewClick(View view) {
        this.finish();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (isFans) {
            presenter.loadFans(p);
        } else {
            presenter.loadAttent(p);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        p = 1;
        if (isFans) {
            presenter.loadFans(p);
        } else {
            presenter.loadAttent(p);
        }
    }

    /**
     * Serves both lists. Trace: refresh sets p=1, a non-empty first page goes to setNewData and p
     * becomes 2; load-more asks for page 2, addData appends and p becomes 3. An empty result
     * leaves p unchanged, and on page 1 it also clears existing rows. Both indicators stop
     * whatever the result.
     */
    @Override
    public void loadFans(List<UserBean> users) {
        smartView.finishRefresh().finishLoadMore();
        if (CollectionUtils.isNotEmpty(users)) {
            if (adapter == null) {
                adapter = new FansAdapter(users);
                // The fans/follow mode is given to the adapter only when the adapter is created.
                adapter.setFans(isFans);
                fansView.setAdapter(adapter);
            } else {
                if (p == 1) {
                    adapter.setNewData(users);
                } else {
                    adapter.addData(users);
                }
            }
            p++;
            adapter.setOnItemChildClickListener(this);
            adapter.setOnItemClickListener(this);
        } else if (p == 1 && adapter != null) {
            adapter.setNewData(new ArrayList<>());
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        UserBean userBean = (UserBean) adapter.getItem(position);
        int id = view.getId();
        switch (id) {
            case R.id.fans_item_action_btn:
                this.position = position;
                // The row object and position from the click stay in the callback, so the reply
                // sets that user's isattention and redraws that row.
                CommonHttpUtil.setAttention(userBean.getId(), new CommonCallback<Integer>() {
                    @Override
                    public void callback(Integer attention) {
                        userBean.setIsattention(attention);
                        adapter.notifyItemChanged(position);
                    }
                });
                break;
            case R.id.fans_item_cancel_btn:
                CommonHttpUtil.setAttention(userBean.getId(), new CommonCallback<Integer>() {
                    @Override
                    public void callback(Integer attention) {
                        // Looks the user up again when the reply arrives, since removals may have
                        // shifted rows after the click; a user no longer in the list is left
                        // alone.
                        int index = adapter.getData().indexOf(userBean);
                        if (index >= 0) {
                            adapter.remove(index);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels work under the "setAttention" tag when the screen is destroyed.
        CommonHttpUtil.cancel("setAttention");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        UserBean userBean = (UserBean) adapter.getItem(position);
        VideoBean videoBean = new VideoBean();
        videoBean.setPosition(position);
        // On the follow list every user is already followed, so attent is fixed at 1; on the fans
        // list it comes from the user's own flag. The position lets a later FollowEvent point back
        // at this row.
        videoBean.setAttent(isFans? userBean.getIsattention():1);
        videoBean.setUid(userBean.getId());
        videoBean.setUserinfo(userBean);
        UserHomeActivity.forward(this, videoBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(FollowEvent event) {
        // Fans rows change at once; on the follow list the event is only stored, so the row is
        // removed when this screen resumes rather than while another screen is showing.
        if (adapter != null) {
            UserBean userBean = adapter.getItem(event.getPosition());
            if (isFans) {
                userBean.setIsattention(event.getIsAttention());
                adapter.notifyItemChanged(event.getPosition());
            } else {
                this.event = event;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (event != null) {
            // Only an isAttention of 0 removes the stored row; any other value just clears the
            // pending event.
            if (event.getIsAttention() == 0) {
                if (adapter != null) {
                    adapter.remove(event.getPosition());
                }
            }
            this.event = null;
        }
    }
}
