// Stands in for OkGo 2.x (com.lzy.okgo), which no reachable registry serves; requests go through OkHttp 3.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A request being put together: a URL, a tag to cancel it by and parameters, sent by {@link #execute}.
 */
public abstract class BaseRequest<R extends BaseRequest> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;
    /** Parameters in the order they were given; a key given again keeps its last value. */
    protected final Map<String, String> params = new LinkedHashMap<>();
    private Object tag;

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** A null value adds nothing (the app's language is unset until someone sets it). */
    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    /** Puts the URL and parameters into the OkHttp request. */
    protected abstract void build(Request.Builder request);

    /**
     * Sends the request. onBefore runs now; the body is converted on OkHttp's thread; onSuccess or onError
     * and then onAfter run on the main thread. A reply other than 2xx is an error.
     */
    public <T> void execute(AbsCallback<T> callback) {
        callback.onBefore(this);
        Request.Builder request = new Request.Builder().tag(tag);
        build(request);
        OkGo.getInstance().getOkHttpClient().newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    fail(callback, call, null, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                T data;
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " from " + call.request().url());
                    }
                    data = callback.convertSuccess(response);
                } catch (Exception e) {
                    fail(callback, call, response, e);
                    return;
                } finally {
                    response.close();
                }
                MAIN.post(() -> {
                    callback.onSuccess(data, call, response);
                    callback.onAfter(data, null);
                });
            }
        });
    }

    private static <T> void fail(AbsCallback<T> callback, Call call, Response response, Exception e) {
        MAIN.post(() -> {
            callback.onError(call, response, e);
            callback.onAfter(null, e);
        });
    }
}
