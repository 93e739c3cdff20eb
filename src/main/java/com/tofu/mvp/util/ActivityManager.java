package com.tofu.mvp.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The live screens, oldest first, as BaseActivity adds them on create and removes them on destroy.
 * Used on the main thread.
 */
public final class ActivityManager {

    private static final ActivityManager INSTANCE = new ActivityManager();

    private final List<Activity> activities = new ArrayList<>();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void push(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /** The newest live screen, or null. */
    public Activity peekActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** The newest live screen of exactly this class, or null. */
    public Activity findActivity(Class<?> type) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass() == type) {
                return activities.get(i);
            }
        }
        return null;
    }

    /** Finishes the newest screen of this class. */
    public void popActivity(Class<?> type) {
        Activity activity = findActivity(type);
        if (activity != null) {
            activities.remove(activity);
            activity.finish();
        }
    }

    /** Finishes every screen of this class. */
    public void popActivitys(Class<?> type) {
        for (Activity activity = findActivity(type); activity != null; activity = findActivity(type)) {
            activities.remove(activity);
            activity.finish();
        }
    }
}
