package cn.lanratra.sdk.common;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the beauty SDK's set-up step (its name is obfuscated; see TiSDK): it makes the
 * folders the SDK keeps its models, stickers, gifts and watermarks in.
 */
public class c {

    public static void a(Context context) {
        for (String folder : new String[]{cn.lanratra.sdk.a.b(context), cn.lanratra.sdk.a.c(context),
                cn.lanratra.sdk.a.e(context), cn.lanratra.sdk.a.i(context)}) {
            new File(folder).mkdirs();
        }
    }
}
