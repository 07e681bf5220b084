// Stand-in for Firebase Crashlytics' CommonUtils (not served by Maven Central): only the root check.
package com.google.firebase.crashlytics.internal.common;

import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * Device checks.
 */
public class CommonUtils {
    private static final String[] SU_PATHS = {"/system/xbin/su", "/system/bin/su", "/system/app/Superuser.apk"};

    /**
     * True for a build signed with test keys or when a su binary or Superuser.apk is installed.
     */
    public static boolean isRooted(Context context) {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
