/*
 * Keeps one process-wide TiSDK instance that holds the application context, a single shared
 * InitStatus and the observer list used by the static entry points. Both init overloads first
 * store the context and call c.a with it, then send the app key through the singleton from
 * cn.lanratra.sdk.net.a and finish native setup in its callback. initOffline skips the request and
 * passes its key straight to JniMethod.init. An accepted response fills static fields of a that
 * are still empty, queues an observer notification and then runs native init with the returned
 * key. The setters and path getters work on those same static members of a.
 */
package cn.lanratra.sdk;

import android.content.Context;
import android.os.Handler;

import cn.lanratra.sdk.bean.InitStatus;
import cn.lanratra.sdk.common.b;
import cn.lanratra.sdk.common.c;
import cn.lanratra.sdk.library.JniMethod;
import cn.lanratra.sdk.net.AuthResult;

import com.google.gson.Gson;

import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

public class TiSDK {

    /**
     * Created when the class is first loaded, so the Handler built by its field initializer is
     * tied to the Looper of whichever thread first touches TiSDK, and that thread must have a
     * Looper.
     */
    private static TiSDK instance = new TiSDK();
    private final String tag = "TiSDK";

    private Context context;

    /**
     * One status object shared by every init path: each call overwrites its code, and initOffline
     * and the callbacks hand out this same object, not a copy.
     */
    private InitStatus initStatus = new InitStatus();
    private b observable = new b();
    private Handler handler = new Handler();

    /**
     * Returns null until one of the init methods has stored a context.
     */
    public Context a() {
        return context;
    }

    public static void addObserver(Observer observer) {
        instance.observable.addObserver(observer);
    }

    private TiSDK() {
    }

    public static TiSDK b() {
        return instance;
    }

    /**
     * Initialize TiSDK with network.
     *
     * @param appKey app key used for online authorization
     */
    public static void init(String appKey, Context context) {
        // Storing the application context keeps the singleton from holding a shorter-lived context
        // such as an Activity; it must be set here because the callback below reads it.
        instance.context = context.getApplicationContext();
        c.a(instance.context);

        // initStatus only changes inside these callback methods, so its code reflects the response
        // only after one of them has run.
        cn.lanratra.sdk.net.a.a().a(appKey, new cn.lanratra.sdk.net.a.b() {
            @Override
            public void a(String body) {
                try {
                    JSONObject result = new JSONObject(body);
                    // Only code 10001 counts as accepted; its nested body string is itself JSON
                    // and is parsed into AuthResult. Any other code sets -102 without running
                    // native init.
                    if (result.getInt("code") == 10001) {
                        body = result.getString("body");
                        AuthResult authResult = new Gson().fromJson(body, AuthResult.class);
                        // Each field is filled only when still empty, so a value set earlier
                        // through the matching setter (setStickerThumbUrl writes a.c, for example)
                        // wins over the server's.
                        if (a.c.isEmpty()) {
                            a.c = authResult.getStickerIconUrl();
                        }
                        if (a.b.isEmpty()) {
                            a.b = authResult.getStickerUrl();
                        }
                        if (a.e.isEmpty()) {
                            a.e = authResult.getGiftIconUrl();
                        }
                        if (a.d.isEmpty()) {
                            a.d = authResult.getGiftUrl();
                        }
                        if (a.g.isEmpty()) {
                            a.g = authResult.getWatermarkIconUrl();
                        }
                        if (a.f.isEmpty()) {
                            a.f = authResult.getWatermarkUrl();
                        }
                        // The notification is queued on the Handler's thread rather than sent
                        // here, so whether observers run before or after the setCode below depends
                        // on which thread runs this callback.
                        instance.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                instance.observable.notifyObservers("");
                            }
                        });
                        // Native init gets the server-supplied key, and its return value becomes
                        // the status code.
                        instance.initStatus.setCode(JniMethod.init(authResult.getEncryptKey(), instance.context, a.a(instance.context)));
                    } else {
                        // authorization rejected by the server
                        instance.initStatus.setCode(-102);
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON, or lacks code or body, still runs native
                    // init, but with a null key.
                    instance.initStatus.setCode(JniMethod.init(null, instance.context, a.a(instance.context)));
                }
            }

            @Override
            public void a() {
                // Same outcome as a parse failure: native init with a null key.
                instance.initStatus.setCode(JniMethod.init(null, instance.context, a.a(instance.context)));
            }

            // Left empty, so this path changes neither initStatus nor observers.
            @Override
            public void b() {
            }
        });
    }

    /**
     * Initialize TiSDK with network.
     *
     * @param appKey   app key used for online authorization
     * @param callback get result of initialization
     */
    public static void init(String appKey, Context context, final TiInitCallback callback) {
        // Same flow as the two-argument init, except that each path which sets the status also
        // reports it to callback.
        instance.context = context.getApplicationContext();
        c.a(instance.context);

        cn.lanratra.sdk.net.a.a().a(appKey, new cn.lanratra.sdk.net.a.b() {
            @Override
            public void a(String body) {
                try {
                    JSONObject result = new JSONObject(body);
                    if (result.getInt("code") == 10001) {
                        body = result.getString("body");
                        AuthResult authResult = new Gson().fromJson(body, AuthResult.class);
                        if (a.c.isEmpty()) {
                            a.c = authResult.getStickerIconUrl();
                        }
                        if (a.b.isEmpty()) {
                            a.b = authResult.getStickerUrl();
                        }
                        if (a.e.isEmpty()) {
                            a.e = authResult.getGiftIconUrl();
                        }
                        if (a.d.isEmpty()) {
                            a.d = authResult.getGiftUrl();
                        }
                        if (a.g.isEmpty()) {
                            a.g = authResult.getWatermarkIconUrl();
                        }
                        if (a.f.isEmpty()) {
                            a.f = authResult.getWatermarkUrl();
                        }
                        instance.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                instance.observable.notifyObservers("");
                            }
                        });
                        instance.initStatus.setCode(JniMethod.init(authResult.getEncryptKey(), instance.context, a.a(instance.context)));
                        // Called on whichever thread runs this callback, after the code is set,
                        // and it receives the shared status object.
                        callback.finish(instance.initStatus);
                    } else {
                        // authorization rejected by the server
                        instance.initStatus.setCode(-102);
                        callback.finish(instance.initStatus);
                    }
                } catch (JSONException e) {
                    instance.initStatus.setCode(JniMethod.init(null, instance.context, a.a(instance.context)));
                    callback.finish(instance.initStatus);
                }
            }

            @Override
            public void a() {
                instance.initStatus.setCode(JniMethod.init(null, instance.context, a.a(instance.context)));
                callback.finish(instance.initStatus);
            }

            // Does nothing, so callback is never invoked on this path.
            @Override
            public void b() {
            }
        });
    }

    /**
     * Initialize TiSDK with no network connection.
     *
     * @param encryptKey offline key
     * @return InitStatus init result
     */
    public static InitStatus initOffline(String encryptKey, Context context) {
        // Runs synchronously with no network request; the returned object is the shared status
        // that later init calls overwrite.
        instance.context = context.getApplicationContext();
        c.a(instance.context);

        instance.initStatus.setCode(JniMethod.init(encryptKey, instance.context, a.a(instance.context)));
        return instance.initStatus;
    }

    /**
     * Enable or disable debug log.
     *
     * @param logOn true if show log.
     */
    public static void setLog(boolean logOn) {
        // Stored in a static field, so the setting applies to the whole process.
        a.a = logOn;
    }

    /**
     * get models path
     *
     * @return model path
     */
    public static String getModelPath(Context context) {
        return a.b(context);
    }

    /**
     * get sticker path
     *
     * @return sticker path
     */
    public static String getStickerPath(Context context) {
        return a.c(context);
    }

    /**
     * get gift path
     *
     * @return gift path
     */
    public static String getGiftPath(Context context) {
        return a.e(context);
    }

    /**
     * get watermark path
     *
     * @return watermark path
     */
    public static String getWatermarkPath(Context context) {
        return a.i(context);
    }

    /**
     * Each setter writes a static field that an accepted auth response fills only when empty, so
     * values set before init are kept, while values set afterwards replace the server's.
     */
    public static void setStickerUrl(String url) {
        a.b = url;
    }

    public static void setStickerThumbUrl(String url) {
        a.c = url;
    }

    public static void setGiftUrl(String url) {
        a.d = url;
    }

    public static void setGiftThumbUrl(String url) {
        a.e = url;
    }

    public static void setWatermarkUrl(String url) {
        a.f = url;
    }

    public static void setWatermarkThumbUrl(String url) {
        a.g = url;
    }

    /**
     * Receives the shared InitStatus after its code is set, on every callback path except the
     * empty one.
     */
    public interface TiInitCallback {
        void finish(InitStatus result);
    }

}
