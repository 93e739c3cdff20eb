package payapp;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the pay apps (Alipay, WeChat Pay), which take an order from the app, let the user
 * pay it and answer whether it was paid. Neither can be had here, and a purchase may not pass
 * unpaid, so every order is answered unpaid. Only code among the tests may set it to answer paid.
 */
public final class PayApp {
    /** Whether orders are answered paid; false but where a test sets it. */
    static boolean paid;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private PayApp() {
    }

    /**
     * Takes the order and answers on the main thread, as the pay apps do once the user is done.
     */
    public static void pay(Activity activity, String order, final Callback callback) {
        final boolean answer = paid;
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(answer);
            }
        });
    }

    public interface Callback {
        void onResult(boolean paid);
    }
}
