/*
 * Shows the result screen after a ranked game, built from the RankSettBean in the launching
 * intent. The Level picks one of three branches: lifting == 1 gives promotion; otherwise a status
 * of "success" gives victory; anything else gives the star-loss case. The branches differ only in
 * tip text, background image and sound. All three take the star count, badge and level name from
 * the same Level fields. A countdown on the TopicManager singleton then closes the screen. The
 * close button and back key release that shared countdown before finishing.
 */
package com.selnolin.xjg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selnolin.xjg.R;
import com.selnolin.xjg.base.BaseMvpActivity;
import com.selnolin.xjg.bean.RankSettBean;
import com.selnolin.xjg.util.TopicHelper;
import com.selnolin.xjg.util.TopicManager;
import com.selnolin.xjg.util.VoicePlayer;
import com.selnolin.xjg.view.RadianStar;

import io.reactivex.functions.Consumer;

public class RankSettLevelDialog extends BaseMvpActivity {

    @BindView(R.id.game_bg_view)
    ImageView bgView;
    @BindView(R.id.game_top_bg_view)
    ImageView topBgView;
    @BindView(R.id.rank_sett_dialog_status_img)
    ImageView bgRankView;
    @BindView(R.id.rank_sett_dialog_level_img)
    ImageView levelImg;
    @BindView(R.id.rank_sett_dialog_level_view)
    TextView levelNameView;
    @BindView(R.id.rank_sett_dialog_level_star)
    RadianStar starView;
    @BindView(R.id.rank_sett_dialog_tips)
    TextView tipsView;
    @BindView(R.id.rank_sett_dialog_count_down)
    TextView countDownText;

    /**
     * Built with an ImageView created in code and not part of the layout; it plays one asset sound
     * per result.
     */
    private VoicePlayer audioPlayer;
    /**
     * Read from the "myRankSett" extra; its Level decides every branch below.
     */
    private RankSettBean myRankSett;

    /**
     * The extra key must match the one read in onCreateBindNoteChanged.
     */
    public static void forword(Context context, RankSettBean bean) {
        Intent intent = new Intent(context, RankSettLevelDialog.class);
        intent.putExtra("myRankSett", bean);
        context.startActivity(intent);
    }


    @Override
    protected int onCreateBindViewLayoutId(Bundle bundle) {
        return R.layout.dialog_rank_sett_layout;
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle bundle) {
        myRankSett = (RankSettBean) getIntent().getSerializableExtra("myRankSett");

        Glide.with(RankSettLevelDialog.this).load(R.mipmap.bg_prize).into(bgView);
        Glide.with(RankSettLevelDialog.this).load(R.mipmap.bg_prize_game_top).into(topBgView);

        // Five stars in total; each branch sets how many are lit.
        starView.setStarCount(5);
        audioPlayer = new VoicePlayer(new ImageView(RankSettLevelDialog.this), RankSettLevelDialog.this);
        // Lifting is checked first, so a Level with lifting 1 and status "success" shows the
        // promotion branch and plays AUDIO_UP_DW.
        if (myRankSett.getLevel().getLifting() == 1) {
            tipsView.setText("恭喜你晋级" + myRankSett.getLevel().getLevel_name() + "了！");
            starView.setCount(myRankSett.getLevel().getTiny());
            Glide.with(bgRankView).load(R.mipmap.bg_rank_promotion).into(bgRankView);
            Glide.with(levelImg).load(myRankSett.getLevel().getThumb_mark()).apply(RequestOptions.circleCropTransform()).into(levelImg);
            levelNameView.setText(myRankSett.getLevel().getLevel_name());
            audioPlayer.playAssetSourceAudio(TopicHelper.AUDIO_UP_DW);

        } else if (TextUtils.equals("success", myRankSett.getLevel().getStatus()))

        {
            // TextUtils.equals is false when the status is null, so a null status falls through to
            // the loss branch.
            tipsView.setText("恭喜你获得胜利了！");
            starView.setCount(myRankSett.getLevel().getTiny());
            Glide.with(bgRankView).load(R.mipmap.bg_rank_victory).into(bgRankView);
            Glide.with(levelImg).load(myRankSett.getLevel().getThumb_mark()).apply(RequestOptions.circleCropTransform()).into(levelImg);
            levelNameView.setText(myRankSett.getLevel().getLevel_name());
            audioPlayer.playAssetSourceAudio(TopicHelper.AUDIO_UP_STAR);

        } else

        {
            // Any status other than "success", including null, ends here.
            tipsView.setText("很遗憾你掉星了，要继续加油哦！");
            starView.setCount(myRankSett.getLevel().getTiny());
            Glide.with(bgRankView).load(R.mipmap.bg_rank_failed).into(bgRankView);
            Glide.with(levelImg).load(myRankSett.getLevel().getThumb_mark()).apply(RequestOptions.circleCropTransform()).into(levelImg);
            levelNameView.setText(myRankSett.getLevel().getLevel_name());
            audioPlayer.playAssetSourceAudio(TopicHelper.AUDIO_LOSER_STAR);

        }

        // Called once, after the branch has set the star count.
        starView.show();
        // Started last, so the countdown begins only after the views are filled.
        startFinishCountDown();
    }

    // Shows the remaining seconds and closes the dialog when the countdown reaches 1.
    private void startFinishCountDown() {
        // aLong is shown as the remaining seconds. The value 1 is both displayed and the trigger
        // to release the timer and finish, so "0s" is never shown.
        TopicManager.getInstance().countDownTimer(10L, new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                countDownText.setText(aLong + "s自动关闭");

                if (aLong == 1) {
                    // Released before finish so the shared timer stops calling this consumer on a
                    // finished activity.
                    TopicManager.getInstance().releaseCountDownTimerDisposable();
                    finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @OnClick(R.id.rank_sett_dialog_close)
    public void onCloseClick(View view) {
        // Without this release the singleton's timer would keep calling accept after the dialog
        // closes.
        TopicManager.getInstance().releaseCountDownTimerDisposable();
        finish();
    }

    @Override
    public void onBackPressed() {
        // Same release as onCloseClick, then default back handling closes the dialog.
        TopicManager.getInstance().releaseCountDownTimerDisposable();
        super.onBackPressed();
    }
}
