// Stands in for OkGo 2.x (com.lzy.okgo), which no reachable registry serves; requests go through OkHttp 3.
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Receives one request's outcome; see BaseRequest.execute for the order and threads.
 */
public abstract class AbsCallback<T> {

    /** Turns the reply into the result, on OkHttp's thread; a throw ends in onError. */
    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    /** Before the request is sent, on the caller's thread. */
    public void onBefore(BaseRequest request) {
    }

    /** A failed connection, a reply other than 2xx or a failed conversion; response is null without a reply. */
    public void onError(Call call, Response response, Exception e) {
    }

    /** Last, either way: the result or the error is null. */
    public void onAfter(T t, Exception e) {
    }

    /** Upload progress of a request body; the form bodies sent here are too small to report any. */
    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
