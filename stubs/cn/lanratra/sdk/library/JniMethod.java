package cn.lanratra.sdk.library;

import android.content.Context;

/**
 * Stand-in for the beauty SDK's native licence check. Its native library can't be had, so no key
 * can be checked: every key, given or not, is refused.
 */
public class JniMethod {
    /** The code TiSDK gives a refused licence. */
    private static final int REFUSED = -102;

    /**
     * @return REFUSED, whatever the key
     */
    public static int init(String encryptKey, Context context, String packageName) {
        return REFUSED;
    }
}
