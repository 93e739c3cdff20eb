package com.tofu.mvp.smart;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.gain.HostRedirect;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A refresh layout that loads its own pages: a GET of {@link #url} with the {@link #put} parameters and the
 * page number, parsed with fastjson into {@link #clazz}. A refresh asks for the first page, a load-more for
 * the page after the last one loaded; the page moves on only when a load succeeds.
 */
public class SmartView<T> extends SmartRefreshLayout {

    private static OkHttpClient plainClient;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new LinkedHashMap<>();
    private Class<T> type;
    private String url;
    private String pageKey = "p";
    private int firstPage = 1;
    private int page = 1;
    private SmartCallback<T> callback;
    private Call call;

    public SmartView(Context context) {
        super(context);
    }

    public SmartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The type the whole reply body is parsed into. */
    public SmartView<T> clazz(Class<T> type) {
        this.type = type;
        return this;
    }

    /** May already carry a query; the parameters are added to it. */
    public SmartView<T> url(String url) {
        this.url = url;
        return this;
    }

    /** A query parameter; under the page key it sets the current page instead. */
    public SmartView<T> put(String key, Object value) {
        if (key.equals(pageKey)) {
            page = Integer.parseInt(String.valueOf(value));
        } else {
            params.put(key, String.valueOf(value));
        }
        return this;
    }

    /** The page parameter's name and first value ("p" and 1 unless set); the current page goes back to it. */
    public SmartView<T> setPage(String key, int firstPage) {
        this.pageKey = key;
        this.firstPage = firstPage;
        this.page = firstPage;
        return this;
    }

    /** Takes the pages from now on; loads nothing by itself (see autoRefresh). */
    public void get(SmartCallback<T> callback) {
        this.callback = callback;
        setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                load(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                load(false);
            }
        });
    }

    /** The page of the last successful load. */
    public int getCurrentPageNo() {
        return page;
    }

    private void load(boolean refresh) {
        int target = refresh ? firstPage : page + 1;
        HttpUrl base = url == null ? null : HttpUrl.parse(url);
        if (base == null || type == null) {
            finish(refresh, false);
            return;
        }
        HttpUrl.Builder request = base.newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            request.addQueryParameter(param.getKey(), param.getValue());
        }
        request.addQueryParameter(pageKey, String.valueOf(target));
        call = client().newCall(new Request.Builder().url(request.build()).build());
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> finish(refresh, false));
            }

            @Override
            public void onResponse(Call call, Response response) {
                T body = null;
                try (ResponseBody content = response.body()) {
                    if (response.isSuccessful()) {
                        body = JSON.parseObject(content.string(), type);
                    }
                } catch (IOException | RuntimeException e) {
                    // An unreadable reply fails the load, as a network error does.
                }
                T result = body;
                main.post(() -> deliver(refresh, target, result));
            }
        });
    }

    private void deliver(boolean refresh, int target, T body) {
        if (body == null) {
            finish(refresh, false);
            return;
        }
        page = target;
        boolean noMoreData = callback.onSuccess(body, refresh);
        finish(refresh, true);
        if (noMoreData) {
            finishLoadMoreWithNoMoreData();
        }
    }

    private void finish(boolean refresh, boolean success) {
        if (refresh) {
            finishRefresh(success);
        } else {
            finishLoadMore(success);
        }
    }

    /** Gain's first client, so the app's interceptors (login token) apply here too. */
    private static synchronized OkHttpClient client() {
        if (Gain.client() != null) {
            return Gain.client();
        }
        if (plainClient == null) {
            plainClient = new OkHttpClient.Builder().addInterceptor(HostRedirect.INSTANCE).build();
        }
        return plainClient;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (call != null) {
            call.cancel();
        }
        super.onDetachedFromWindow();
    }
}
