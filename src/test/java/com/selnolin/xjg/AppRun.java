package com.selnolin.xjg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selnolin.video.bean.UserBean;
import com.selnolin.xjg.ui.activity.LauncherActivity;
import com.selnolin.xjg.util.GoXml;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import backend.Server;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * The app run from its start under Robolectric against the stand-in backend, started in-process and
 * reached through the xjg.backend setting.
 */
public final class AppRun {

    public final Server server;

    private AppRun(Server server) {
        this.server = server;
    }

    public static AppRun start() throws Exception {
        Start.fresh();
        Server server = Server.start(0);
        System.setProperty("xjg.backend", server.base());
        return new AppRun(server);
    }

    public void stop() {
        Start.closeAll();
        System.clearProperty("xjg.backend");
        server.stop();
    }

    /**
     * A service called the way the app's clients call it (uid and token of the session added); its
     * data: {code, msg, info}.
     */
    public JSONObject call(String service, String... params) throws IOException {
        StringBuilder url = new StringBuilder(server.base()).append("/api/public/?service=").append(service)
                .append("&uid=").append(GoXml.getUserId()).append("&token=").append(GoXml.getToken());
        for (int i = 0; i < params.length; i += 2) {
            url.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        try (InputStream in = new URL(url.toString()).openStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
        }
    }

    /**
     * A seed user's session, stored as LoginActivity stores it after Login.userLogin.
     */
    public void login(String mobile) throws IOException {
        GoXml.clearLogin();
        JSONObject login = call("Login.userLogin", "user_login", mobile, "user_pass", "123456").getJSONArray("info").getJSONObject(0);
        GoXml.putToken(login.getString("token"));
        GoXml.putUid(login.getString("id"));
        GoXml.putUser(call("User.getBaseInfo").getJSONArray("info").getObject(0, UserBean.class));
    }

    /**
     * The launcher, until it opens the main screen with the first video page; then that screen.
     */
    public static MainActivity main() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent next = until(() -> shadowOf(launcher).getNextStartedActivity());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Start.imLoggedIn();
        return main;
    }

    /**
     * Runs the main looper, with short sleeps for replies arriving on other threads, until the
     * supplier gives a value that is neither null nor false (at most ~30 s).
     */
    public static <T> T until(Supplier<T> state) {
        for (int i = 0; i < 1500; i++) {
            ShadowLooper.idleMainLooper();
            T value = state.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            sleep(20);
        }
        throw new AssertionError("state not reached in 30 s");
    }

    /**
     * A user's tap: a moment after the one before, so the app's double-tap guards let it through.
     */
    public static void tap(View view) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view.performClick();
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

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
