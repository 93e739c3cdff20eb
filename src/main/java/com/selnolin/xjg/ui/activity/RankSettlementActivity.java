/*
 * Shows the result screen of a ranked match: it reads the two team lists and scores from the
 * launching Intent, fills one list and score per side, and picks success or failure artwork by
 * comparing the scores. After the adapters exist, computeViewParam sizes and offsets the layered
 * background pieces from the screen width and the opposing list's row count. From here the user
 * can share a bitmap snapshot of the result panel, add a listed player as a buddy, or start a new
 * room of the same kind through the presenter. The class name is registered with
 * TopicHelper.addInterceptInvite on create and removed on every exit path.
 */
package com.selnolin.xjg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tofu.mvp.note.PMTarget;
import com.tofu.mvp.note.Presenter;
import com.tofu.mvp.util.DPUtil;
import com.tofu.mvp.util.Tu;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.video.mob.MobCallback;
import com.selnolin.video.mob.MobShareUtil;
import com.selnolin.video.utils.DpUtil;
import com.selnolin.xjg.R;
import com.selnolin.xjg.adapter.RankSettToTeamAdapter;
import com.selnolin.xjg.base.BaseMvpActivity;
import com.selnolin.xjg.bean.CreateRankRoom;
import com.selnolin.xjg.bean.RankSettBean;
import com.selnolin.xjg.mvp.contract.RankSettlementContract;
import com.selnolin.xjg.mvp.impl.model.RankSettlementModel;
import com.selnolin.xjg.mvp.impl.presenter.RankSettlementPresenter;
import com.selnolin.xjg.util.TopicHelper;

import java.util.ArrayList;

/**
 * 排位结算
 */
@PMTarget(m = RankSettlementModel.class, p = RankSettlementPresenter.class)
public class RankSettlementActivity extends BaseMvpActivity
        implements RankSettlementContract.View, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Result rows for both sides, read from the "setts" extra and handed to TopicHelper before any
     * per-side lookup.
     */
    private ArrayList<RankSettBean> setts;
    @BindView(R.id.rank_settlement_rank_bottom_layout)
    ImageView bottomImg;
    @BindView(R.id.rank_settlement_title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.rank_settlement_phb_view)
    ImageView statusImageView;
    @BindView(R.id.rank_settlement_to_team_rank_view)
    RecyclerView toTeamRankView;
    @BindView(R.id.rank_settlement_my_team_rank_view)
    RecyclerView myTeamRankView;
    @BindView(R.id.rank_settlement_to_team_fraction_view)
    TextView toFractionView;
    @BindView(R.id.rank_settlement_my_team_fraction_view)
    TextView myFractionView;
    @BindView(R.id.bg_view)
    ImageView bgView;
    @BindView(R.id.rank_settlement_rank_middle_layout)
    LinearLayout middleLayout;
    @BindView(R.id.rank_settlement_fraction_layout)
    LinearLayout fractionLayout;
    @BindView(R.id.rank_settlement_scroll_layout)
    NestedScrollView scrollView;
    @BindView(R.id.rank_settlement_rank_content_layout)
    RelativeLayout rankerLayout;

    @Presenter
    RankSettlementContract.Presenter presenter;

    private RankSettToTeamAdapter myTeamAdapter;
    private RankSettToTeamAdapter toTeamAdapter;

    /**
     * Team scores, taken from the Intent (default 0) and, for room type 1, replaced by each side's
     * first listed fraction.
     */
    private int myTeamFraction;
    private int toTeamFraction;
    private CreateRankRoom rankRoom;
    private MobShareUtil mobShareUtil;

    /**
     * The extra keys here must match the ones read in onCreateBindNoteChanged. The list and the
     * room travel as Serializable extras.
     */
    public static void forword(Context c, ArrayList<RankSettBean> setts, CreateRankRoom rankRoom, int myTeamFraction, int toTeamFraction) {
        Intent intent = new Intent(c, RankSettlementActivity.class);
        intent.putExtra("setts", setts);
        intent.putExtra("myTeamFraction", myTeamFraction);
        intent.putExtra("toTeamFraction", toTeamFraction);
        intent.putExtra("rankRoom", rankRoom);
        c.startActivity(intent);
    }

    @Override
    protected int onCreateBindViewLayoutId(Bundle bundle) {
        return R.layout.activity_rank_settlement_layout;
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle bundle) {
        setts = (ArrayList<RankSettBean>) getIntent().getSerializableExtra("setts");
        myTeamFraction = getIntent().getIntExtra("myTeamFraction", 0);
        toTeamFraction = getIntent().getIntExtra("toTeamFraction", 0);
        rankRoom = (CreateRankRoom) getIntent().getSerializableExtra("rankRoom");

        // Runs before every TopicHelper.getSettForType call below, which pick the rows shown for
        // each side.
        TopicHelper.mutleRankSett(setts);

        ((RelativeLayout.LayoutParams) titleLayout.getLayoutParams()).topMargin = WindowUtil.getStatusBarHeight(this);
        Glide.with(bgView)
                .load(R.mipmap.bg_rank_img)
                .centerCrop()
                .into(bgView);

        toTeamRankView.setHasFixedSize(false);
        toTeamRankView.setNestedScrollingEnabled(true);
        toTeamRankView.setLayoutManager(new LinearLayoutManager(this));
        myTeamRankView.setNestedScrollingEnabled(true);
        myTeamRankView.setHasFixedSize(false);
        myTeamRankView.setLayoutManager(new LinearLayoutManager(this));

        // For type 1 the passed scores are ignored. Each side's rows must be non-empty and the
        // first row's fraction a decimal integer string, or get(0) or parseInt throws. Side 2 is
        // "my" team when isMyRankInToMember is true, side 1 otherwise.
        if (rankRoom.getType() == 1) {
            myTeamFraction = Integer.parseInt(
                    TopicHelper.getSettForType(rankRoom.isMyRankInToMember() ? 2 : 1).get(0).getFraction()
            );
            toTeamFraction = Integer.parseInt(
                    TopicHelper.getSettForType(!rankRoom.isMyRankInToMember() ? 2 : 1).get(0).getFraction()
            );
        }

        // Order matters: showSett creates toTeamAdapter, which computeViewParam (reached through
        // showLevelDialog) reads for its row count.
        showSett();
        showLevelDialog();
        TopicHelper.addInterceptInvite(getClass().getName());
    }

    private void showSett() {
        myFractionView.setText(myTeamFraction + "");
        toFractionView.setText(toTeamFraction + "");

        // Uses the same side mapping as the score lookup: the opposing list shows side 1 when the
        // player sits in the "to" members, else side 2.
        toTeamRankView.setAdapter(toTeamAdapter = new RankSettToTeamAdapter(
                TopicHelper.getSettForType(rankRoom.isMyRankInToMember() ? 1 : 2))
        );
        myTeamRankView.setAdapter(myTeamAdapter = new RankSettToTeamAdapter(
                TopicHelper.getSettForType(rankRoom.isMyRankInToMember() ? 2 : 1))
        );

        myTeamAdapter.setOnItemChildClickListener(this);
        toTeamAdapter.setOnItemChildClickListener(this);
    }

    private void showLevelDialog() {
        // Strictly greater, so a tie is shown as a failure.
        boolean success = myTeamFraction > toTeamFraction;
        // Only type 10 opens the level dialog, after stamping the player's own row with "success"
        // or "failed". Nothing opens if no own row is found.
        if (rankRoom.getType() == 10) {
            RankSettBean mySett = TopicHelper.findMyRankSett(rankRoom.isMyRankInToMember());
            if (mySett != null) {
                mySett.getLevel().setStatus(success ? "success" : "failed");
                RankSettLevelDialog.forword(this, mySett);
            }
        }

        if (success) {
            Glide.with(statusImageView)
                    .load(R.mipmap.bg_rank_sett_success_top)
                    .into(statusImageView);

            Glide.with(bottomImg)
                    .load(R.mipmap.bg_rank_sett_success_buttom)
                    .into(bottomImg);

            middleLayout.setBackgroundResource(R.mipmap.bg_rank_sett_success_middle);
        } else {
            Glide.with(statusImageView)
                    .load(R.mipmap.bg_rank_sett_failed_top)
                    .into(statusImageView);

            Glide.with(bottomImg)
                    .load(R.mipmap.bg_rank_sett_failed_buttom)
                    .into(bottomImg);

            middleLayout.setBackgroundResource(R.mipmap.bg_rank_sett_failed_middle);
        }

        computeViewParam();
    }

    private void computeViewParam() {
        // Worked example, assuming both converters give 3 px per dp on a 1080 px screen: width =
        // 1020, height = (int)(1020 × 0.43436…) = 443, middle topMargin = 443 − 75 = 368, score
        // row topMargin = 443 − 180 = 263.
        int width = WindowUtil.getScreenWidth(this) - DpUtil.dp2px(20);
        int height = (int) (width * 0.4343629343629344);

        statusImageView.getLayoutParams().width = width;
        statusImageView.getLayoutParams().height = height;

        RelativeLayout.LayoutParams middleLayoutParam = (RelativeLayout.LayoutParams) middleLayout.getLayoutParams();
        middleLayoutParam.topMargin = height - DpUtil.dp2px(25);

        RelativeLayout.LayoutParams fractopnLayoutParam = (RelativeLayout.LayoutParams) fractionLayout.getLayoutParams();
        fractopnLayoutParam.topMargin = height - DpUtil.dp2px(60);

        RelativeLayout.LayoutParams bottomParam = (RelativeLayout.LayoutParams) bottomImg.getLayoutParams();
        // A single row is counted as two. With the example above and 3 rows, bottom = 368 + 60 + 2
        // × 174 − 320 = 456. The trailing 320 is in raw pixels, not dp.
        int itemCount = toTeamAdapter.getData().size();
        if (itemCount == 1) {
            itemCount = 2;
        }
        bottomParam.topMargin = middleLayoutParam.topMargin + DpUtil.dp2px(20) + (itemCount - 1) * (DpUtil.dp2px(58)) - 320;

        // If the bottom piece would sit less than 150 dp below the middle, the middle gets a
        // minimum height and the bottom is pinned 20 dp under its top. In the example, 456 < 818,
        // so mh = 1020 × 320 / 479 = 681 and bottom = 428. Only 6 or more rows (978) keep the
        // computed margin. An empty list also falls back.
        if (bottomParam.topMargin < middleLayoutParam.topMargin + DPUtil.dip2px(150)) {
            int mh = (WindowUtil.getScreenWidth(this) - DPUtil.dip2px(20)) * 320 / 479;
            middleLayout.setMinimumHeight(mh);
            bottomParam.topMargin = middleLayoutParam.topMargin + DPUtil.dip2px(20);
        }
    }


    @OnClick({R.id.rank_settlement_back_btn})
    public void onBackViewClick(View v) {
        // Removes the same registration that onBackPressed and onDestroy remove, so each exit path
        // clears it.
        TopicHelper.removeInterceptInvite(getClass().getName());
        finish();
    }

    @OnClick({R.id.rank_settlement_back1_view})
    public void onShareClick(View v) {
        // The snapshot is sent through MobShareUtil with the "wx" target argument. Results come
        // back through mobCallback, either directly or via onActivityResult.
        Bitmap bitmap = Bitmap.createBitmap(getShareBitmap());

        if (mobShareUtil == null) {
            mobShareUtil = new MobShareUtil();
        }
        mobShareUtil.shareBitmap(this, bitmap, "wx", mobCallback);
    }

    /**
     * rankerLayout must already be laid out. A zero width or height makes Bitmap.createBitmap
     * throw. On HONEYCOMB and later it is re-measured with EXACTLY at its current size and laid
     * out at its current x/y. Otherwise it is measured UNSPECIFIED and placed at the origin. It is
     * then drawn into the ARGB_8888 canvas.
     */
    private Bitmap getShareBitmap() {
        Bitmap returnedBitmap = Bitmap.createBitmap(rankerLayout.getWidth(), rankerLayout.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            rankerLayout.measure(
                    View.MeasureSpec.makeMeasureSpec(rankerLayout.getWidth(),
                            View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(rankerLayout.getHeight(),
                            View.MeasureSpec.EXACTLY));
            rankerLayout.layout((int) rankerLayout.getX(), (int) rankerLayout.getY(),
                    (int) rankerLayout.getX() + rankerLayout.getMeasuredWidth(),
                    (int) rankerLayout.getY() + rankerLayout.getMeasuredHeight());
        } else {
            rankerLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            rankerLayout.layout(0, 0, rankerLayout.getMeasuredWidth(), rankerLayout.getMeasuredHeight());
        }
        rankerLayout.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Shared by shareBitmap and onActivityResult. Each outcome shows a toast, and onFinish runs
     * the drawing-cache cleanup.
     */
    private MobCallback mobCallback = new MobCallback() {
        @Override
        public void onSuccess(Object data) {
            Tu.get().tu("分享成功");
        }

        @Override
        public void onError() {
            Tu.get().tu("分享失败");
        }

        @Override
        public void onCancel() {
            Tu.get().tu("取消分享");
        }

        @Override
        public void onFinish() {
            rankerLayout.setDrawingCacheEnabled(false);
            rankerLayout.destroyDrawingCache();
        }
    };

    @OnClick({R.id.rank_settlement_again_view})
    public void onAgainClick(View v) {
        // Requests a new room with the finished room's type, theme flag and rank id. The result
        // arrives in createRankRoomSuccess.
        presenter.createRankRoom(rankRoom.getType(), rankRoom.isTheme(), rankRoom.getRankId());
    }

    @Override
    public void createRankRoomSuccess(CreateRankRoom rankRoom) {
        // Carries rank id, player count, theme and type over from the finished room. This user is
        // marked as the homeowner before the match screen opens and this one closes.
        rankRoom.setRankId(this.rankRoom.getRankId());
        rankRoom.setNum(this.rankRoom.getNum());
        rankRoom.setTheme(this.rankRoom.isTheme());
        rankRoom.setType(this.rankRoom.getType());
        rankRoom.setHomeowner(true);

        RankGameMatchActivity.forward(this, rankRoom);
        finish();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * Row from the most recent add-buddy click, kept for addBuddySuccess, which gets only the
     * position back.
     */
    private RankSettBean settBean;

    @Override
    public void addBuddySuccess(int position) {
        if (settBean != null) {
            settBean.setApplyBuddyed(true);
            // Side 2 rows belong to "my" list exactly when isMyRankInToMember is true. For
            // example, with true and a type-2 row, the two sides compare equal, so myTeamAdapter
            // is refreshed.
            if ((settBean.getType() == 2) == rankRoom.isMyRankInToMember()) {
                myTeamAdapter.notifyItemChanged(position);
            } else {
                toTeamAdapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void onBackPressed() {
        TopicHelper.removeInterceptInvite(getClass().getName());
        super.onBackPressed();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the add-buddy child view acts. A row already marked isApplyBuddyed only shows a
        // toast instead of sending a second request.
        if (view.getId() == R.id.rank_sett_item_to_add_buddy) {
            settBean = (RankSettBean) adapter.getData().get(position);
            if (settBean.isApplyBuddyed()) {
                Tu.get().tu("您已发出好友申请");
            } else {
                presenter.addBuddy(settBean.getId(), position);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to MobShareUtil with the same callback, so shares that return
        // through this path reach the same toasts.
        MobShareUtil.onActivityResultData(requestCode, resultCode, data, mobCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TopicHelper.removeInterceptInvite(getClass().getName());
        if (mobShareUtil != null) {
            mobShareUtil.release();
        }
    }
}
