/*
 * Shows the entry screen for one prize game. It reads the game type passed to forword and fills
 * the header with the user's avatar and name, the room size and the entry price. It then asks the
 * presenter for the award list, the user's level and the coin balance, and the presenter answers
 * through the View callbacks below. Tapping join asks the presenter to apply; on success, the
 * result is completed from the same game type, handed to PrizeActivity, and this screen closes.
 * Tapping an award opens its detail page.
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

import androidx.annotation.Nullable;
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
import com.selnolin.video.activity.MyProfitActivity;
import com.selnolin.video.bean.UserBean;
import com.selnolin.video.bean.VoteBean;
import com.selnolin.xjg.R;
import com.selnolin.xjg.adapter.PrizeAwardAdapter;
import com.selnolin.xjg.base.BaseMvpActivity;
import com.selnolin.xjg.bean.ApplyResult;
import com.selnolin.xjg.bean.Award;
import com.selnolin.xjg.bean.GameTypeBean;
import com.selnolin.xjg.bean.Level;
import com.selnolin.xjg.mvp.contract.PrizeApplyContract;
import com.selnolin.xjg.mvp.impl.model.PrizeApplyModel;
import com.selnolin.xjg.mvp.impl.presenter.PrizeApplyPresenter;
import com.selnolin.xjg.util.GoXml;
import com.selnolin.xjg.util.TopicManager;

import java.util.List;

@PMTarget(
        m = PrizeApplyModel.class,
        p = PrizeApplyPresenter.class
)
public class PrizeApplyActivity extends BaseMvpActivity implements PrizeApplyContract.View, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.prize_apply_root_margin_layout)
    RelativeLayout rootLayout;
    @BindView(R.id.prize_apply_bg_view)
    ImageView bgView;
    @BindView(R.id.prize_apply_top_title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.prize_apply_top_bg_view)
    ImageView bgTopView;
    @BindView(R.id.prize_apply_title_text)
    TextView titleView;
    @BindView(R.id.prize_apply_user_avatar)
    ImageView avatar;
    @BindView(R.id.prize_apply_user_level)
    TextView levelView;
    @BindView(R.id.prize_apply_user_avatar_layout)
    RelativeLayout avatarLayout;
    @BindView(R.id.prize_apply_user_name)
    TextView nameView;
    @BindView(R.id.prize_apply_jinbin_view)
    TextView jinbinView;
    @BindView(R.id.prize_apply_award_view)
    RecyclerView awardView;
    @Presenter
    PrizeApplyContract.Presenter presenter;
    @BindView(R.id.prize_apply_join_jinbi_view)
    TextView jingbiApplyView;


    private PrizeAwardAdapter awardAdapter;
    /**
     * The game type from the launching intent; the title, price, apply request and apply result
     * all read from it, so the "type" extra has to be present.
     */
    private GameTypeBean type;

    /**
     * Stores the bean as a Serializable extra under the key "type", the same key
     * onCreateBindNoteChanged reads back with getSerializableExtra.
     */
    public static void forword(Context context, GameTypeBean bean) {
        Intent intent = new Intent(context, PrizeApplyActivity.class);
        intent.putExtra("type", bean);
        context.startActivity(intent);
    }

    @Override
    protected int onCreateBindViewLayoutId(@Nullable Bundle state) {
        return R.layout.activity_apply_layout;
    }

    @Override
    protected void onCreateBindNoteChanged(@Nullable Bundle state) {
        type=(GameTypeBean)getIntent().getSerializableExtra("type");
        Glide.with(bgView).load(R.mipmap.bg_prize).into(bgView);
        Glide.with(bgTopView).load(R.mipmap.bg_prize_game_top).into(bgTopView);
        // Pushes the content below the status bar by changing the existing layout params object in
        // place; the new margin applies when the root is laid out.
        RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams)rootLayout.getLayoutParams();
        lp.topMargin= WindowUtil.getStatusBarHeight(this);
        titleView.setText("奖品赛"+type.getNumber()+"人房");
        awardView.setHasFixedSize(false);
        awardView.setNestedScrollingEnabled(true);
        awardView.setLayoutManager(new LinearLayoutManager(this));
        UserBean bean = GoXml.getUser();
        if (bean!=null){
            Glide.with(avatar).load(bean.getAvatar()).apply(RequestOptions.circleCropTransform()).into(avatar);
            nameView.setText(bean.getUser_nicename());

        }
        jingbiApplyView.setText(type.getPrice());
        // A null or empty address gives false and any other address gives true; applying sends the
        // same flag and id, so the award list and the apply request describe the same game.
        presenter.loadAwards(!TextUtils.isEmpty(type.getAddress()), type.getId());
        presenter.loadLevel();
        presenter.loadCoin();
    }
    @OnClick(R.id.prize_apply_back_btn)
    public void onBackViewClick(View view) {
        finish();
    }
    @OnClick(R.id.prize_apply_join_layout)
    public void onApplyJoinClick(View view) {
        presenter.applyPrizeByType(!TextUtils.isEmpty(type.getAddress()), type.getId());
    }
    /**
     * Copies the room size, ranking id and address of the chosen type onto the result, so
     * PrizeActivity gets everything in one object; a number string such as "6" becomes the int 6.
     */
    @Override
    public void applyPrizeSuccess(ApplyResult apply) {
        apply.setNum(Integer.parseInt(type.getNumber()));
        apply.setRanking_id(type.getId());
        apply.setAddress(type.getAddress());
        // Shared-element transitions need Lollipop or later. Each of the four pairs ties a header
        // view to a transition name from string resources, and the next screen animates the views
        // that carry the same names. Older versions start the same screen without the animation.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            Intent intent=new Intent(this,PrizeActivity.class);
            intent.putExtra("apply",apply);
            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this,
                    Pair.create(bgView, getString(R.string.transitionName)),
                    Pair.create(bgTopView, getString(R.string.transitionName1)),
                    Pair.create(titleLayout, getString(R.string.transitionName2)),
                    Pair.create(avatarLayout, getString(R.string.transitionName3))
            ).toBundle());
        }else {
            PrizeActivity.forword(this, apply);
        }
        // Finishing after either launch means that going back from PrizeActivity does not return
        // to this apply page.
        finish();
    }

    @Override
    public void loadAwardsSuccess(List<Award> data) {
        // The first answer creates and attaches the adapter, and later answers only replace its
        // data, so the list keeps one adapter.
        if (awardAdapter==null){
            awardAdapter=new PrizeAwardAdapter(data);
            awardView.setAdapter(awardAdapter);
        }else {
            awardAdapter.setNewData(data);
        }
        awardAdapter.setOnItemClickListener(this);
    }

    @Override
    public void loadLevel(Level data) {
        // levelView becomes null once the bindings are cleared, so a response that arrives after
        // that is dropped instead of touching a released view.
        if(levelView!=null){
            levelView.setText(data.getLevel_name());
        }
    }

    @Override
    public void loadCoin(VoteBean data) {
        if (jinbinView!=null){
            jinbinView.setText(TopicManager.execte(data.getVotes()));
        }
    }

    @OnClick(R.id.prize_apply_add_jinbin_view)
    public void onAddCoinClick(View view) {
        startActivity(new Intent(view.getContext(), MyProfitActivity.class));
    }

    /**
     * The position indexes the adapter's current data list, so the detail page opens for the award
     * that was tapped.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PresentDetailActivity.forword(this,awardAdapter.getData().get(position));
    }
}
