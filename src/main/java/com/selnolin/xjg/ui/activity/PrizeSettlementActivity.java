/*
 * Shows the results of a finished prize game: the full ranking, the current user's own entry, and
 * actions to leave or play again. It takes the settlement list and an ApplyResult from intent
 * extras, fills the ranking list, and then finds the user's entry by matching uid against
 * GoXml.getUserId(). While open it registers its class name with TopicHelper.addInterceptInvite.
 * The back buttons, system back and a successful replay each remove that name before the screen
 * closes. Playing again goes through the presenter. On success, the room data is copied onto the
 * new result and PrizeActivity is started, with shared-element transitions on API 21 and above.
 */
package com.selnolin.xjg.ui.activity;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tofu.mvp.note.PMTarget;
import com.tofu.mvp.note.Presenter;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.xjg.R;
import com.selnolin.xjg.adapter.PrizeSettlementAdapter;
import com.selnolin.xjg.base.BaseMvpActivity;
import com.selnolin.xjg.bean.ApplyResult;
import com.selnolin.xjg.bean.PrizeGameSettlement;
import com.selnolin.xjg.mvp.contract.PrizeSettlementContract;
import com.selnolin.xjg.mvp.impl.model.PrizeSettlementModel;
import com.selnolin.xjg.mvp.impl.presenter.PrizeSettlementPresenter;
import com.selnolin.xjg.util.GoXml;
import com.selnolin.xjg.util.TopicHelper;

import java.util.ArrayList;

@PMTarget(m = PrizeSettlementModel.class, p = PrizeSettlementPresenter.class)
public class PrizeSettlementActivity extends BaseMvpActivity implements PrizeSettlementContract.View, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.prize_settlement_bg_view)
    ImageView bgView;
    @BindView(R.id.prize_settlement_root_margin_layout)
    RelativeLayout rootLayout;
    @BindView(R.id.prize_settlement_top_bg_view)
    ImageView topBgView;
    @BindView(R.id.prize_settlement_guan_view)
    ImageView guanView;
    @BindView(R.id.prize_settlement_pai_view)
    ImageView paiView;
    @BindView(R.id.prize_settlement_my_award)
    TextView myAwardView;
    @BindView(R.id.prize_settlement_my_rank)
    TextView myRankView;
    @BindView(R.id.prize_settlement_my_level)
    TextView myLevelView;
    @BindView(R.id.prize_settlement_my_name)
    TextView myNameView;
    @BindView(R.id.prize_settlement_my_avatar)
    ImageView myAvatar;
    /**
     * Ranking list from the "settlement" extra. findMyRank iterates it, so it must be non-null
     * when the screen opens.
     */
    private ArrayList<PrizeGameSettlement> settlements;
    @BindView(R.id.prize_settlement_rank_view)
    RecyclerView rankView;
    private PrizeSettlementAdapter settlementAdapter;
    @Presenter
    PrizeSettlementContract.Presenter presenter;
    /**
     * From the "apply" extra; it supplies the room size for the title and the address and ranking
     * id for playing again.
     */
    private ApplyResult applyResult;
    @BindView(R.id.prize_settlement_title_text)
    TextView titleView;//标题
    @BindView(R.id.prize_settlement_title_layout)
    RelativeLayout titleLayout;//标题布局

    /**
     * The keys "settlement" and "apply" must match the keys read in onCreateBindNoteChanged.
     */
    public static void forword(Context context, ArrayList<PrizeGameSettlement> settlements, ApplyResult applyResult) {
        Intent intent = new Intent(context, PrizeSettlementActivity.class);
        intent.putExtra("settlement", settlements);
        intent.putExtra("apply", applyResult);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState) {
        settlements = (ArrayList<PrizeGameSettlement>) getIntent().getSerializableExtra("settlement");
        applyResult = (ApplyResult) getIntent().getSerializableExtra("apply");

        Glide.with(bgView).load(R.mipmap.bg_prize).into(bgView);
        Glide.with(topBgView).load(R.mipmap.bg_prize_game_top).into(topBgView);
        Glide.with(guanView).load(R.mipmap.icon_prize_settlement_guan).into(guanView);
        Glide.with(paiView).load(R.mipmap.icon_prize_settement_phb).into(paiView);
        // The room size goes into the title, so a num of 6 shows "奖品赛6人房".
        titleView.setText("奖品赛" + applyResult.getNum() + "人房");
        // Pushes the root content below the status bar by the bar's height.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
        layoutParams.topMargin = WindowUtil.getStatusBarHeight(this);
        // The list is bound first and then the user's own entry; both read settlements.
        notifySettlementDataChanged();
        bindMyRank();
        TopicHelper.addInterceptInvite(getClass().getName());
    }

    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_prize_settlement_layout;
    }

    /**
     * The first call sets up the layout manager, the adapter and the child-click listener, and
     * later calls only replace the data.
     */
    private void notifySettlementDataChanged() {
        if (settlementAdapter == null) {
            settlementAdapter = new PrizeSettlementAdapter(settlements);
            rankView.setLayoutManager(new LinearLayoutManager(this));
            rankView.setNestedScrollingEnabled(true);
            rankView.setHasFixedSize(false);
            rankView.setAdapter(settlementAdapter);
            // Child clicks are forwarded to onItemChildClick, where an avatar tap sends a buddy
            // request.
            settlementAdapter.setOnItemChildClickListener(this);
            return;
        }
        settlementAdapter.setNewData(settlements);
    }

    /**
     * If the user has no entry, the own-entry views keep their layout defaults. An empty present
     * shows "无", a null level shows "未知等级", and a rank of 3 shows "第3名".
     */
    private void bindMyRank() {
        PrizeGameSettlement settlement = findMyRank();
        if (settlement != null) {
            Glide.with(myAvatar).load(settlement.getAvatar_thumb()).apply(RequestOptions.circleCropTransform()).into(myAvatar);
            myAwardView.setText(TextUtils.isEmpty(settlement.getPresent()) ? "无" : settlement.getPresent());
            if (settlement.getLevel() == null) {
                myLevelView.setText("未知等级");
            } else {
                myLevelView.setText(settlement.getLevel().getLevel_name());
            }
            myNameView.setText(settlement.getUser_nicename());
            myRankView.setText("第" + settlement.getRank() + "名");
        }
    }

    /**
     * Linear scan that returns the first entry whose uid equals the stored user id.
     * TextUtils.equals treats two nulls as equal, so a null uid matches an entry with a null uid.
     */
    private PrizeGameSettlement findMyRank() {
        String uid = GoXml.getUserId();
        for (PrizeGameSettlement settlement : settlements) {
            if (TextUtils.equals(settlement.getUid(), uid)) return settlement;
        }
        return null;
    }


    /**
     * The back button and the back view share this handler.
     */
    @OnClick({R.id.prize_settlement_back_btn, R.id.prize_settlement_back_view})
    public void onBackViewClick(View view) {
        TopicHelper.removeInterceptInvite(getClass().getName());
        finish();
    }

    /**
     * System back must also remove the invite interception, otherwise the class name would stay
     * registered.
     */
    @Override
    public void onBackPressed() {
        TopicHelper.removeInterceptInvite(getClass().getName());
        super.onBackPressed();
    }

    @OnClick(R.id.prize_settlement_again_btn)
    public void onAgainViewClick(View view) {
        // Reuses the address and ranking id from the original result; the presenter replies
        // through applyPrizeByTypeSuccess.
        presenter.applyPrizeByType(applyResult.getAddress(), applyResult.getRanking_id());
    }

    @Override
    public void applyPrizeByTypeSuccess(ApplyResult result) {
        // Carries the room size, ranking id and address over from the previous result, so the next
        // round keeps the same room and can replay the same way.
        result.setNum(applyResult.getNum());
        result.setRanking_id(applyResult.getRanking_id());
        result.setAddress(applyResult.getAddress());
        // Below API 21 PrizeActivity is started plainly. From 21 on, three views are shared by
        // transition name, and PrizeActivity's views need the same names for the animation to link
        // up.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            PrizeActivity.forword(PrizeSettlementActivity.this, result);
        } else {
            Intent intent = new Intent(PrizeSettlementActivity.this, PrizeActivity.class);
            intent.putExtra("apply", result);
            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(
                    this,
                    Pair.create(bgView, getString(R.string.transitionName)),
                    Pair.create(topBgView, getString(R.string.transitionName1)),
                    Pair.create(titleLayout, getString(R.string.transitionName2))
            ).toBundle());
        }
        // The interception is removed before finishing, the same as on the other exits.
        TopicHelper.removeInterceptInvite(getClass().getName());
        finish();
    }

    @Override
    public void addBuddyResult(boolean isSuccess, int position) {
        if (isSuccess) {
            PrizeGameSettlement settlement = (PrizeGameSettlement) settlementAdapter.getData().get(position);
            settlement.setBuddy(isSuccess);

            settlementAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the avatar child view sends a buddy request, and other child clicks are ignored.
        if (view.getId() == R.id.item_prize_settlement_avatar_image) {
            PrizeGameSettlement settlement = (PrizeGameSettlement) adapter.getData().get(position);
            presenter.addBuddy(settlement.getUid(), position);
        }
    }
}
