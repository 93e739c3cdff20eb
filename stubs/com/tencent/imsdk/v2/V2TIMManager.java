package com.tencent.imsdk.v2;

// Stand-in for the Tencent IM SDK's entry point: it talks to the IM relay of the stand-in backend
// (stubs/backend/Relay.java) over HTTP instead of Tencent's IM service.

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tofu.mvp.gain.HostRedirect;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Logs a user in to the relay (userSig is the app's login token), then polls it on a background thread
 * and hands every message to the listeners of getMessageManager() on the main thread. The relay sits at a
 * placeholder host under .example, which the xjg.backend setting points at the backend like every other host.
 */
public class V2TIMManager {

    private static final String RELAY = "http://im.app-backend.example/im/";
    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager MESSAGES = new V2TIMMessageManager();
    private static final V2TIMConversationManager CONVERSATIONS = new V2TIMConversationManager();

    private final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(HostRedirect.INSTANCE)
            .readTimeout(40, TimeUnit.SECONDS).build();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile String user;
    private volatile String sig;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGES;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATIONS;
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        call(userID, userSig, "login", "", null, reply -> {
            user = userID;
            sig = userSig;
            Thread poller = new Thread(() -> poll(userID, userSig), "im-poll");
            poller.setDaemon(true);
            poller.start();
            done(callback).accept(reply);
        }, failed(callback));
    }

    /** Stops the polling of the current user. */
    public void logout(V2TIMCallback callback) {
        String uid = user;
        user = null;
        call(uid, sig, "logout", "", null, done(callback), failed(callback));
    }

    public String getLoginUser() {
        return user;
    }

    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        call(user, sig, "join", "group=" + groupID, null, done(callback), failed(callback));
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        call(user, sig, "quit", "group=" + groupID, null, done(callback), failed(callback));
    }

    static Consumer<JSONObject> done(V2TIMCallback callback) {
        return reply -> {
            if (callback != null) {
                callback.onSuccess();
            }
        };
    }

    static BiConsumer<Integer, String> failed(V2TIMCallback callback) {
        return (code, desc) -> {
            if (callback != null) {
                callback.onError(code, desc);
            }
        };
    }

    /** Runs one relay call on the worker thread; the outcome is reported on the main thread. */
    void call(String uid, String token, String action, String query, Callable<String> body,
              Consumer<JSONObject> success, BiConsumer<Integer, String> error) {
        worker.execute(() -> {
            try {
                JSONObject reply = request(uid, token, action, query, body == null ? null : body.call());
                if (reply.getIntValue("code") == 0) {
                    main.post(() -> success.accept(reply));
                } else {
                    main.post(() -> error.accept(reply.getIntValue("code"), reply.getString("msg")));
                }
            } catch (Exception e) {
                main.post(() -> error.accept(-1, String.valueOf(e)));
            }
        });
    }

    String currentUser() {
        return user;
    }

    String currentSig() {
        return sig;
    }

    private JSONObject request(String uid, String token, String action, String query, String body) throws IOException {
        Request.Builder request = new Request.Builder().url(RELAY + action + "?uid=" + uid + "&token=" + token + "&" + query);
        if (body != null) {
            request.post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), body));
        }
        try (Response response = client.newCall(request.build()).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }

    /** Long-polls the relay while uid stays logged in; a network failure is retried a second later. */
    private void poll(String uid, String token) {
        while (uid.equals(user)) {
            try {
                JSONObject reply = request(uid, token, "poll", "wait=20", null);
                if (reply.getIntValue("code") != 0) {
                    return;
                }
                for (Object m : reply.getJSONArray("msgs")) {
                    V2TIMMessage message = V2TIMMessage.received((JSONObject) m);
                    main.post(() -> MESSAGES.dispatch(message));
                }
            } catch (IOException | RuntimeException e) {
                // A real second: Robolectric's SystemClock.sleep only moves its clock on, without waiting.
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException stop) {
                    return;
                }
            }
        }
    }
}
