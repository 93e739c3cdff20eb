package com.selnolin.video;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.selnolin.xjg.MainActivity;
import com.selnolin.xjg.ui.activity.LauncherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import backend.Server;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    Server server;

    @Before
    public void setUp() throws Exception {
        server = Server.start(0);
        System.setProperty("xjg.backend", server.base());
    }

    @After
    public void tearDown() {
        System.clearProperty("xjg.backend");
        server.stop();
    }

    static void dump(View v, String ind) {
        String txt = v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "";
        String id = "";
        try { id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : ""; } catch (Exception e) {}
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + txt);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    @Test
    public void run() throws Exception {
        ActivityController<LauncherActivity> l = Robolectric.buildActivity(LauncherActivity.class).setup();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            next = shadowOf(l.get()).getNextStartedActivity();
        }
        System.out.println("NEXT " + next);
        ActivityController<MainActivity> m = Robolectric.buildActivity(MainActivity.class, next).setup();
        for (int i = 0; i < 40; i++) { Thread.sleep(50); ShadowLooper.idleMainLooper(); }
        dump(m.get().getWindow().getDecorView(), "");
    }
}
