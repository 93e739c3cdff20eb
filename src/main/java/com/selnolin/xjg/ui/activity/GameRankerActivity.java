/*
 * Shows a paged ranking list, with the current user's avatar, name, rank and level above it. Setup
 * places the back button below the status bar and loads fixed header images. It shows the stored
 * user from GoXml if there is one, then starts a refresh. Refresh and load-more both call the
 * presenter with page counter p. loadRanker fills the personal rank and level from my_user and
 * replaces or appends the list rows.
 */
package com.selnolin.xjg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tofu.mvp.note.PMTarget;
import com.tofu.mvp.note.Presenter;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.video.bean.UserBean;
import com.selnolin.xjg.R;
import com.selnolin.xjg.adapter.RankerAdapter;
import com.selnolin.xjg.base.BaseMvpActivity;
import com.selnolin.xjg.bean.Ranker;
import com.selnolin.xjg.mvp.contract.RankerContract;
import com.selnolin.xjg.mvp.impl.model.RankerModel;
import com.selnolin.xjg.mvp.impl.presenter.RankerPresenter;
import com.selnolin.xjg.util.GoXml;

@PMTarget(
        m = RankerModel.class,
        p = RankerPresenter.class
)
public class GameRankerActivity extends BaseMvpActivity
    implements OnRefreshLoadMoreListener, RankerContract.View{

    @BindView(R.id.game_ranker_back_view)
    Button backView;
    @BindView(R.id.game_ranker_smart_view)
    SmartRefreshLayout smartView;
    @BindView(R.id.game_ranker_top_bg_view)
    ImageView topBgView;
    @BindView(R.id.game_ranker_top_s4_view)
    ImageView s4ImageView;
    @BindView(R.id.game_ranker_avatar_view)
    ImageView myAvatar;
    @BindView(R.id.game_ranker_name_view)
    TextView myName;
    @BindView(R.id.game_ranker_num_view)
    TextView myRank;
    @BindView(R.id.game_ranker_level_img)
    ImageView myLevelImg;
    @BindView(R.id.game_ranker_list_view)
    RecyclerView rankView;
    @Presenter
    RankerContract.Presenter presenter;

    /**
     * Next page to request; onRefresh resets it to 1, and every non-null Ranker raises it by one.
     */
    private int p = 1;
    private RankerAdapter adapter;

    public static void forward(Context context) {
        Intent intent = new Intent(context, GameRankerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int onCreateBindViewLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_game_ranker_layout;
    }

    @Override
    protected void onCreateBindNoteChanged(@Nullable Bundle savedInstanceState) {
        // Only the back button's top margin is moved down, by the status bar height.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backView.getLayoutParams();
        layoutParams.topMargin = WindowUtil.getStatusBarHeight(this);
        Glide.with(topBgView).load(R.mipmap.bg_rank_top)
                .into(topBgView);
        Glide.with(s4ImageView).load(R.mipmap.icon_s4)
                .into(s4ImageView);
        rankView.setNestedScrollingEnabled(true);
        rankView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        rankView.setLayoutManager(layoutManager);
        smartView.setEnableLoadMoreWhenContentNotFull(false);
        smartView.setOnRefreshLoadMoreListener(this);
        // Without a stored user, the avatar and name views keep their layout defaults.
        UserBean userBean = GoXml.getUser();
        if (userBean != null) {
            Glide.with(myAvatar).load(userBean.getAvatar())
                    .apply(RequestOptions.circleCropTransform()
                    .error(R.mipmap.icon_avatar_placeholder)
                    .placeholder(R.mipmap.icon_avatar_placeholder))
                    .into(myAvatar);
            myName.setText(userBean.getUser_nicename());
        }
        // Starts the first load through the refresh listener set above, so p begins at 1.
        smartView.autoRefresh();
    }

    @OnClick({R.id.game_ranker_back_view})
    public void onBackViewClick(View view) {
        this.finish();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadRanker(p);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        p = 1;
        presenter.loadRanker(p);
    }

    @Override
    public void loadRanker(Ranker ranker) {
        // Stops both indicators first, so a null result still ends the spinner.
        smartView.finishRefresh().finishLoadMore();
        if (ranker != null) {
            // Ranking 5, for example, is shown as "第5名"; the personal rank and level are rewritten
            // on every page, not just page 1.
            myRank.setText("第" + ranker.getMy_user().getRanking() + "名");
            Glide.with(myLevelImg).load(ranker.getMy_user().getLeve_bg())
                    .into(myLevelImg);
            if (adapter == null) {
                adapter = new RankerAdapter(ranker.getInfo());
                rankView.setAdapter(adapter);
            } else {
                // p==1 means a refresh, so rows are replaced, while a later page is appended.
                // Example: refresh gives p=1, the rows are set, then p=2; load-more fetches page
                // 2, appends, and p=3.
                if (p == 1) {
                    adapter.setNewData(ranker.getInfo());
                } else {
                    adapter.addData(ranker.getInfo());
                }
            }
            // Raised even when the page has no rows, so a later load-more asks for the following
            // page.
            p++;
        }
    }
}
