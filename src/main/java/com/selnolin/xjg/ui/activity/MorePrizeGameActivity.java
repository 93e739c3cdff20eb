/*
 * Shows the caller's list of prize game types as a three-column grid and, when a logged-in user
 * taps one, opens the apply screen for it. forword puts the list into the launching Intent under
 * "prizes", and onCreateBindNoteChanged reads it back under the same key and gives it to the
 * adapter. A tap passes a login check and then goes to the presenter's loadConfig. The presenter's
 * result comes back through this view's loadConfig, which starts PrizeApplyActivity.
 */
package com.selnolin.xjg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tofu.mvp.note.PMTarget;
import com.tofu.mvp.note.Presenter;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.video.utils.SpUtil;
import com.selnolin.xjg.R;
import com.selnolin.xjg.adapter.MorePrizeGameAdapter;
import com.selnolin.xjg.base.BaseMvpActivity;
import com.selnolin.xjg.bean.GameTypeBean;
import com.selnolin.xjg.mvp.contract.MorePrizeContract;
import com.selnolin.xjg.mvp.impl.model.MorePrizeModel;
import com.selnolin.xjg.mvp.impl.presenter.MorePrizePresenter;

import java.util.ArrayList;

@PMTarget(
        m = MorePrizeModel.class,
        p = MorePrizePresenter.class
)
public class MorePrizeGameActivity extends BaseMvpActivity implements BaseQuickAdapter.OnItemClickListener,
        MorePrizeContract.View {

    @Presenter
    private MorePrizeContract.Presenter presenter;

    @BindView(R.id.bg_view)
    ImageView bgView;

    @BindView(R.id.more_prize_game_view)
    RecyclerView gameView;
    @BindView(R.id.more_prize_game_title_layout)
    RelativeLayout titleLayout;

    private MorePrizeGameAdapter adapter;
    private ArrayList<GameTypeBean> prizes;

    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_mroe_prize_game_layout;
    }

    /**
     * The list goes into the Intent as a Serializable, so every GameTypeBean in it must be
     * serializable. The "prizes" key must match the one read in onCreateBindNoteChanged.
     */
    public static void forword(Context context, ArrayList<GameTypeBean> prizes) {
        Intent intent = new Intent(context, MorePrizeGameActivity.class);
        intent.putExtra("prizes", prizes);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState) {
        Glide.with(this).load(R.mipmap.bg_login).into(bgView);
        // Moves the title row down by the status bar height. The params object is changed in
        // place, so the new margin applies at the next layout pass.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
        params.topMargin = WindowUtil.getStatusBarHeight(this);
        gameView.setNestedScrollingEnabled(true);
        gameView.setHasFixedSize(false);
        gameView.setLayoutManager(new GridLayoutManager(this, 3));
        // This is an unchecked cast. If the activity was started without the "prizes" extra, the
        // value is null and is handed to the adapter as it is.
        prizes = (ArrayList<GameTypeBean>) getIntent().getSerializableExtra("prizes");
        adapter = new MorePrizeGameAdapter(prizes);
        gameView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @OnClick(R.id.more_prize_game_back)
    public void onBackViewClick(View view) {
        finish();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A user who is not logged in is sent to login and the tap is dropped, so they must tap
        // again after logging in.
        if(!SpUtil.isLogin()) {
            SpUtil.toLogin();
            return;
        }
        // The adapter parameter here hides the field of the same name. The clicked item is cast to
        // GameTypeBean before it goes to the presenter.
        presenter.loadConfig(((GameTypeBean) adapter.getItem(position)));
    }

    @Override
    public void loadConfig(GameTypeBean gameTypeBean) {
        PrizeApplyActivity.forword(this, gameTypeBean);
    }
}
