/*
 * Checks that the SDK refuses both licence keys with code -102: the online key through the
 * callback given to init, and the offline key as the return value of initOffline.
 */
package cn.lanratra.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import cn.lanratra.sdk.bean.InitStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TiSDKTest {

    @Test
    public void theLicenceIsRefusedOnlineAndOffline() {
        Context context = RuntimeEnvironment.getApplication();
        final InitStatus[] online = new InitStatus[1];
        // Single-element arrays let the lambdas record what they receive, since a captured local
        // must be effectively final.
        final boolean[] notified = new boolean[1];
        TiSDK.addObserver((observable, arg) -> notified[0] = true);

        TiSDK.init("app-key", context, result -> online[0] = result);
        // The init result is delivered on the main looper, so online[0] stays null until the
        // looper is idled.
        ShadowLooper.idleMainLooper();

        assertEquals(-102, online[0].getCode());
        // Observers hear only of an accepted licence.
        assertFalse(notified[0]);
        assertEquals(-102, TiSDK.initOffline("offline-key", context).getCode());
    }
}
