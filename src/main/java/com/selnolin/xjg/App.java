package com.selnolin.xjg;

import android.app.Activity;

import com.tofu.mvp.util.XmlDB;
import com.selnolin.video.CommonAppContext;
import com.selnolin.video.http.CommonHttpUtil;
import com.selnolin.video.mob.Mobs;
import com.selnolin.xjg.util.ActivityLifecycleCallback;

/**
 * The app's application: sets up what the screens take as ready.
 */
public class App extends CommonAppContext {

    /**
     * True until the feed has started its first video; a refresh of the feed sets it again.
     */
    public static boolean isAppStartUp = true;

    @Override
    public void onCreate() {
        super.onCreate();
        XmlDB.init(this);
        CommonHttpUtil.init();
        Mobs.instance(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallback());
    }

    /**
     * Called by the launcher each time the app starts from it: the feed autoplays again.
     */
    public static void onCreateApped(Activity activity) {
        isAppStartUp = true;
    }
}
