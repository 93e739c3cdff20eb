/*
 * Sends share requests to QQ, QZone or WeChat and reports the outcome to a MobCallback. A caller's
 * platform key is looked up in Mob.MAP. QQ and QZone go through Mob or an explicit QQ intent,
 * while other keys build a WeChat request sent through the IWXAPI. WeChat results arrive later as
 * a WXShareEvent on the EventBus, so the instance registers itself when built, keeps the pending
 * callback in mMobCallback, and needs release() to unregister and detach.
 */
package com.selnolin.video.mob;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.sharesdk.framework.Mob;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tofu.mvp.util.Tu;
import com.selnolin.video.CommonAppContext;
import com.selnolin.video.R;
import com.selnolin.video.event.WXShareEvent;
import com.selnolin.video.utils.FileUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MobShareUtil {

    /**
     * Callback waiting for a WeChat result; the share methods set it, and onWXShareEvent or
     * release() clears it.
     */
    private MobCallback mMobCallback;

    public MobShareUtil() {
        // Without this registration onWXShareEvent never receives WeChat results; release()
        // reverses it.
        EventBus.getDefault().register(this);
    }

    /**
     * Stores the callback only when the key is non-empty, shareData is non-null and the key has an
     * entry in Mob.MAP.
     */
    public void execute(String mobType, ShareData shareData, MobCallback shareCallback) {
        if (TextUtils.isEmpty(mobType) || shareData == null) {
            return;
        }
        String platform = Mob.MAP.get(mobType);
        if (TextUtils.isEmpty(platform)) {
            return;
        }
        this.mMobCallback = shareCallback;
    }

    //分享图片
    public void shareImage(Context context, String mobType, String shareImageUrl, MobCallback shareCallback) {
        // An empty key, or one unknown to Mob.MAP, ends the call without invoking any callback.
        if (TextUtils.isEmpty(mobType)) {
            return;
        }
        String platform = Mob.MAP.get(mobType);
        if (TextUtils.isEmpty(platform)) {
            return;
        }
        // QQ and QZone send an ACTION_SEND intent aimed at QQ's JumpActivity with the given path
        // as the stream extra; no callback is invoked on this branch.
        if (platform.equals("QQ") || platform.equals("QZone")) {
            if (!CommonAppContext.isAppExist("com.tencent.mobileqq")) {
                //QQ未安装
                Tu.get().tu(R.string.coin_qq_not_install);
                return;
            }
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_STREAM, shareImageUrl);
            share.setPackage("com.tencent.mobileqq");
            share.setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));
            context.startActivity(share);
        } else {
            // For any other platform only the callback is stored, so a later WeChat event can
            // complete it.
            mMobCallback = shareCallback;
        }
    }


    /**
     * Built with the application context when the instance is created; shareVideo and shareBitmap
     * send through it, and release() detaches and nulls it.
     */
    private IWXAPI wxapi = WXAPIFactory.createWXAPI(CommonAppContext.sInstance, "YOUR_WX_APP_ID");

    public void release() {
        mMobCallback = null;
        if (wxapi != null) {
            wxapi.detach();
            wxapi = null;
        }
        EventBus.getDefault().unregister(this);
    }

    public void shareVideo(final Activity context, final String share_flag,
                           final ShareData shareData, MobCallback shareCallback) {
        // The callback is stored before any check, so an early return below leaves it pending
        // until a WeChat event or release().
        this.mMobCallback = shareCallback;
        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = shareData.getWebUrl();
        WXMediaMessage msg = new WXMediaMessage(wxWebpageObject);
        msg.title = "玄机阁";
        msg.description = shareData.getWebUrl();

        String flag = Mob.MAP.get(share_flag);
        if (TextUtils.isEmpty(flag)) {
            return;
        }
        // This check comes before the platform branch, so QQ and QZone shares also stop here when
        // WeChat is not installed.
        if (!wxapi.isWXAppInstalled()) {
            Tu.get().tu("请安装微信");
            return;
        }
        // QQ and QZone results come back through a ShareCallback wrapper, not through
        // onWXShareEvent.
        if (TextUtils.equals("QQ", flag)) {
            shareQQ(context, shareData, shareCallback);
        } else if (TextUtils.equals("QZone", flag)) {
            shareQQZone(context, shareData, shareCallback);
        } else {
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = FileUtil.buildTransaction("webpage");
            req.message = msg;
            // WechatMoments targets the timeline scene; every other key goes to a chat session.
            req.scene = TextUtils.equals("WechatMoments", flag) ?
                    SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            req.userOpenId = "YOUR_WX_OPEN_ID";
            wxapi.sendReq(req);
        }
    }

    /**
     * Saves the bitmap to a file for QQ and QZone, and sends other keys as a WeChat image message.
     * No key check is done here, so a key missing from Mob.MAP gives a null flag and is sent as a
     * chat share.
     */
    public void shareBitmap(Context context, Bitmap bitmap, String share_flag, MobCallback shareCallback) {
        this.mMobCallback = shareCallback;
        String flag = Mob.MAP.get(share_flag);
        if (TextUtils.equals("QQ", flag)) {
            shareBitmapToQQ(context, bitmap, share_flag, shareCallback);
        } else if (TextUtils.equals("QZone", flag)) {
            shareBitmapToQQ(context, bitmap, share_flag, shareCallback);
        } else {
            WXImageObject imageObject = new WXImageObject(bitmap);
            WXMediaMessage mediaMessage = new WXMediaMessage();
            mediaMessage.mediaObject = imageObject;
            mediaMessage.title = "玄机阁";
            //req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = FileUtil.buildTransaction("image");
            req.message = mediaMessage;
            req.scene = TextUtils.equals("WechatMoments", flag) ?
                    SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            req.userOpenId = "YOUR_WX_OPEN_ID";
            if (wxapi != null) {
                wxapi.sendReq(req);
            }
        }
    }

    /**
     * Maps Mob's outcomes to the app's MobCallback: each one calls the matching method and then
     * onFinish. A null callback turns every outcome into a no-op.
     */
    public static class ShareCallback implements cn.sharesdk.framework.MobCallback {

        private MobCallback callback;

        public ShareCallback(MobCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onComplete(Object obj) {
            if (callback != null) {
                callback.onSuccess(null);
                callback.onFinish();
                Tu.get().tu(R.string.share_success);
            }
        }

        @Override
        public void onError() {
            if (callback != null) {
                callback.onError();
                callback.onFinish();
                Tu.get().tu(R.string.share_failed);
            }
        }

        @Override
        public void onCancel() {
            if (callback != null) {
                callback.onCancel();
                callback.onFinish();
                Tu.get().tu(R.string.share_cancel);
            }
        }
    }

    /**
     * 微信分享回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXShareEvent(WXShareEvent shareEvent) {
        // Only acts while a callback is pending, so an event arriving after release() or after an
        // earlier event is ignored.
        if (mMobCallback != null) {
            // An err of 0 counts as success and -2 as cancel; any other code, for example -1, is
            // reported as an error. The callback is cleared in every branch, so each share
            // delivers one outcome.
            if (shareEvent.getErr() == 0) {
                mMobCallback.onSuccess(null);
                mMobCallback.onFinish();
                mMobCallback = null;
                Tu.get().tu(R.string.share_success);
            } else if (shareEvent.getErr() == -2) {
                mMobCallback.onCancel();
                mMobCallback.onFinish();
                mMobCallback = null;
                Tu.get().tu(R.string.share_cancel);
            } else {
                mMobCallback.onError();
                mMobCallback.onFinish();
                mMobCallback = null;
                Tu.get().tu(R.string.share_failed);
            }
        }
    }

    /**
     * 分享生成bitmap作为图片分享
     */
    public void shareBitmapToQQ(Context context, Bitmap bitmap,
                                String share_flag, MobCallback shareCallback) {
        // An empty saved path calls onError directly and shares nothing. A non-empty path goes
        // through shareImage, which for QQ and QZone launches the QQ intent.
        String imagePath = FileUtil.saveBitmap(context, bitmap);
        if (!TextUtils.isEmpty(imagePath))
            shareImage(context, share_flag, imagePath, shareCallback);
        else {
            if (shareCallback != null) {
                shareCallback.onError();
            }
        }
    }

    //QQ分享
    public static void shareQQ(Activity context, ShareData shareData, MobCallback shareCallback) {
        Mob.shareQQ(context, shareData.getWebUrl(), new ShareCallback(shareCallback));
    }

    //QQ空间分享
    public static void shareQQZone(Activity context, ShareData shareData, MobCallback shareCallback) {
        Mob.shareQQZone(context, shareData.getWebUrl(), new ShareCallback(shareCallback));
    }

    /**
     * Passes an activity result to Mob.onActivityResult, with shareCallback wrapped in a new
     * ShareCallback.
     */
    public static void onActivityResultData(int requestCode, int resultCode, Intent data, MobCallback shareCallback) {
        Mob.onActivityResult(requestCode, resultCode, data, new ShareCallback(shareCallback));
    }

}
