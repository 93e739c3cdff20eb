package com.selnolin.xjg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnolin.xjg.ui.activity.LauncherActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The program's start as a user runs it, not a test (surefire's default pattern skips it): the stand-in
 * backend on a loopback port, the app pointed at it, LauncherActivity until MainActivity shows the feed;
 * then it prints the activity on screen with its texts and saves a picture of the screen.
 * Run: {@code mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false}.
 * The tests start the app through {@link #launch()} too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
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
            System.clearProperty("xjg.backend");
            server.stop();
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
        return main;
    }

    /**
     * Runs the main looper until the condition holds or 10 s have passed (network replies arrive on
     * other threads and are posted to it).
     */
    static boolean loopUntil(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; ) {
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
