package com.tofu.mvp.gain;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Points the app at another backend. Every host the code names is a placeholder under ".example"; when the
 * system property {@code xjg.backend} holds a base such as http://127.0.0.1:8080, requests to those hosts go
 * there instead, with their path and query kept. Unset, the code's own hosts stand.
 */
public final class HostRedirect implements Interceptor {

    public static final HostRedirect INSTANCE = new HostRedirect();

    private HostRedirect() {
    }

    public static String url(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        return parsed == null ? url : redirect(parsed).toString();
    }

    static HttpUrl redirect(HttpUrl url) {
        String base = System.getProperty("xjg.backend");
        HttpUrl target = base == null || base.isEmpty() ? null : HttpUrl.parse(base);
        if (target == null || !url.host().endsWith(".example")) {
            return url;
        }
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = redirect(request.url());
        return chain.proceed(url == request.url() ? request : request.newBuilder().url(url).build());
    }
}
