package com.selnolin.xjg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selnolin.xjg.ui.activity.LauncherActivity;
import com.selnolin.xjg.util.GoXml;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.Server;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs the app from its start against the stand-in backend, started in-process: the launcher until it
 * opens MainActivity, each screen a tap opens, and waits on the main looper for replies that arrive on
 * other threads. stop() destroys the screens, so none stays on the EventBus for the next test.
 */
public final class Drive {

    public final Server server;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    public Drive() throws Exception {
        Start.fresh();
        server = Server.start(0);
        System.setProperty("xjg.backend", server.base());
    }

    public void stop() {
        Start.closeAll();
        System.clearProperty("xjg.backend");
        server.stop();
    }

    /** A service's data ({code, msg, info}), asked of the backend directly, e.g. "User.getBaseInfo&uid=1&token=t". */
    public JSONObject call(String query) throws Exception {
        try (InputStream in = new URL(server.base() + "/api/public/?service=" + query).openStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
        }
    }

    /** Logs a seed user (password 123456) in at the backend: {id, token}. */
    public JSONObject session(String mobile) throws Exception {
        return call("Login.userLogin&user_login=" + mobile + "&user_pass=123456").getJSONArray("info").getJSONObject(0);
    }

    /** Logs a seed user in and stores the session as LoginActivity does. */
    public void login(String mobile) throws Exception {
        JSONObject info = session(mobile);
        GoXml.putToken(info.getString("token"));
        GoXml.putUid(info.getString("id"));
    }

    /** The launcher loads the config and the first video page, then opens MainActivity and goes. */
    public MainActivity main() {
        Activity launcher = show(LauncherActivity.class, null);
        MainActivity main = open(launcher, MainActivity.class);
        Start.imLoggedIn();
        leave(screens.remove(0), Lifecycle.State.DESTROYED);
        return main;
    }

    /** The screen that from started last, shown. */
    public <T extends Activity> T open(Activity from, Class<T> type) {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return show(type, next[0]);
    }

    public <T extends Activity> T show(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** The user comes back to the screen from the one over it: it pauses and resumes, as Android runs it. */
    public void back(Activity to) {
        for (ActivityController<?> screen : screens) {
            if (screen.get() == to) {
                screen.pause().resume();
            }
        }
    }

    /** Every screen leaves the foreground, as when the user switches to another app. */
    public void background() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            leave(screens.get(i), Lifecycle.State.CREATED);
        }
    }

    /** Takes the screen down to the state (CREATED: stopped, DESTROYED: gone) as Android would. */
    private static void leave(ActivityController<?> screen, Lifecycle.State to) {
        Lifecycle.State state = ((LifecycleOwner) screen.get()).getLifecycle().getCurrentState();
        if (state.isAtLeast(Lifecycle.State.RESUMED)) {
            screen.pause();
        }
        if (state.isAtLeast(Lifecycle.State.STARTED)) {
            screen.stop();
        }
        if (to == Lifecycle.State.DESTROYED && state != Lifecycle.State.DESTROYED) {
            screen.destroy();
        }
    }

    /** Runs the main looper until the condition holds, for at most thirty seconds (machines may be busy). */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
