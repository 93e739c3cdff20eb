/*
 * Shows a coin award badge over a video item: it fades in, stays for two seconds, then fades out
 * and is hidden. showAward picks one of two icons, makes the container visible and starts a 500 ms
 * fade-in. When the fade-in ends, an RxJava timer is scheduled, and when it fires on the main
 * thread a 300 ms fade-out runs and ends by hiding the view. The pending timer lives in one field,
 * so each new schedule replaces the old one. init must run before showAward because it binds the
 * three views.
 */
package com.selnolin.video.holder;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tofu.mvp.anim.Anim;
import com.tofu.mvp.anim.Rotate3dAnimation;
import com.selnolin.video.R;
import com.selnolin.video.utils.DpUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 *
 * 描述	      获得金币样式
 */
public class VideoTopicAwardViewHolder extends AbsViewHolder {

    ImageView animView;
    ImageView kaiView;
    TextView numView;

    /**
     * Pending hide timer. At most one is live; it is disposed and replaced on every schedule and
     * is null when nothing is pending.
     */
    private Disposable delayHideAwardDisposable;


    public VideoTopicAwardViewHolder(View rootView) {
        super(rootView);
    }

    @Override
    protected int getLayoutId() {
        return R.id.view_video_play_item_topic_jl_layout;
    }


    @Override
    public void init() {
        animView = findViewById(R.id.view_video_play_item_topic_jl_anim_view);
        kaiView = findViewById(R.id.view_video_play_item_topic_jl_kai_view);
        numView = findViewById(R.id.view_video_play_item_topic_jl_num_view);
        // The badge starts hidden and only appears through showAward.
        mContentView.setVisibility(View.GONE);
    }

    /**
     * Hides at once but leaves any pending timer running, so a later fade-out can still fire and
     * set GONE again.
     */
    public void hideAwardView() {
        mContentView.setVisibility(View.GONE);
    }


    public void showAward(String coin,int type) {
        // The coin text gets a plus prefix, e.g. "10" displays as "+10"; a null coin would display
        // as "+null" through string concatenation.
        numView.setText("+" + coin);
        // type 0: static icon, otherwise the animated icon
        if(type == 0){
            kaiView.setVisibility(View.VISIBLE);
            animView.setVisibility(View.GONE);
            Glide.with(kaiView).load(R.mipmap.icon_yinbi_jl).into(kaiView);
        }else{
            kaiView.setVisibility(View.GONE);
            animView.setVisibility(View.VISIBLE);
            Glide.with(animView).load(R.mipmap.icon_award_jinbin).into(animView);
        }
        // Made visible before the fade-in starts so the alpha animation is seen.
        mContentView.setVisibility(View.VISIBLE);
        startAnim();
    }



    /**
     * Fades from 0 to 1 over 500 ms, and the hide timer starts only after this ends, so one award
     * stays on screen about 500 + 2000 + 300 = 2800 ms.
     */
    private void startAnim() {
        Anim.with(mContentView)
                .alpha()
                .setDuration(500)
                .setFrom(0)
                .setTo(1)
                .setAnimAdapter(new Anim.AnimAdapter() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        delayHideAward();
                    }
                })
                .build()
                .start();
    }

    private void loadDown(){
        Anim.with(mContentView).
                rotateZ()
                .setFromDegrees(0)
                .setToDegrees(359)
                .setCenterX(DpUtil.dp2px(15))
                .setRotateAxis(Rotate3dAnimation.ROTATE_Y_AXIS)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setDuration(500)
                .setAnimAdapter(new Anim.AnimAdapter() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        animView.setVisibility(View.GONE);
                        kaiView.setVisibility(View.VISIBLE);
                        numView.setVisibility(View.VISIBLE);
                        delayHideAward();
                    }
                })
                .build()

                .translateY()
                .setFrom(-100)
                .setTo(0)
                .setDuration(500)
                .build()
                .start();
    }


    private void delayHideAward() {
        // Cancelling first means a repeat showAward restarts the full two-second wait instead of
        // an older timer fading the new award early.
        releaseDelayHideAwardDisposable();
        // Waits on a new thread, then delivers on the main thread because loadHideAnim changes
        // views.
        delayHideAwardDisposable = Observable.timer(2000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        loadHideAnim();
                    }
                });
    }

    private void loadHideAnim(){
        Anim.with(mContentView)
                .alpha().setTo(0)
                .setFrom(1)
                .setDuration(300)
                .setAnimAdapter(new Anim.AnimAdapter() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Set to GONE after the fade so the invisible badge no longer takes layout
                        // space.
                        mContentView.setVisibility(View.GONE);
                    }
                })
                .build()
                .start();
    }

    /**
     * Disposing stops a pending fade-out; clearing the field makes a second call do nothing.
     */
    public void releaseDelayHideAwardDisposable() {
        if (delayHideAwardDisposable != null) {
            delayHideAwardDisposable.dispose();
            delayHideAwardDisposable = null;
        }
    }
}
