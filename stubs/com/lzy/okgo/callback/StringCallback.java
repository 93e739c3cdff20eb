// Stands in for OkGo 2.x (com.lzy.okgo), which no reachable registry serves; requests go through OkHttp 3.
package com.lzy.okgo.callback;

import okhttp3.Response;

/**
 * Hands over the reply's body as text.
 */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertSuccess(Response response) throws Exception {
        return response.body().string();
    }
}
