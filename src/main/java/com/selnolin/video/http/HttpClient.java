/*
 * Lazily created singleton that configures OkGo's shared OkHttpClient builder in init and builds
 * requests against three base URLs. init binds OkGo to CommonAppContext.sInstance and sets
 * 10-second timeouts, an in-memory cookie jar and connection retry. It also adds a BASIC logging
 * interceptor and a header interceptor. Each request method appends the service to a base URL and
 * tags the request so cancel(tag) can drop it. It also adds the language value last set through
 * setLanguage.
 */
package com.selnolin.video.http;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.MemoryCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.selnolin.video.CommonAppContext;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class HttpClient {
    private String mUrl;
    private String mApiUrl;
    private String newApi;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile HttpClient sInstance;
    /**
     * Milliseconds: 10 * 1000 = 10000 ms, i.e. 10 seconds each for connect, read and write.
     */
    private static final int TIMEOUT = 10 * 1000;
    private OkHttpClient mOkHttpClient;
    /**
     * Null until setLanguage is called, so requests built earlier carry a null language value.
     */
    private String mLanguage;

    private HttpClient() {
        mUrl = "https://videoapp.example/api/public/?service=";
        mApiUrl = "https://videoapp.example/api/public/appapi/?service=";
        newApi = "https://api.videoapp.example/index.php/Index/index/";
    }

    public static HttpClient getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each creating one.
        if (sInstance == null) {
            synchronized (HttpClient.class) {
                if (sInstance == null) {
                    sInstance = new HttpClient();
                }
            }
        }
        return sInstance;
    }

    /**
     * 初始化OkGo
     */
    public void init() {
        //必须调用初始化
        OkGo.getInstance();
        OkGo.init(CommonAppContext.sInstance);

        //以下设置的所有参数是全局参数
        OkHttpClient.Builder builder = OkGo.getInstance().getOkHttpClientBuilder();
        builder.connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS);
        builder.readTimeout(TIMEOUT, TimeUnit.MILLISECONDS);
        builder.writeTimeout(TIMEOUT, TimeUnit.MILLISECONDS);
        // Cookies live only in memory and are not persisted by this store.
        builder.cookieJar(new CookieJarImpl(new MemoryCookieStore()));
        builder.retryOnConnectionFailure(true);

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor("http");
        //log打印级别，决定了log显示的详细程度
        interceptor.setPrintLevel(HttpLoggingInterceptor.Level.BASIC);
        builder.addInterceptor(interceptor);

        // Added after the logging interceptor, so the logger runs earlier in the chain and sees
        // the request before these two headers are attached.
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                return chain.proceed(chain.request().newBuilder()
                        .addHeader("Connection", "keep-alive")
                        .addHeader("referer", "http://videoapp.example").build());
            }
        });

        mOkHttpClient = builder.build();
    }

    /**
     * 统一get方法
     *
     * @param service 接口名
     * @param tag     请求的 tag
     * @return get请求实体
     */
    public GetRequest get(String service, String tag) {
        // mUrl ends in a service query parameter, so the service name becomes that parameter's
        // value. language is added as a further parameter.
        return OkGo.get(mUrl + service)
                .tag(tag)
                .params("language", mLanguage);
    }

    /**
     * 统一post方法
     *
     * @param service 接口名
     * @param tag     请求的 tag
     * @return post请求实体
     */
    public PostRequest post(String service, String tag) {
        return OkGo.post(mUrl + service)     // 请求方式和请求url
                .tag(tag)                           // 请求的 tag, 主要用于取消对应的请求
                .params("language", mLanguage);
    }

    /**
     * appapi接口，统一get方法
     *
     * @param service 接口名
     * @param tag     请求的 tag
     * @return get请求实体
     */
    public GetRequest getApi(String service, String tag) {
        return OkGo.get(mApiUrl + service)     // 请求方式和请求url
                .tag(tag)                           // 请求的 tag, 主要用于取消对应的请求
                .params("language", mLanguage);
    }

    /**
     * newApi接口，统一get方法
     *
     * @param service 接口路径
     * @param tag     请求的 tag
     * @return get请求实体
     */
    public GetRequest getNewApi(String service, String tag) {
        // newApi ends in a path rather than a query parameter, so service here is appended as a
        // path.
        return OkGo.get(newApi + service)     // 请求方式和请求url
                .tag(tag)                           // 请求的 tag, 主要用于取消对应的请求
                .params("language", mLanguage);
    }

    /**
     * 取消请求
     *
     * @param tag 请求的 tag
     */
    public void cancel(String tag) {
        // Cancels every pending OkGo request carrying this tag, i.e. the tag string passed to get,
        // post, getApi or getNewApi.
        OkGo.getInstance().cancelTag(tag);
    }

    /**
     * Read when each request is built, so a change affects only requests created afterwards.
     */
    public void setLanguage(String language) {
        this.mLanguage = language;
    }
}
