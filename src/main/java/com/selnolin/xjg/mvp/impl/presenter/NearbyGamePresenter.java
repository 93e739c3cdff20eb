/*
 * Backs the nearby game screen: it loads banners, game areas for a city and prize applications. It
 * also keeps a self-repeating timer that changes a number in each GameTypeBean's user_array. The
 * timer works like the one in MainGameZonePresenter. startCountDownRefreshGameZoneNumber installs
 * a Handler, and loadRefreshGameZoneNumber queues one delayed message per item. Each delivery
 * updates one item and reports its index to the view. releaseCountDownRefreshGameZoneNumber nulls
 * the handler, which stops any further scheduling.
 */
package com.selnolin.xjg.mvp.impl.presenter;

import android.os.Handler;
import android.os.Message;

import com.tofu.mvp.note.Model;
import com.tofu.mvp.note.View;
import com.tofu.mvp.util.Tu;
import com.selnolin.xjg.bean.ApplyResult;
import com.selnolin.xjg.bean.GameTypeBean;
import com.selnolin.xjg.bean.XBannerInfo;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.NearbyGameContract;

import java.util.List;

public class NearbyGamePresenter implements NearbyGameContract.Presenter {
    /**
     * The current timer handler. loadRefreshGameZoneNumber posts nothing while it is null.
     */
    private Handler handler;

    @Model
    NearbyGameContract.Model model;

    @View
    NearbyGameContract.View view;

    public NearbyGamePresenter() {
    }

    @Override
    public void loadGameBanner() {
        model.loadGameBanner(new HttpArrayCallback<XBannerInfo>() {
            @Override
            public void success(List<XBannerInfo> data) {
                view.loadGameBanner(data);
            }

            // A failed banner load makes no view call.
            @Override
            public void onFailed(String msg) {

            }
        });
    }

    @Override
    public void loadGameArea(String cityName) {
        model.loadGameArea(cityName, new HttpArrayCallback<GameTypeBean>() {
            @Override
            public void success(List<GameTypeBean> data) {
                view.loadGameArea(data);
            }

            @Override
            public void onFailed(String msg) {
                // A failed area load is reported to the view as null.
                view.loadGameArea(null);
            }
        });
    }

    @Override
    public void applyPrizeByType(String type) {
        model.applyPrizeByType(type, new HttpCallback<ApplyResult>() {
            @Override
            public void success(ApplyResult data) {
                view.applyPrizeSuccess(data);
            }

            @Override
            public void onFailed(String msg) {
                Tu.get().tu(msg);
            }
        });
    }

    @Override
    public void startCountDownRefreshGameZoneNumber(List<GameTypeBean> list) {
        // Any running timer is torn down before the new handler is built, so only one handler
        // posts updates for this presenter.
        releaseCountDownRefreshGameZoneNumber();

        handler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                // When the message for index list.size() - 1 arrives, the remaining queued
                // messages are removed and a new round is posted before this item is updated. For
                // a list of three, for example, the round restarts when index 2 fires.
                if (msg.arg1 == list.size() - 1) {
                    handler.removeMessages(123);
                    handler.removeCallbacksAndMessages(null);
                    loadRefreshGameZoneNumber(list);
                }
                notifyRefreshGameZoneNumber(list, msg);
            }
        };

        loadRefreshGameZoneNumber(list);
    }

    @Override
    public void releaseCountDownRefreshGameZoneNumber() {
        if (handler != null) {
            handler.removeMessages(123);
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private void notifyRefreshGameZoneNumber(List<GameTypeBean> list, Message msg) {
        int to = list.get(msg.arg1).getUser_array().getTo();
        if (to == 0) {
            to = list.get(msg.arg1).getUser_array().getNuemer();
        }
        // nuemer is set to a base plus arg2. The base is to, or nuemer itself when to is 0.
        to += msg.arg2;
        list.get(msg.arg1).getUser_array().setNuemer(to);
        if (view != null) view.onCountDownRefreshGameZoneNumber(msg.arg1);
    }

    private void loadRefreshGameZoneNumber(List<GameTypeBean> list) {
        List<Integer> sizes = model.randomRefreshNumberSize(list.size());
        List<Integer> times = model.randomRefreshNumberTime(list.size());
        for (int i = 0; i < times.size(); i++) {
            if (handler != null) {
                Message message = handler.obtainMessage(123);
                message.arg1 = i;
                message.what = 123;
                message.arg2 = sizes.get(i);
                // The 123 code set here is the one that removeMessages clears. The delays taken
                // from times are in seconds.
                handler.sendMessageDelayed(message, times.get(i) * 1000);
            }
        }
    }

}
