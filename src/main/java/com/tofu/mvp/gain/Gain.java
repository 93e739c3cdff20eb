package com.tofu.mvp.gain;

import android.app.Activity;
import android.app.ProgressDialog;

import com.alibaba.fastjson.JSONException;
import com.tofu.mvp.gain.exception.ExceptionHandler;
import com.tofu.mvp.gain.exception.UnKnowException;
import com.tofu.mvp.util.ActivityManager;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Sends the app's Retrofit requests. {@link #option()} builds one client per API interface; models get
 * their API through {@link com.tofu.mvp.MvpNote}, so each request they send carries the model's lifecycle
 * keys, and {@link #cancel(Class)} drops the requests still in flight under a key when its screen goes.
 */
public final class Gain {

    private static final Map<Class<?>, Config> CONFIGS = new ConcurrentHashMap<>();
    /** Lifecycle key to the requests in flight under it; guarded by itself. */
    private static final Map<Class<?>, Set<DisposableObserver<?>>> REQUESTS = new HashMap<>();
    /** Old lifecycle key to the key that took its requests over. */
    private static final Map<Class<?>, Class<?>> TAKE_OVERS = new ConcurrentHashMap<>();
    private static volatile OkHttpClient firstClient;
    /**
     * The session cookies, shared by every client: a client that sends no login of its own (the second API
     * base's) is known to the server by the cookie its replies to the first client set.
     */
    private static final CookieJar COOKIES = new CookieJar() {
        private final List<Cookie> cookies = new CopyOnWriteArrayList<>();

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> received) {
            for (Cookie cookie : received) {
                cookies.removeIf(old -> old.name().equals(cookie.name()) && old.domain().equals(cookie.domain()));
                cookies.add(cookie);
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> matching = new ArrayList<>();
            for (Cookie cookie : cookies) {
                if (cookie.expiresAt() <= System.currentTimeMillis()) {
                    cookies.remove(cookie);
                } else if (cookie.matches(url)) {
                    matching.add(cookie);
                }
            }
            return matching;
        }
    };
    private static volatile Class<?> firstApi;
    /** One loading dialog serves all running load() requests; touched on the main thread only. */
    private static ProgressDialog loadingDialog;
    private static int loadingCount;

    private Gain() {
    }

    public static Option option() {
        return new Option();
    }

    public static <T> void exe(Observable<T> observable, Callback<T> callback) {
        send(observable, callback, false);
    }

    /**
     * As {@link #exe}, with a modal loading dialog over the top screen while the request runs.
     */
    public static <T> void load(Observable<T> observable, Callback<T> callback) {
        send(observable, callback, true);
    }

    /**
     * Requests under oldKey, now and from now on, live under newKey instead.
     */
    public static void takeOverLifecycleToNewKey(Class<?> oldKey, Class<?> newKey) {
        synchronized (REQUESTS) {
            TAKE_OVERS.put(oldKey, newKey);
            Set<DisposableObserver<?>> moved = REQUESTS.remove(oldKey);
            if (moved != null) {
                requests(newKey).addAll(moved);
            }
        }
    }

    /**
     * Ends every take-over into newKey; cancels nothing, and may be called again.
     */
    public static void cancelTakeOverLifecycle(Class<?> newKey) {
        TAKE_OVERS.values().removeIf(newKey::equals);
    }

    /**
     * Cancels the requests in flight under a lifecycle key; their callbacks are not called.
     */
    public static void cancel(Class<?> key) {
        Set<DisposableObserver<?>> cancelled;
        synchronized (REQUESTS) {
            cancelled = REQUESTS.remove(key);
        }
        if (cancelled != null) {
            for (DisposableObserver<?> request : cancelled) {
                request.dispose();
                unregister(request);
            }
        }
    }

    /**
     * An instance of an API interface whose requests carry the given lifecycle keys. The client is looked
     * up at each call, so a later {@link Option#build()} for the same interface takes effect.
     */
    public static <A> A service(Class<A> api, Class<?>[] keys) {
        return api.cast(Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api}, new ApiHandler(api, keys)));
    }

    /**
     * The client of the first API interface configured (with the app's interceptors), as last built, for
     * requests made outside Retrofit; null before any.
     */
    public static OkHttpClient client() {
        return firstClient;
    }

    private static <T> void send(Observable<T> observable, Callback<T> callback, boolean loading) {
        Tagged<T> tagged = observable instanceof Tagged ? (Tagged<T>) observable : null;
        Observable<T> chain = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        if (loading) {
            chain = chain.doOnSubscribe(d -> showLoading()).doFinally(Gain::hideLoading);
        }
        Request<T> request = new Request<>(callback, tagged == null ? null : tagged.config);
        if (tagged != null) {
            synchronized (REQUESTS) {
                for (Class<?> key : tagged.keys) {
                    Class<?> owner = TAKE_OVERS.get(key);
                    requests(owner == null ? key : owner).add(request);
                }
            }
        }
        chain.subscribe(request);
    }

    private static Set<DisposableObserver<?>> requests(Class<?> key) {
        return REQUESTS.computeIfAbsent(key, k -> new HashSet<>());
    }

    private static void unregister(DisposableObserver<?> request) {
        synchronized (REQUESTS) {
            REQUESTS.values().removeIf(set -> set.remove(request) && set.isEmpty());
        }
    }

    private static void showLoading() {
        if (loadingCount++ == 0) {
            Activity activity = ActivityManager.getInstance().peekActivity();
            if (activity != null && !activity.isFinishing()) {
                loadingDialog = new ProgressDialog(activity);
                loadingDialog.setCancelable(false);
                loadingDialog.show();
            }
        }
    }

    private static void hideLoading() {
        if (--loadingCount == 0 && loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private static String message(Throwable e) {
        if (e instanceof SocketTimeoutException) {
            return "网络连接超时";
        }
        if (e instanceof IOException) {
            return "网络连接失败";
        }
        if (e instanceof JSONException) {
            return "数据解析错误";
        }
        return e.getMessage() == null || e.getMessage().isEmpty() ? "网络错误" : e.getMessage();
    }

    /**
     * Builds the client for one or more API interfaces; a later build for the same interface replaces it.
     */
    public static final class Option {

        private final List<Class<?>> apis = new ArrayList<>();
        private final OkHttpClient.Builder http = new OkHttpClient.Builder();
        private String baseUrl;
        private Integer okCode;
        private ExceptionHandler.OnExceptionCallback exceptionCallback;

        private Option() {
        }

        public Option api(Class<?> api) {
            apis.add(api);
            return this;
        }

        public Option baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /**
         * The success value of a top-level "code" in reply bodies; any other value fails the request.
         */
        public Option okCode(int okCode) {
            this.okCode = okCode;
            return this;
        }

        public Option setConnectOutTime(int seconds) {
            http.connectTimeout(seconds, TimeUnit.SECONDS);
            return this;
        }

        public Option addInterceptor(Interceptor interceptor) {
            http.addInterceptor(interceptor);
            return this;
        }

        /**
         * Sees every failure of this client's requests before their callbacks.
         */
        public Option setExceptionInterceptor(ExceptionHandler.OnExceptionCallback exceptionCallback) {
            this.exceptionCallback = exceptionCallback;
            return this;
        }

        public void build() {
            // Last, so the redirect sees the URL the app's own interceptors made.
            OkHttpClient client = http.addInterceptor(HostRedirect.INSTANCE).cookieJar(COOKIES).build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(new FastJsonConverterFactory(okCode))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            Config config = new Config(retrofit, exceptionCallback);
            for (Class<?> api : apis) {
                CONFIGS.put(api, config);
            }
            // A later build of the first interface (the launcher configures the app again) replaces its client.
            if (firstApi == null) {
                firstApi = apis.get(0);
            }
            if (apis.contains(firstApi)) {
                firstClient = client;
            }
        }
    }

    private static final class Config {

        final Retrofit retrofit;
        final ExceptionHandler.OnExceptionCallback exceptionCallback;

        Config(Retrofit retrofit, ExceptionHandler.OnExceptionCallback exceptionCallback) {
            this.retrofit = retrofit;
            this.exceptionCallback = exceptionCallback;
        }
    }

    /**
     * A request of a model's API, marked with the model's lifecycle keys and the client it goes through.
     */
    private static final class Tagged<T> extends Observable<T> {

        final Observable<T> source;
        final Class<?>[] keys;
        final Config config;

        Tagged(Observable<T> source, Class<?>[] keys, Config config) {
            this.source = source;
            this.keys = keys;
            this.config = config;
        }

        @Override
        protected void subscribeActual(Observer<? super T> observer) {
            source.subscribe(observer);
        }
    }

    private static final class ApiHandler implements InvocationHandler {

        private final Class<?> api;
        private final Class<?>[] keys;

        ApiHandler(Class<?> api, Class<?>[] keys) {
            this.api = api;
            this.keys = keys;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            Config config = CONFIGS.get(api);
            if (config == null) {
                return new Tagged<>(Observable.error(new IllegalStateException("Gain has no client for " + api)),
                        keys, null);
            }
            try {
                return new Tagged<>((Observable<?>) method.invoke(config.retrofit.create(api), args), keys, config);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
    }

    private static final class Request<T> extends DisposableObserver<T> {

        private final Callback<T> callback;
        private final Config config;

        Request(Callback<T> callback, Config config) {
            this.callback = callback;
            this.config = config;
        }

        @Override
        public void onNext(T response) {
            unregister(this);
            callback.onSuccess(response);
        }

        @Override
        public void onError(Throwable e) {
            unregister(this);
            Throwable error = e instanceof HttpException
                    ? new UnKnowException(((HttpException) e).code(), e.getMessage()) : e;
            if (config != null && config.exceptionCallback != null && config.exceptionCallback.handlerException(error)) {
                return;
            }
            callback.onFailed(message(error));
        }

        @Override
        public void onComplete() {
            unregister(this);
        }
    }
}
