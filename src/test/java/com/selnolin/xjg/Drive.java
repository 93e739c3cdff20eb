package com.selnolin.xjg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnolin.video.bean.UserBean;
import com.selnolin.xjg.ui.activity.LauncherActivity;
import com.selnolin.xjg.util.GoXml;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import backend.Server;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;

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
    public JSONObject call(String query) {
        try (InputStream in = new URL(server.base() + "/api/public/?service=" + query).openStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A service's data asked for as the user ({id, token} from session), e.g. "User.hxfriends&member_id=1". */
    public JSONObject call(JSONObject user, String query) {
        return call(query + "&uid=" + user.getString("id") + "&token=" + user.getString("token"));
    }

    /** Logs a seed user (password 123456) in at the backend: {id, token}. */
    public JSONObject session(String mobile) {
        return call("Login.userLogin&user_login=" + mobile + "&user_pass=123456").getJSONArray("info").getJSONObject(0);
    }

    /** Logs a seed user in and stores the session as LoginActivity does. */
    public void login(String mobile) {
        JSONObject info = session(mobile);
        GoXml.putToken(info.getString("token"));
        GoXml.putUid(info.getString("id"));
    }

    /** Logs in through the login service and its parameters, and stores the session and user as LoginActivity does. */
    public void loginBy(String loginService) {
        JSONObject info = call(loginService).getJSONArray("info").getJSONObject(0);
        GoXml.putToken(info.getString("token"));
        GoXml.putUid(info.getString("id"));
        GoXml.putUser(me("User.getBaseInfo").toJavaObject(UserBean.class));
    }

    /**
     * A service asked for as the logged-in user, its parameters in the query ("&k=v") or in pairs; its info:
     * an object, or an array's first element (null if empty).
     */
    public JSONObject me(String service, String... params) {
        StringBuilder query = new StringBuilder(service).append("&uid=").append(GoXml.getUserId()).append("&token=").append(GoXml.getToken());
        for (int i = 0; i < params.length; i += 2) {
            query.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
        }
        Object info = call(query.toString()).get("info");
        return info instanceof JSONArray ? ((JSONArray) info).isEmpty() ? null : ((JSONArray) info).getJSONObject(0) : (JSONObject) info;
    }

    /** The launcher loads the config and the first video page, then opens MainActivity and goes. */
    public MainActivity main() {
        Activity launcher = show(LauncherActivity.class, null);
        MainActivity main = open(launcher, MainActivity.class);
        Start.imLoggedIn();
        leave(screens.remove(screens.size() - 2), Lifecycle.State.DESTROYED);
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

    /** Taps the view after the double-tap guards' interval (ClickUtil) has passed. */
    public static void tap(View view) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The shown view under root (which may be null) whose text is the given one, or null. */
    public static View find(View root, String text) {
        if (root == null || !root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The texts of the visible views under view, in layout order, shown or not (on a page not in front, or
     * scrolled out): Start.texts takes those in the window only.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** The list row (a RecyclerView's child) that shows the text. */
    public static View row(View root, String text) {
        View view = find(root, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Runs the main looper until the condition holds, for at most thirty seconds (machines may be busy). */
    public static void until(BooleanSupplier condition) {
        until((Supplier<Boolean>) condition::getAsBoolean);
    }

    /** As until(condition), for a state: returns it once it is neither null nor false. */
    public static <T> T until(Supplier<T> state) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            T value = state.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The microphone and camera of a device, which Robolectric's recorder lacks: what was recorded is
     * in the output file when recording stops, and its first frame can be read from it.
     */
    @Implements(MediaRecorder.class)
    public static class Recorder extends ShadowMediaRecorder {

        @Implementation
        @Override
        protected void stop() {
            super.stop();
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(new byte[1024]);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            ShadowMediaMetadataRetriever.addFrame(getOutputPath(), 0, Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
        }
    }
}
