/*
 * Runs the app's network layer against a MockWebServer. setUp points Gain at the Api interface and
 * redirects its requests to the loopback server; boundApi lets MvpNote build a Target whose
 * presenter's model receives an injected Api. Each test runs calls through Gain with a callback
 * that fills the shared results list. Replies arrive through the main looper, so awaitResults
 * polls the list while idling that looper. The second test checks that lifecycle keys decide which
 * pending requests an unBind cancels.
 */
package com.selnolin.xjg.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selnolin.xjg.bean.Bean;
import com.tofu.mvp.MvpNote;
import com.tofu.mvp.gain.Callback;
import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.tofu.mvp.note.Model;
import com.tofu.mvp.note.PMTarget;
import com.tofu.mvp.note.Presenter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's Api, configured as LauncherActivity does, reaching a loopback server through the xjg.backend
 * redirect; a model gets it through MvpNote as the app's models do.
 */
@RunWith(RobolectricTestRunner.class)
public class GainApiTest {

    /**
     * Each test queues its replies here; MockWebServer serves them in the order they were queued.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Holds both Bean replies and error strings in the order they arrive, so each test casts each
     * entry to what it expects.
     */
    private final List<Object> results = new ArrayList<>();

    /**
     * The lifecycle key the model's requests start under, set by the GainLifecycle annotation on
     * LoginModel.
     */
    static class OldScreen {
    }

    /**
     * The key that takeOverLifecycleToNewKey hands OldScreen's requests to in the second test.
     */
    static class NewScreen {
    }

    @GainLifecycle(lifeKey = OldScreen.class)
    public static class LoginModel {
        @GainApi
        Api api;
    }

    public static class LoginPresenter {
        @Model
        LoginModel model;
    }

    /**
     * MvpNote.bind on this class creates a LoginPresenter holding a LoginModel with its Api filled
     * in; boundApi reads the Api back down that chain.
     */
    @PMTarget(m = LoginModel.class, p = LoginPresenter.class)
    static class Target {
        @Presenter
        LoginPresenter presenter;
    }

    @Before
    public void setUp() throws Exception {
        server.start();
        // Requests built on the configured base URL go to this loopback address instead; the first
        // test checks the path that arrives.
        System.setProperty("xjg.backend", server.url("/").toString());
        // okCode 0 marks success, yet the first test's reply with code 700 still reaches onSuccess
        // through exe.
        Gain.option()
                .api(Api.class)
                .baseUrl("https://app-backend.example")
                .okCode(0)
                .setConnectOutTime(10)
                .setExceptionInterceptor(new ExceptionHandler())
                .build();
    }

    @After
    public void tearDown() throws Exception {
        // Cleared so that later tests do not send requests to this server after it has shut down.
        System.clearProperty("xjg.backend");
        server.shutdown();
    }

    @Test
    public void repliesReachTheCallbackOnTheMainThreadWithInfoAsJsonText() throws Exception {
        server.enqueue(new MockResponse().setBody(
                "{\"ret\":200,\"msg\":\"\",\"data\":{\"code\":700,\"msg\":\"expired\",\"info\":[{\"id\":\"7\"}]}}"));
        server.enqueue(new MockResponse().setResponseCode(500));
        Api api = boundApi();

        // exe hands the code-700 reply to onSuccess, with info kept as the raw JSON array text.
        Gain.exe(api.login("Login.userLogin", "13800000000", "pw"), record());
        awaitResults(1);
        Bean<String> bean = (Bean<String>) results.get(0);
        assertEquals(700, bean.getData().getCode());
        assertEquals("[{\"id\":\"7\"}]", bean.getData().getInfo());
        assertTrue(server.takeRequest().getPath().startsWith("/api/public/?service=Login.userLogin"));

        // The second queued reply, a 500, goes to onFailed, and its message carries the status
        // code.
        Gain.load(api.login("Login.userLogin", "13800000000", "pw"), record());
        awaitResults(2);
        assertTrue(((String) results.get(1)).contains("500"));
    }

    @Test
    public void unBindCancelsTheRequestsOfItsKeyAfterTakeOver() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"ret\":200,\"data\":{\"code\":0,\"info\":[]}}")
                .setBodyDelay(300, TimeUnit.MILLISECONDS));
        server.enqueue(new MockResponse().setBody("{\"ret\":200}").setBodyDelay(1, TimeUnit.SECONDS));
        Api api = boundApi();

        Gain.exe(api.login("Login.userLogin", "a", "b"), record());
        // The take-over comes before unBind, so unbinding OldScreen leaves this request running,
        // and its reply, 300 ms late, still arrives.
        Gain.takeOverLifecycleToNewKey(OldScreen.class, NewScreen.class);
        MvpNote.unBind(OldScreen.class);
        awaitResults(1);
        assertEquals("[]", ((Bean<String>) results.get(0)).getData().getInfo());

        Gain.exe(api.login("Login.userLogin", "a", "b"), record());
        // unBind of NewScreen cancels this request. The repeated cancelTakeOverLifecycle must not
        // throw.
        MvpNote.unBind(NewScreen.class);
        Gain.cancelTakeOverLifecycle(NewScreen.class);
        Gain.cancelTakeOverLifecycle(NewScreen.class);
        // 1.5 s outlasts the 1 s body delay, so a reply that was not cancelled would already be
        // posted when the looper idles.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
    }

    private Api boundApi() {
        Target target = new Target();
        MvpNote.bind(target);
        return target.presenter.model.api;
    }

    /** Records the reply or the error message, checking it arrives on the main thread. */
    private Callback<Bean<String>> record() {
        return new Callback<Bean<String>>() {
            @Override
            public void onSuccess(Bean<String> response) {
                // Robolectric's main looper belongs to the test thread, so this holds only if Gain
                // posted the reply there.
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                results.add(response);
            }

            @Override
            public void onFailed(String errMessage) {
                results.add(errMessage);
            }
        };
    }

    private void awaitResults(int count) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds; each round idles the main looper so that
        // posted callbacks run.
        for (int i = 0; i < 500 && results.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The count is checked exactly: too few replies in time fails, and so do extra ones
        // already recorded.
        assertEquals(count, results.size());
    }
}
