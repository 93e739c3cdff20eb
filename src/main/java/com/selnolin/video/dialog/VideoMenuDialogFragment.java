/*
 * Bottom-sheet dialog for one video that shows a fixed action menu (copy link, delete or report,
 * save) above a paged list of buddies the video can be sent to. Setup in onActivityCreated builds
 * the menu from the VideoBean passed in the arguments and starts a refresh, which drives loadBuddy
 * through the SmartRefreshLayout listener callbacks. Menu taps are forwarded to an optional
 * VideoShareContract set by the host. Buddy taps post a SendVideoChat event for a subscriber to
 * deliver. The request cursor is kept in page and StandardSequence and is reset on refresh and
 * replaced from each server response.
 */
package com.selnolin.video.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tofu.mvp.util.Tu;
import com.selnolin.video.CommonAppConfig;
import com.selnolin.video.R;
import com.selnolin.video.activity.VideoReportActivity;
import com.selnolin.video.adapter.VideoMenuAdapter;
import com.selnolin.video.adapter.VideoShareBuddyAdapter;
import com.selnolin.video.bean.Buddy;
import com.selnolin.video.bean.UserBean;
import com.selnolin.video.bean.VideoBean;
import com.selnolin.video.event.SendVideoChat;
import com.selnolin.video.http.HttpBeanCallback;
import com.selnolin.video.http.VideoHttpUtil;
import com.selnolin.video.interfaces.OnItemClickListener;
import com.selnolin.video.interfaces.VideoSendCallback;
import com.selnolin.video.interfaces.VideoShareContract;
import com.selnolin.video.mob.MobBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoMenuDialogFragment extends AbsDialogFragment implements OnItemClickListener<MobBean>, OnRefreshLoadMoreListener {

    /**
     * Sent with every buddy request and reset to 0 on refresh.
     */
    private int page = 0;
    /**
     * Cursor sent to the server. "1" marks a fresh first load, and after each successful parse it
     * is replaced by the value the response carries.
     */
    private String StandardSequence = "1";
    LinearLayout rootView;
    RecyclerView menuView;
    RecyclerView buddyView;
    SmartRefreshLayout smartView;
    /**
     * Stays null when onActivityCreated returns early, which collectVideoChanged checks before
     * touching the menu.
     */
    private VideoMenuAdapter adapter2;
    private VideoBean mVideoBean;
    /**
     * Optional host callback. Every menu action except report is skipped silently while it is
     * null, though the dialog still dismisses.
     */
    private VideoShareContract shareContract;
    private VideoShareBuddyAdapter buddyAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.view_video_menu_pop;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments or a VideoBean, no views are bound and no load starts, so the later
        // callbacks see null views and do nothing.
        if (bundle == null) {
            return;
        }
        mVideoBean = (VideoBean) bundle.getSerializable("videoBean");
        if (mVideoBean == null) {
            return;
        }
        rootView = (LinearLayout) findViewById(R.id.video_item_menu_root_view);
        menuView = (RecyclerView) findViewById(R.id.video_item_menu_content_view);
        buddyView = (RecyclerView) findViewById(R.id.video_item_menu_buddy_view);
        smartView = (SmartRefreshLayout) findViewById(R.id.video_item_menu_smart_view);
        smartView.setOnRefreshLoadMoreListener(this);
        menuView.setLayoutManager(new LinearLayoutManager(mContext));
        menuView.setNestedScrollingEnabled(true);
        menuView.setHasFixedSize(false);
        buddyView.setHasFixedSize(false);
        buddyView.setNestedScrollingEnabled(true);
        buddyView.setLayoutManager(new LinearLayoutManager(mContext));
        buddyView.setItemAnimator(new DefaultItemAnimator());
        List<MobBean> menu2List = new ArrayList<>();
        // link
        MobBean linkBean = new MobBean();
        linkBean.setType("link");
        linkBean.setName(R.string.copy_link);
        linkBean.setIcon1(R.mipmap.icon_share_video_link);
        menu2List.add(linkBean);
        // delete for own videos, report otherwise
        MobBean deleteBean = new MobBean();
        // The second menu entry depends on ownership. If the video's uid matches the logged-in
        // uid, the entry is delete; otherwise it is report.
        if (mVideoBean.getUid().equals(CommonAppConfig.getInstance().getUid())) {
            deleteBean.setType("delete");
            deleteBean.setName(R.string.delete);
            deleteBean.setIcon1(R.mipmap.icon_share_video_delete);
        } else {
            deleteBean.setType("report");
            deleteBean.setName(R.string.report);
            deleteBean.setIcon1(R.mipmap.icon_share_video_report);
        }
        menu2List.add(deleteBean);
        // save
        MobBean saveBean = new MobBean();
        saveBean.setType("save");
        saveBean.setName(R.string.save);
        saveBean.setIcon1(R.mipmap.icon_share_video_save);
        menu2List.add(saveBean);
        adapter2 = new VideoMenuAdapter(mContext, menu2List);
        adapter2.setOnItemClickListener(this);
        menuView.setAdapter(adapter2);
        // The friends to send the video to load as the sheet opens.
        smartView.autoRefresh();
    }

    public void setShareContract(VideoShareContract shareContract) {
        this.shareContract = shareContract;
    }

    /**
     * Rewrites only the last menu entry in place. A collect value of 1 selects the collected icon
     * and label, and any other value selects the uncollected ones.
     */
    public void collectVideoChanged(int collect) {
        if (adapter2 != null) {
            MobBean bean = adapter2.getList().get(adapter2.getItemCount() - 1);
            bean.setIcon1(collect == 1 ? R.mipmap.icon_video_music_collect_1 : R.mipmap.icon_video_music_collect_0);
            bean.setName(collect == 1 ? R.string.collected : R.string.collect);//收藏动态
            adapter2.notifyItemChanged(adapter2.getItemCount() - 1);
        }
    }

    @Override
    public void onItemClick(MobBean bean, int position) {
        if (!canClick()) {
            return;
        }
        // The type string set when the menu was built picks the action. Any unlisted type is
        // treated as a share target and passed to shareVideoPage.
        switch (bean.getType()) {
            case "link":
                if (shareContract != null) {
                    shareContract.copyLink(mVideoBean);
                }
                dismiss();
                break;
            case "save":
                if (shareContract != null) {
                    shareContract.downloadVideo(mVideoBean);
                }
                dismiss();
                break;
            case "delete":
                if (shareContract != null) {
                    shareContract.deleteVideo(mVideoBean);
                }
                dismiss();
                break;
            case "report":
                VideoReportActivity.forward(mContext, mVideoBean.getId());
                dismiss();
                break;
            // Unlike the other actions, collect leaves the sheet open.
            case "collect":
                if (shareContract != null) {
                    shareContract.collectVideo(mVideoBean);
                }
                break;
            default:
                if (shareContract != null) {
                    shareContract.shareVideoPage(bean.getType(), mVideoBean);
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadBuddy();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 0;
        StandardSequence = "1";
        loadBuddy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests under this tag when the dialog is destroyed.
        VideoHttpUtil.cancel("getVideoBuddyList");
    }

    private void loadBuddy() {
        // Captured before the request because the success callback overwrites StandardSequence. A
        // refresh (cursor "1") gives true and replaces the list. A later load with a
        // server-supplied cursor gives false and appends.
        final boolean isRefresh = "1".equals(StandardSequence);
        VideoHttpUtil.getUserBuddy(page, StandardSequence, new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                if (smartView != null) {
                    // Both indicators are finished whichever one started the load.
                    smartView.finishLoadMore().finishRefresh();
                }
                if (code == 0) {
                    if (!TextUtils.isEmpty(data)) {
                        // Parse failures are swallowed, so the cursor and the list keep their
                        // previous state.
                        try {
                            Buddy buddyBean = JSONObject.parseObject(data, Buddy.class);
                            VideoMenuDialogFragment.this.StandardSequence = buddyBean.getStandardSequence();
                            notifyBuddyDataChanged(buddyBean.getUser(), isRefresh);
                        } catch (Exception ignored) {
                        }
                    }
                } else {
                    // A nonzero code shows the server message and changes nothing else.
                    Tu.get().tu(msg);
                }
            }

            @Override
            public void onError() {
                if (smartView != null) {
                    smartView.finishLoadMore().finishRefresh();
                }
            }
        });
    }

    private void notifyBuddyDataChanged(List<UserBean> data, boolean isRefresh) {
        if (buddyView == null) return;
        // An empty page is ignored even on refresh, so a refresh that returns no users keeps the
        // old list on screen.
        if (data == null || data.isEmpty()) return;
        // The first non-empty page creates the adapter whatever isRefresh is. After that, refresh
        // replaces the data and load-more appends to it.
        if (buddyAdapter == null) {
            buddyAdapter = new VideoShareBuddyAdapter(data);
            buddyView.setAdapter(buddyAdapter);
        } else {
            if (isRefresh) {
                buddyAdapter.setNewData(data);
            } else {
                buddyAdapter.addBuddy(data);
            }
        }
        // Reattached on every successful page. Each tap sends the video to the tapped user through
        // an event, not a direct call.
        buddyAdapter.setOnItemClickListener(new OnItemClickListener<UserBean>() {
            @Override
            public void onItemClick(UserBean bean, int position) {
                SendVideoChat chat = new SendVideoChat();
                chat.setUser(bean);
                chat.setVideoBean(mVideoBean);
                chat.setCallback(new VideoSendCallback() {
                    @Override
                    public void onSuccess() {
                        Tu.get().tu("发送成功");
                    }

                    @Override
                    public void onError() {
                        Tu.get().tu("发送失败");
                    }
                });
                // Delivery is left to whatever subscriber handles SendVideoChat, which reports
                // back through the callback above.
                EventBus.getDefault().post(chat);
            }
        });
    }
}
