package com.selnolin.video;

import android.app.Application;
import android.content.pm.PackageManager;

import cn.lanratra.sdk.TiSDK;

/**
 * The video module's application: the process-wide context its helpers read.
 */
public class CommonAppContext extends Application {

    public static CommonAppContext sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    /**
     * The beauty effects need the SDK's licence; its key comes with the server config.
     */
    public static void initBeautySdk(String key, Application application) {
        TiSDK.init(key, application);
    }

    public static boolean isAppExist(String packageName) {
        try {
            sInstance.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
