/*
 * Drives the prize matchmaking screen: a spinning radar image, a countdown in a circular progress
 * view, and a joined-count label of the form "[n/m]". The constructor binds views, registers a
 * socket handler under "prize_enroll" that updates the count, and starts the radar. startMatch
 * runs a countdown that fires a task, and onDestroy undoes the registration and binding.
 */
package com.selnolin.xjg.holder;

import android.app.Activity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.tofu.mvp.util.DPUtil;
import com.selnolin.xjg.R;
import com.selnolin.xjg.anim.Anim;
import com.selnolin.xjg.bean.Enroll;
import com.selnolin.xjg.socket.SocketFactory;
import com.selnolin.xjg.ui.activity.PrizeActivity;
import com.selnolin.xjg.util.TopicManager;
import com.selnolin.xjg.view.CircleTextProgressbar;

import io.reactivex.functions.Consumer;

public class PrizeMatchViewHolder {

    @BindView(R.id.prize_match_layout)
    RelativeLayout matchLayout;
    @BindView(R.id.prize_match_bg_view)
    ImageView bgMatchView;
    @BindView(R.id.prize_match_radar_progress_view)
    CircleTextProgressbar progressbar;
    @BindView(R.id.prize_match_radar_circle_bg_view)
    ImageView bgRadarCircleView;
    @BindView(R.id.prize_match_radar_shape_bg_view)
    ImageView bgRadarShapeView;
    @BindView(R.id.prize_match_radar_num_view)
    TextView matchNumView;
    @BindView(R.id.prize_match_radar_cancel_view)
    Button cancelBtn;
    private View rootView;
    private Unbinder bind;

    public PrizeMatchViewHolder(View root) {
        this.rootView = root;
        this.bind = ButterKnife.bind(this, root);
        SocketFactory.register("prize_enroll", new PrizeEnrollAdapter());
        loadRadar();
    }

    /**
     * Loads the three layered images with Glide and styles the progress ring. It then starts a
     * rotation from 0 to 359 degrees, 2000 ms per turn, with repeat count -1.
     */
    private void loadRadar() {
        // 加载背景
        Glide.with(bgMatchView).load(R.mipmap.bg_prize_match).into(bgMatchView);
        // 加载雷达圈
        Glide.with(bgRadarCircleView).load(R.mipmap.icon_prize_radar_cricle).into(bgRadarCircleView);
        // 加载雷达扫描
        Glide.with(bgRadarShapeView).load(R.mipmap.icon_prize_radar_scan).into(bgRadarShapeView);
        // 加载进度条
        progressbar.setInCircleColor(ContextCompat.getColor(rootView.getContext(), R.color.white));
        progressbar.setOutLineColor(ContextCompat.getColor(rootView.getContext(), R.color.mach_color));
        progressbar.setOutLineWidth(2); // 设置圆环宽
        progressbar.setProgressColor(ContextCompat.getColor(rootView.getContext(), R.color.transparent)); // 设置进度颜色
        progressbar.setProgressLineWidth(1); // 设置进度宽
        // 雷达扫描动画
        Anim.with(bgRadarShapeView).rotate().setFromDegrees(0)
                .setToDegrees(359)
                .setPivotXValue(0)
                .setPivotYValue(DPUtil.dip2px(65))
                .setDuration(2000)
                .setRepeatCount(-1)
                .setRepeatMode(-1)
                .setInterpolator(new LinearInterpolator())
                .build()
                .start();
    }

    /**
     * Example: total 10 and surplus 5 show "10s" and "[1/5]" at once. Each value the countdown
     * delivers replaces the seconds text, and task runs when the value equals 1, not 0.
     */
    public void startMatch(long total, int surplus, final Runnable task) {
        progressbar.setText(total + "s");
        matchNumView.setText("[1/" + surplus + "]");
        TopicManager.getInstance().countDownTimer(total, new Consumer<Long>() {
            @Override
            public void accept(Long value) throws Exception {
                // Re-reads the progress view from rootView on each tick, so the callback keeps a
                // usable view even after unbind has set the bound field to null.
                progressbar = rootView.findViewById(R.id.prize_match_radar_progress_view);
                progressbar.setText(value + "s");
                if (value == 1) {
                    task.run();
                }
            }
        });
    }

    @OnClick(R.id.prize_match_radar_cancel_view)
    public void onCancelClick(View view) {
        if (rootView != null) {
            // Inside PrizeActivity, cancel goes through its back handler; any other context is
            // cast to Activity and finished.
            if (rootView.getContext() instanceof PrizeActivity) {
                ((PrizeActivity)rootView.getContext()).onBackViewClick(view);
            } else {
                ((Activity)rootView.getContext()).finish();
            }
        }
    }

    public void onDestroy() {
        // Unregistered on every call. The rest is guarded by bind, so a repeated call does not
        // unbind twice, which would throw.
        SocketFactory.unregister("prize_enroll");
        if (bind != null) {
            // Hiding the layout and releasing the animation happen before unbind, which nulls
            // these fields.
            matchLayout.setVisibility(View.GONE);
            Anim.with(bgRadarShapeView).release();
            bind.unbind();
            bind = null;
        }
    }

    /**
     * Handles each enroll message by showing "[number/surplus]" and passing the message's user on
     * to TopicManager; for example, number 3 and surplus 5 give "[3/5]".
     */
    private class PrizeEnrollAdapter implements SocketFactory.Adapter<Enroll> {

        @Override
        public void adapter(Enroll enroll) {
            matchNumView.setText("[" + enroll.getNumber() + "/" + enroll.getSurplus() +"]");
            TopicManager.getInstance().rankDataChanged(enroll.getUser());
        }
    }
}
