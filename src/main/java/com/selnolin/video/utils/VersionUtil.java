package com.selnolin.video.utils;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.selnolin.video.CommonAppContext;

public class VersionUtil {

    /**
     * True when the installed version name is the server's latest version or newer. Both are
     * compared part by part as numbers ("1.10" is newer than "1.9"); a missing part counts as 0.
     * Without a server version there is nothing newer to offer.
     */
    public static boolean isLatest(String version) {
        if (TextUtils.isEmpty(version)) {
            return true;
        }
        String[] latest = version.split("\\.");
        String[] installed = installedVersion().split("\\.");
        for (int i = 0; i < Math.max(latest.length, installed.length); i++) {
            int l = part(latest, i);
            int v = part(installed, i);
            if (v != l) {
                return v > l;
            }
        }
        return true;
    }

    private static String installedVersion() {
        try {
            String name = CommonAppContext.sInstance.getPackageManager()
                    .getPackageInfo(CommonAppContext.sInstance.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Leading digits of a part ("2-beta" is 2); none count as 0.
     */
    private static int part(String[] parts, int i) {
        if (i >= parts.length) {
            return 0;
        }
        String digits = parts[i].replaceAll("^(\\d*).*$", "$1");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
