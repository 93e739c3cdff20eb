/*
 * Splash screen. Loading the class installs global refresh header and footer creators for
 * SmartRefreshLayout. Before the layout is bound, the screen configures two Gain HTTP clients.
 * After binding, it sizes the cover image and asks the presenter for config. On success it stores
 * the config, initializes the beauty SDK and requests the first page of videos. When those videos
 * arrive, a one-second timer opens MainActivity with them and finishes. onDestroy cancels a timer
 * that is still pending.
 */
package com.selnolin.xjg.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.PMTarget;
import com.tofu.mvp.note.Presenter;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.video.CommonAppContext;
import com.selnolin.video.bean.ConfigBean;
import com.selnolin.video.bean.VideoBean;
import com.selnolin.xjg.App;
import com.selnolin.xjg.MainActivity;
import com.selnolin.xjg.R;
import com.selnolin.xjg.base.BaseMvpActivity;
import com.selnolin.xjg.http.AccessTokenInterceptor;
import com.selnolin.xjg.http.Api;
import com.selnolin.xjg.http.ExceptionHandler;
import com.selnolin.xjg.http.NewApi;
import com.selnolin.xjg.mvp.contract.LaucherContract;
import com.selnolin.xjg.mvp.impl.model.LauncherModel;
import com.selnolin.xjg.mvp.impl.presenter.LauncherPresenter;
import com.selnolin.xjg.util.GoXml;
import com.selnolin.xjg.view.CircleProgress;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@PMTarget(m = LauncherModel.class, p = LauncherPresenter.class)
public class LauncherActivity extends BaseMvpActivity implements LaucherContract.View {

    @Presenter
    LaucherContract.Presenter presenter;
    @BindView(R.id.launcher_progress)
    CircleProgress progress;
    @BindView(R.id.launcher_btn_skip_video)
    TextView skipView;
    @BindView(R.id.launcher_cover)
    ImageView cover;
    @BindView(R.id.launcher_bg_img)
    ImageView bgView;
    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            // Runs for each SmartRefreshLayout that needs a header, not only on this screen.
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(android.R.color.transparent, android.R.color.white);//全局设置主题颜色
                // The header draws over the content instead of pushing the content down while
                // pulling.
                layout.setEnableHeaderTranslationContent(false);
                return new MaterialHeader(context).setShowBezierWave(true);
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                // The footer uses white as its primary color and dark gray as its accent.
                return new ClassicsFooter(context).setPrimaryColor(ContextCompat.getColor(context, R.color.white)).setAccentColor(ContextCompat.getColor(context, android.R.color.darker_gray));
            }
        });
    }
    /**
     * Builds the Api client with okCode 0, a connect timeout of 10, the access-token interceptor
     * and the exception handler. Both clients must exist before the presenter issues its first
     * request.
     */
    @Override
    protected void onCreateBindViewBefore(Bundle savedInstanceState) {
        super.onCreateBindViewBefore(savedInstanceState);
        //直接在主线程初始化
        Gain.option()
                .api(Api.class)
                .baseUrl("https://app-backend.example")
                .okCode(0)
                .setConnectOutTime(10)
                .addInterceptor(new AccessTokenInterceptor())
                .setExceptionInterceptor(new ExceptionHandler())
                .build();
        // The NewApi client sets only its api and base URL, with none of the first client's
        // okCode, timeout, interceptor or exception handler.
        Gain.option()
                .api(NewApi.class)
                .baseUrl("https://api.app-backend.example/index.php/Index/index/")
                .build();
    }

    private Disposable countDownDisposable;
    /**
     * Holds the pending navigation so onDestroy can cancel it.
     */
    private Disposable delayForwordTimer;
    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_launcher_layout;
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState) {
        App.onCreateApped(this);
        // The whole startup chain begins here, and its later steps arrive through
        // loadConfigSuccess and loadVideoFristPage.
        presenter.loadConfig();
        ViewGroup.LayoutParams params = cover.getLayoutParams();
        // Sizes the cover for a 16:9 portrait image: height = width × 16/9, then width = height ×
        // 9/16. For example, a screen width of 1080 gives a height of 1920 and a width of 1080.
        params.height = (int) (WindowUtil.getScreenWidth(this)*1.77777777777778f);
        params.width = (int) (params.height*0.5625f);
        Glide.with(this).load(R.mipmap.icon_app_flash).into(cover);
    }

    /**
     * 开启进度条倒计时
     */
    private void onStartProgressCountDown() {
        progress.setMaxProgress(100);
        countDownDisposable = Observable.interval(100, TimeUnit.MILLISECONDS)
                .take(10000)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long tick) throws Exception {
                        return tick/100;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long value) throws Exception {
                        progress.setCurProgress(value);
                    }
                });
    }

    /*
     * 在这里执行该方法表示初始化成功
     */
    @Override
    public void loadConfigSuccess(ConfigBean configBean) {
        // The config is stored and the beauty SDK started before the video request, so both are
        // ready before MainActivity opens.
        GoXml.putConfig(configBean);
        CommonAppContext.initBeautySdk(configBean.getBeautyKey(), getApplication());
        presenter.loadVideoFristPage();
    }

    @Override
    public void loadVideoFristPage(List<VideoBean> videoBeanList) {
        delayTimerForword(videoBeanList);
    }

    private void delayTimerForword(final List<VideoBean> videos) {
        // Waits 1000 ms, then switches to the main thread to start MainActivity. The list must
        // actually be an ArrayList, or the cast throws.
        delayForwordTimer = Observable.timer(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        MainActivity.forword(LauncherActivity.this, (ArrayList<VideoBean>) videos);
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Disposing stops the timer from opening MainActivity after this activity has already been
        // destroyed.
        if(delayForwordTimer != null) {
            delayForwordTimer.dispose();
            delayForwordTimer = null;
        }
        super.onDestroy();
    }
}
