package com.selnolin.video.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.selnolin.video.http.CommonHttpUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import payapp.PayAppAnswer;

@RunWith(RobolectricTestRunner.class)
public class PayPresenterTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        PayAppAnswer.setPaid(false);
        System.clearProperty("xjg.backend");
        server.shutdown();
    }

    @Test
    public void theWxOrderGoesToThePayAppWhoseAnswerDecides() throws Exception {
        String order = "{\"ret\":200,\"data\":{\"code\":0,\"msg\":\"\",\"info\":[{\"orderid\":\"7_1\"}]}}";
        server.enqueue(new MockResponse().setBody(order));
        server.enqueue(new MockResponse().setBody(order));
        server.start();
        System.setProperty("xjg.backend", server.url("/").toString());
        CommonHttpUtil.init();
        final List<String> results = new ArrayList<>();
        PayPresenter presenter = new PayPresenter(Robolectric.buildActivity(Activity.class).get());
        presenter.setServiceNameWx("Charge.getWxOrder");
        presenter.setWxAppID("wx-app");
        presenter.setPayCallback(new PayCallback() {
            @Override
            public void onSuccess() {
                results.add("paid");
            }

            @Override
            public void onFailed() {
                results.add("unpaid");
            }
        });

        presenter.pay("wx", "6", "VIP", "&uid=7&money=6&pay_type=1");
        awaitResults(results, 1);
        PayAppAnswer.setPaid(true);
        presenter.pay("wx", "6", "VIP", "&uid=7&money=6&pay_type=1");
        awaitResults(results, 2);

        assertEquals("[unpaid, paid]", results.toString());
        String path = server.takeRequest().getPath();
        assertTrue(path, path.contains("service=Charge.getWxOrder&uid=7&money=6&pay_type=1"));
    }

    private static void awaitResults(List<String> results, int count) throws InterruptedException {
        for (int i = 0; i < 500 && results.size() < count; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }
}
