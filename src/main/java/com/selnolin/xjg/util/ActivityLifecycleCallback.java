/*
 * Detects when the whole app moves between foreground and background by counting activities that
 * are started but not yet stopped, and posts an ExitLoginEvent on the default EventBus at each
 * change: true when going to the background, false when coming back. countActivity and
 * isBackground are shared by onActivityStarted and onActivityStopped, so one instance must see
 * every activity's start and stop for the count to stay balanced. The background event is posted
 * only if isRun still finds the app's package among the running tasks.
 */
package com.selnolin.xjg.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.selnolin.xjg.event.ExitLoginEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {

    //在前后台的界面个数
    private int countActivity = 0;
    //是否位于后台。
    private boolean isBackground = false;
    private String TAG=ActivityLifecycleCallback.class.getSimpleName();


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Opening a second activity while one is on screen moves the count from 1 to 2, so only
        // the step from 0 to 1 can mean a return from the background.
        countActivity++;

        if (countActivity == 1) {//这一部分代码是处理从后台进入前台的逻辑。
            // isBackground starts false, so the very first launch also steps from 0 to 1 but posts
            // nothing.
            if (isBackground) {
                Log.e(TAG, "onActivityStarted: 应用进入前台");
                isBackground = false;
                EventBus.getDefault().post(new ExitLoginEvent(false));
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        countActivity--;
        //这一部分代码是处理从前台进入后台的逻辑
        if (countActivity <= 0) {
            if (!isBackground) {
                // If no task matches, isBackground stays false and no event is posted.
                if (isRun(activity)) {
                    Log.e(TAG, "onActivityStarted: 应用进入后台");
                    isBackground = true;
                    EventBus.getDefault().post(new ExitLoginEvent(true));
                }
            }
        }
    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
    /**
     * True if any of up to 100 running tasks has "com.selnolin.xjg" as its top or base package.
     */
    public boolean isRun(Context context){
        boolean isAppRunning = false;
        //获取activity管理
        ActivityManager ato =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        //获取正在运行的任务
        List<ActivityManager.RunningTaskInfo> tasklist =
                ato.getRunningTasks(100);


        for(ActivityManager.RunningTaskInfo info : tasklist){
            //获取栈顶应用程序包名
            String top = info.topActivity.getPackageName();
            //获取栈底应用程序包名
            String bottom = info.baseActivity.getPackageName();
            // A match at either end of a task counts, so a task whose base belongs to another app
            // still matches when this app's activity is on top.
            if(top.equals("com.selnolin.xjg") || bottom.equals("com.selnolin.xjg")){
                isAppRunning = true;
                Log.i(TAG,top+" info.baseActivity.getPackageName()="+info.baseActivity.getPackageName());
                break;
            }
        }
        Log.i(TAG, "com.ad 程序   ...isAppRunning......" + isAppRunning);
        return isAppRunning;
    }
}
