/*
 * Shows the result screen of a drill match. It reads a list of player results and a theme flag
 * from the launching intent. It fills one side of the screen with the logged-in user's entry and
 * the other side with the opponent's, then picks a victory or defeat background by comparing the
 * two scores. From here the player can leave, or ask the presenter for a new drill room; that room
 * comes back through createDrillRoom and is handed to DrillSelectActivity. While the screen is
 * alive, its class name stays registered with TopicHelper.
 */
package com.selnolin.xjg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tofu.mvp.note.PMTarget;
import com.tofu.mvp.note.Presenter;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.xjg.R;
import com.selnolin.xjg.base.BaseMvpActivity;
import com.selnolin.xjg.bean.CreateRankRoom;
import com.selnolin.xjg.bean.Level;
import com.selnolin.xjg.bean.RankSettBean;
import com.selnolin.xjg.mvp.contract.DrillSettContract;
import com.selnolin.xjg.mvp.impl.model.DrillSettModel;
import com.selnolin.xjg.mvp.impl.presenter.DrillSettPresenter;
import com.selnolin.xjg.util.GoXml;
import com.selnolin.xjg.util.TopicHelper;

import java.util.ArrayList;

@PMTarget(m = DrillSettModel.class,p = DrillSettPresenter.class)
public class DrillSettActivity extends BaseMvpActivity implements DrillSettContract.View {


    /**
     * Starts this screen. The extra keys "sett" and "isTheme" must match the keys read in
     * onCreateBindNoteChanged. The list must be non-null, because setSettInfo iterates it without
     * a check.
     */
    public static void forword(Context context,boolean isTheme,ArrayList<RankSettBean> rankSettBeans){
        Intent intent = new Intent(context,DrillSettActivity.class);
        intent.putExtra("sett", rankSettBeans);
        intent.putExtra("isTheme", isTheme);
        context.startActivity(intent);
    }

    @Presenter
    DrillSettContract.Presenter presenter;
    @BindView(R.id.game_bg_view)
    ImageView bgView;
    @BindView(R.id.game_top_bg_view)
    ImageView bgTopView;
    @BindView(R.id.drill_sett_level_img)
    ImageView levelImg;
    @BindView(R.id.drill_sett_level_text)
    TextView levelText;
    @BindView(R.id.drill_sett_to_avatar_view)
    ImageView toAvatar;
    @BindView(R.id.drill_sett_to_fraction_view)
    TextView toFText;
    @BindView(R.id.drill_sett_to_name_view)
    TextView toNameText;
    @BindView(R.id.drill_sett_my_avatar_view)
    ImageView myAvatar;
    @BindView(R.id.drill_sett_my_fraction_view)
    TextView myFText;
    @BindView(R.id.drill_sett_my_name_view)
    TextView myNameText;

    @BindView(R.id.drill_sett_to_team_fraction_view)
    TextView toTFText;
    @BindView(R.id.drill_sett_my_team_fraction_view)
    TextView myTFText;

    @BindView(R.id.drill_sett_content_bg_view)
    ImageView statusBgView;
    @BindView(R.id.drill_sett_title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.drill_sett_title_view)
    TextView titleView;

    private ArrayList<RankSettBean> setts;
    private boolean isTheme;

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState) {
        Glide.with(bgView)
                .load(R.mipmap.bg_prize)
                .into(bgView);
        Glide.with(bgTopView)
                .load(R.mipmap.bg_prize_game_top)
                .into(bgTopView);

        ((RelativeLayout.LayoutParams)titleLayout.getLayoutParams()).topMargin = WindowUtil.getStatusBarHeight(this);

        // The cast is unchecked, so whatever was stored under "sett" must be an ArrayList of
        // RankSettBean.
        setts = (ArrayList<RankSettBean>) getIntent().getSerializableExtra("sett");
        // Defaults to false when the extra is absent; the title text is then left as the layout
        // defines it.
        isTheme = getIntent().getBooleanExtra("isTheme",false);
        if (isTheme){
            titleView.setText("专题赛");
        }

        // This registers under this class's name. Each exit in this class that calls finish()
        // removes the same name first, and onDestroy removes it for any other exit.
        TopicHelper.addInterceptInvite(DrillSettActivity.this.getClass().getName());

        // Runs last, so setts and isTheme have already been read from the intent.
        setSettInfo();
    }

    /**
     * Splits the entries by user id. An entry whose id equals the logged-in user's fills the "my"
     * views, and every other entry fills the opponent views, so with several opponents the last
     * one in the list wins. Both scores start at 0 and change only when a matching entry exists.
     */
    private void setSettInfo() {
        String id = GoXml.getUserId();
        int myF = 0,toF =0;
        for (int i = 0;i<setts.size();i++){
            RankSettBean rankSettBean = setts.get(i);
            if (TextUtils.equals(id,rankSettBean.getId())){
                // getFraction must hold a plain integer string, otherwise parseInt throws
                // NumberFormatException and the screen fails to open. The same number is shown in
                // both the personal and the team score views.
                myF = Math.round(Integer.parseInt(rankSettBean.getFraction()));
                Glide.with(myAvatar)
                        .load(rankSettBean.getAvatar_thumb())
                        .apply(
                                RequestOptions.circleCropTransform()
                                        .placeholder(R.mipmap.icon_avatar_placeholder)
                                        .error(R.mipmap.icon_avatar_placeholder)
                        )
                        .into(myAvatar);
                myFText.setText(myF+"");
                myTFText.setText(myF+"");
                myNameText.setText(rankSettBean.getUser_nicename());
                // The level is optional; without it, the level badge and level name keep their
                // layout defaults.
                if (rankSettBean.getLevel() != null){
                    Glide.with(levelImg)
                            .load(rankSettBean.getLevel().getThumb_mark())
                            .into(levelImg);
                    levelText.setText(rankSettBean.getLevel().getLevel_name());
                }
            }else{
                toF = Math.round(Integer.parseInt(rankSettBean.getFraction()));
                Glide.with(toAvatar)
                        .load(rankSettBean.getAvatar_thumb())
                        .apply(
                                RequestOptions.circleCropTransform()
                                        .placeholder(R.mipmap.icon_avatar_placeholder)
                                        .error(R.mipmap.icon_avatar_placeholder)
                        )
                        .into(toAvatar);
                toFText.setText(toF+"");
                toTFText.setText(toF+"");
                toNameText.setText(rankSettBean.getUser_nicename());
            }
        }
        // Ties count as a win: 80 against 80 loads the victory background, while 79 against 80
        // loads the failed one. With no opponent entry, toF stays 0, so any non-negative own score
        // shows victory.
        if (myF >= toF){
            Glide.with(statusBgView)
                    .load(R.mipmap.bg_rank_victory)
                    .into(statusBgView);
        }else{
            Glide.with(statusBgView)
                    .load(R.mipmap.bg_rank_failed)
                    .into(statusBgView);
        }
    }

    /**
     * Both the back button and the invite view simply leave the screen.
     */
    @OnClick({R.id.drill_sett_back_btn,R.id.drill_select_invite_view})
    public void onBackViewClick(View view){
        TopicHelper.removeInterceptInvite(DrillSettActivity.this.getClass().getName());
        finish();
    }

    @OnClick(R.id.drill_select_start_view)
    public void onAgainClick(View view){
        // Passes the current theme flag so the new room is of the same kind; the result arrives in
        // createDrillRoom.
        presenter.createDrillRoom(isTheme);
    }

    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_drill_sett_layout;
    }

    @Override
    public void createDrillRoom(CreateRankRoom createRankRoom) {
        // Copies the theme flag onto the room before handing the room to the next screen.
        createRankRoom.setTheme(isTheme);
        DrillSelectActivity.forword(DrillSettActivity.this,createRankRoom);
        TopicHelper.removeInterceptInvite(DrillSettActivity.this.getClass().getName());
        finish();
    }

    @Override
    public void loadLevel(Level level) {

    }

    @Override
    protected void onDestroy() {
        TopicHelper.removeInterceptInvite(DrillSettActivity.this.getClass().getName());
        super.onDestroy();
    }
}
