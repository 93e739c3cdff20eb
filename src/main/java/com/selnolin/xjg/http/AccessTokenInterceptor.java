/*
 * OkHttp interceptor that rebuilds each request passing through it: when GoXml reports a login it
 * appends token and uid query parameters, then adds fixed keep-alive, referer and JSON
 * content-type headers.
 */
package com.selnolin.xjg.http;

import com.selnolin.xjg.util.GoXml;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AccessTokenInterceptor implements Interceptor {

    @Override public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        return chain.proceed(addGetBaseParams(request));
    }

    // 已登录时为每个请求附加 token 和 uid
    private Request addGetBaseParams(Request request) {
        HttpUrl.Builder urlBuilder = request.url().newBuilder();

        if (GoXml.isLogin()) {

            urlBuilder.addQueryParameter("token", GoXml.getToken())
                    .addQueryParameter("uid", GoXml.getUserId());
        }

        HttpUrl httpUrl = urlBuilder.build();

        // addHeader appends rather than replaces, so a request that already carries one of these
        // headers ends up sending both values.
        return request.newBuilder()
                .addHeader("Connection", "keep-alive")
                .addHeader("referer", Api.api)
                .addHeader("Content-Type","application/json")
                .url(httpUrl)
                .build();
    }
}
