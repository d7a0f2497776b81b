/*
 * True when the device's API level is at least the given level; on API 23, level 26 gives false.
 */
package compat;

import android.os.Build;

public final class SdkVersions {
    public static final boolean isApiLevelAtLeast(int level) {
        return Build.VERSION.SDK_INT >= level;
    }
}
