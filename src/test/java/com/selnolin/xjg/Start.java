package com.selnolin.xjg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.test.platform.app.InstrumentationRegistry;

import com.bumptech.glide.Glide;
import com.selnolin.video.CommonAppConfig;
import com.selnolin.video.utils.ClickUtil;
import com.selnolin.xjg.ui.activity.LauncherActivity;
import com.selnolin.xjg.socket.NimManager;
import com.selnolin.xjg.socket.SocketFactory;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessageManager;
import com.selnolin.xjg.util.GoXml;
import com.selnolin.xjg.util.Loc;
import com.selnolin.xjg.util.TopicHelper;
import com.tofu.mvp.util.ActivityManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The program's start as a user runs it, not a test (surefire's default pattern skips it): the stand-in
 * backend on a loopback port, the app pointed at it, LauncherActivity until MainActivity shows the feed;
 * then it prints the activity on screen with its texts and saves a picture of the screen.
 * Run: {@code mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false}.
 * The tests start the app through {@link #launch()} too, each from {@link #fresh()} to {@link #closeAll()}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    /** The screens made since fresh(), oldest first, with how far each has come: 1 created, 2 started, 3 resumed. */
    private static final Map<Activity, Integer> SCREENS = new LinkedHashMap<>();

    @Test
    public void start() throws Exception {
        fresh();
        backend.Server server = backend.Server.start(0);
        System.setProperty("xjg.backend", server.base());
        try {
            Activity shown = launch().get();
            View screen = shown.getWindow().getDecorView();
            System.out.println("On screen: " + shown.getClass().getName());
            System.out.println("Texts: " + texts(screen));
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            File png = new File("target/start-screen.png").getAbsoluteFile();
            try (FileOutputStream out = new FileOutputStream(png)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: " + png);
        } finally {
            closeAll();
            System.clearProperty("xjg.backend");
            server.stop();
        }
    }

    /**
     * What a new process starts with, though the tests share one: the screens an earlier test left are
     * closed, the default EventBus, Glide and Loc (which keep the screens and the app they first saw) are
     * made anew, no location is known, the IM is logged out with no listeners, no game screen intercepts
     * invites or holds push adapters, the double-tap guard holds no last tap, and the screens made from
     * here on are kept track of.
     */
    public static void fresh() throws ReflectiveOperationException {
        closeAll();
        for (Activity left = ActivityManager.getInstance().peekActivity(); left != null; left = ActivityManager.getInstance().peekActivity()) {
            ActivityManager.getInstance().remove(left);
            Lifecycle.State state = ((LifecycleOwner) left).getLifecycle().getCurrentState();
            close(left, state.isAtLeast(Lifecycle.State.RESUMED) ? 3 : state.isAtLeast(Lifecycle.State.STARTED) ? 2 : 1);
        }
        Glide.tearDown();
        // Loc keeps the first screen's permission helper, for the life of the process.
        Field loc = Loc.class.getDeclaredField("loc");
        loc.setAccessible(true);
        loc.set(null, null);
        CommonAppConfig.getInstance().setLocationInfo(0, 0, null, null, null);
        // The IM's session and listeners, and the game screens' invite intercepts and push adapters, as
        // screens that never got to leave left them (an earlier test's backend is gone: nothing is sent).
        Field imUser = NimManager.class.getDeclaredField("loginUser");
        imUser.setAccessible(true);
        imUser.set(NimManager.getInstance(), null);
        Field relayUser = V2TIMManager.class.getDeclaredField("user");
        relayUser.setAccessible(true);
        relayUser.set(V2TIMManager.getInstance(), null);
        Field listeners = V2TIMMessageManager.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(V2TIMManager.getMessageManager())).clear();
        Field intercepts = TopicHelper.class.getDeclaredField("interceptInvites");
        intercepts.setAccessible(true);
        ((List<?>) intercepts.get(null)).clear();
        Field adapters = SocketFactory.class.getDeclaredField("ADAPTERS");
        adapters.setAccessible(true);
        ((Map<?, ?>) adapters.get(null)).clear();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field lastClick = ClickUtil.class.getDeclaredField("sLastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, Long.MIN_VALUE / 2);
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) {
                SCREENS.put(activity, 1);
            }

            public void onActivityStarted(Activity activity) {
                SCREENS.put(activity, 2);
            }

            public void onActivityResumed(Activity activity) {
                SCREENS.put(activity, 3);
            }

            public void onActivityPaused(Activity activity) {
                SCREENS.put(activity, 2);
            }

            public void onActivityStopped(Activity activity) {
                SCREENS.put(activity, 1);
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            public void onActivityDestroyed(Activity activity) {
                SCREENS.remove(activity);
            }
        });
    }

    /**
     * Takes every screen still open down, newest first, as the system does when the user leaves them
     * (they leave the EventBus, the app's screen list and the IM); the main looper runs first, so a test
     * ending on a tap leaves no bound view waiting for it.
     */
    public static void closeAll() {
        ShadowLooper.idleMainLooper();
        List<Activity> open = new ArrayList<>(SCREENS.keySet());
        for (int i = open.size() - 1; i >= 0; i--) {
            close(open.get(i), SCREENS.getOrDefault(open.get(i), 0));
        }
        SCREENS.clear();
        // The IM calls the closed screens made (quit a room, log out) reach the backend before it stops;
        // one cut off as its server stops holds the IM's single worker for the next test.
        try {
            Field worker = V2TIMManager.class.getDeclaredField("worker");
            worker.setAccessible(true);
            ((ExecutorService) worker.get(V2TIMManager.getInstance())).submit(() -> { }).get(45, TimeUnit.SECONDS);
        } catch (ReflectiveOperationException | InterruptedException | ExecutionException | TimeoutException e) {
            throw new AssertionError(e);
        }
    }

    private static void close(Activity screen, int state) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        if (state >= 3) {
            instrumentation.callActivityOnPause(screen);
        }
        if (state >= 2) {
            instrumentation.callActivityOnStop(screen);
        }
        if (state >= 1) {
            instrumentation.callActivityOnDestroy(screen);
        }
    }

    /**
     * Starts LauncherActivity and, once it opens the next activity, that one, until the feed shows its
     * first video.
     *
     * @return the activity on screen: MainActivity, or the launcher when it opened nothing
     */
    static ActivityController<? extends Activity> launch() {
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        Intent[] next = new Intent[1];
        loopUntil(() -> (next[0] = shadowOf(launcher.get()).getNextStartedActivity()) != null);
        if (next[0] == null) {
            return launcher;
        }
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next[0]).setup();
        loopUntil(() -> {
            TextView title = main.get().findViewById(R.id.video_scroll_item_title);
            return title != null && title.isShown() && title.length() > 0;
        });
        imLoggedIn();
        return main;
    }

    /**
     * Waits until MainActivity's IM login for the stored user has reached the relay, which drops what is
     * pushed to a user not logged in to it.
     */
    public static void imLoggedIn() {
        if (GoXml.isLogin()) {
            loopUntil(() -> GoXml.getUserId().equals(V2TIMManager.getInstance().getLoginUser()));
        }
    }

    /**
     * Runs the main looper until the condition holds or 30 s have passed (network replies arrive on
     * other threads and are posted to it).
     */
    public static boolean loopUntil(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** The texts of the views shown in the window, in drawing order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
