package cn.lanratra.sdk;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the beauty SDK's settings class (its name is obfuscated; see TiSDK): the log flag,
 * the sticker, gift and watermark URLs, and the folders the SDK keeps its files in. The SDK hides
 * its own strings in classes like this one; nothing of them is decoded here, and the folder names
 * are the stand-in's own.
 */
public class a {
    /** Debug log on or off (TiSDK.setLog). */
    public static boolean a;
    /** Sticker URL. The URLs start empty, so TiSDK fills only those not set before. */
    public static String b = "";
    /** Sticker icon URL. */
    public static String c = "";
    /** Gift URL. */
    public static String d = "";
    /** Gift icon URL. */
    public static String e = "";
    /** Watermark URL. */
    public static String f = "";
    /** Watermark icon URL. */
    public static String g = "";

    /**
     * @return what the licence is checked against: the app's package name
     */
    public static String a(Context context) {
        return context.getPackageName();
    }

    /**
     * @return the model folder
     */
    public static String b(Context context) {
        return folder(context, "model");
    }

    /**
     * @return the sticker folder
     */
    public static String c(Context context) {
        return folder(context, "sticker");
    }

    /**
     * @return the gift folder
     */
    public static String e(Context context) {
        return folder(context, "gift");
    }

    /**
     * @return the watermark folder
     */
    public static String i(Context context) {
        return folder(context, "watermark");
    }

    private static String folder(Context context, String name) {
        return new File(new File(context.getFilesDir(), "tisdk"), name).getPath();
    }
}
