package com.selnolin.video;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnolin.video.bean.UserBean;
import com.selnolin.xjg.Drive;
import com.selnolin.xjg.MainActivity;
import com.selnolin.xjg.Start;
import com.selnolin.xjg.ui.activity.LauncherActivity;
import com.selnolin.xjg.util.GoXml;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.Server;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * Drives the wallet screens against the stand-in backend, started in-process: a session stored as
 * LoginActivity stores it, activities opened from the intents the screens start, taps, and waits on
 * the main looper for replies that arrive on other threads.
 */
public final class WalletDrive {

    private final Server server;

    public WalletDrive() throws Exception {
        Start.fresh();
        server = Server.start(0);
        System.setProperty("xjg.backend", server.base());
    }

    public void stop() {
        Start.closeAll();
        System.clearProperty("xjg.backend");
        server.stop();
    }

    /** The service's info: an object, or an array's first element (null if empty), straight from the backend. */
    public JSONObject call(String serviceAndParams) {
        try (InputStream in = new URL(server.base() + "/api/public/?service=" + serviceAndParams).openStream()) {
            Object info = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data").get("info");
            return info instanceof JSONArray ? ((JSONArray) info).isEmpty() ? null : ((JSONArray) info).getJSONObject(0) : (JSONObject) info;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Logs in a seed user (password 123456) and stores the session and user as LoginActivity does. */
    public void login(String mobile) {
        loginBy("Login.userLogin&user_login=" + mobile + "&user_pass=123456");
    }

    /** Logs in through the login service and its parameters, and stores the session and user. */
    public void loginBy(String loginService) {
        JSONObject session = call(loginService);
        GoXml.putToken(session.getString("token"));
        GoXml.putUid(session.getString("id"));
        GoXml.putUser(JSON.parseObject(me("User.getBaseInfo").toJSONString(), UserBean.class));
    }

    /** The service's info as call gives it, asked for as the logged-in user. */
    public JSONObject me(String service) {
        return call(service + "&uid=" + GoXml.getUserId() + "&token=" + GoXml.getToken());
    }

    /** Starts the program: the launcher loads the config (and sets up the app's clients), then opens MainActivity. */
    public static MainActivity start() {
        MainActivity main = open(Robolectric.buildActivity(LauncherActivity.class).setup().get(), MainActivity.class);
        Start.imLoggedIn();
        return main;
    }

    /** Waits for the activity that from starts, and shows it. */
    public static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertTrue(next[0].getComponent().getClassName(), next[0].getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /** Taps the view after the double-tap guard's interval (ClickUtil) has passed. */
    public static void tap(View view) {
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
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
        Drive.until(condition);
    }
}
