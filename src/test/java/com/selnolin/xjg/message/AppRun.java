package com.selnolin.xjg.message;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selnolin.video.bean.UserBean;
import com.selnolin.xjg.MainActivity;
import com.selnolin.xjg.Start;
import com.selnolin.xjg.ui.activity.LauncherActivity;
import com.selnolin.xjg.util.GoXml;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app from its start against the stand-in backend: a seed user's session stored as LoginActivity
 * stores it, the launcher until it opens MainActivity, and the backend called as another user.
 */
final class AppRun {

    final backend.Server server;
    /** The app's user, {id, token}, once started. */
    JSONObject me;

    AppRun() throws Exception {
        Start.fresh();
        server = backend.Server.start(0);
        System.setProperty("xjg.backend", server.base());
    }

    /** Closes the screens as the user leaves them (MainActivity logs out of the IM), then the backend. */
    void stop() {
        Start.closeAll();
        System.clearProperty("xjg.backend");
        server.stop();
    }

    /** Logs the seed user 1380000000n in (password 123456) and returns {id, token}. */
    JSONObject login(int n) throws Exception {
        return JSON.parseObject(get("/api/public/?service=Login.userLogin&user_login=1380000000" + n + "&user_pass=123456"))
                .getJSONObject("data").getJSONArray("info").getJSONObject(0);
    }

    /** A service called as the user (from login), query "&k=v..."; returns data. */
    JSONObject call(JSONObject user, String service, String query) throws Exception {
        return JSON.parseObject(get("/api/public/?service=" + service + "&uid=" + user.getString("id") + "&token=" + user.getString("token") + query))
                .getJSONObject("data");
    }

    /** A GET of the backend's path and query. */
    String get(String pathAndQuery) throws Exception {
        try (InputStream in = new URL(server.base() + pathAndQuery).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Starts the app with seed user n logged in (its session stored as LoginActivity stores it); returns
     * MainActivity once the launcher opened it.
     */
    ActivityController<MainActivity> start(int n) throws Exception {
        me = login(n);
        GoXml.putUid(me.getString("id"));
        GoXml.putToken(me.getString("token"));
        GoXml.putUser(call(me, "User.getBaseInfo", "").getJSONArray("info").getObject(0, UserBean.class));
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        Intent[] next = new Intent[1];
        loopUntil(() -> (next[0] = shadowOf(launcher.get()).getNextStartedActivity()) != null);
        launcher.pause().stop().destroy();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next[0]).setup();
        Start.imLoggedIn();
        return main;
    }

    /** Opens the screen for an intent the app started. */
    <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        return controller;
    }

    /** Takes a screen down as the system does once it is left. */
    void close(ActivityController<?> screen) {
        screen.pause().stop().destroy();
    }

    /** Runs the main looper until the condition holds, for at most 30 s; replies come from other threads. */
    static boolean loopUntil(BooleanSupplier condition) {
        return Start.loopUntil(condition);
    }

    /** The dialog shown last. */
    static Dialog lastDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        return shown.get(shown.size() - 1);
    }

    /** The texts of the visible views under view, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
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
