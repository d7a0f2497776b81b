/*
 * Abstract base that keeps the application context and checks, on demand, that the app holds the
 * internet, Bluetooth and location permissions it needs. checkPermissions passes the internet
 * group to a separate checker. It then passes either the legacy Bluetooth pair or the scan/connect
 * pair, chosen by SDK level, and finally applies its own location rule. The location rule only
 * applies from M onward. It throws a RuntimeException listing the permissions when neither
 * location permission is granted. Subclasses inherit a disconnect hook that only logs.
 */
package permissions;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import logging2.Logger2;

import java.util.Arrays;

import app.kontakt.internal.Preconditions;

abstract public class PermissionChecker {

    public Context context;

    public static final String[] internetPermissions = new String[]{
            Manifest.permission.INTERNET
    };

    public static final String[] bluetoothPermissions = new String[]{
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN
    };

    public static final String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    @TargetApi(Build.VERSION_CODES.S)
    public static final String[] bluetoothScanPermissions = new String[]{
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT
    };

    public PermissionChecker(Context applicationContext) {
        Preconditions.checkArgument(applicationContext != null, "Applied context instance is null");
        // Keeps the application-level context rather than the one passed in, so the checker does
        // not hold on to a shorter-lived context such as an activity.
        this.context = applicationContext.getApplicationContext();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    public final void checkPermissions() {
        app.kontakt.internal.PermissionChecker.checkPermissions(context, internetPermissions);
        // From S onward Bluetooth access is governed by the scan and connect runtime permissions,
        // so the legacy pair is checked only below S.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            app.kontakt.internal.PermissionChecker.checkPermissions(context, bluetoothPermissions);
        } else {
            app.kontakt.internal.PermissionChecker.checkPermissions(context, bluetoothScanPermissions);
        }
        // The location check runs last, after the internet and Bluetooth groups.
        checkLocationPermissions(context, locationPermissions);
    }

    public void onDisconnected() {
        // Uses the runtime subclass's simple name, so each subclass is identified in the log
        // without overriding this.
        Logger2.log(getClass().getSimpleName() + " disconnected.");
    }

    // On Marshmallow and higher at least one of the location permissions has to be granted.
    private static void checkLocationPermissions(Context context, String[] grantedPermissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Preconditions
                    .checkNotNull(context, "Context cannot be null");
            boolean isAnyPermissionGranted = false;
            // Only the first two entries are examined, so the array needs at least two elements.
            // The loop stops at the first granted one.
            for (int i = 0; i < 2; i++) {
                if (context.checkCallingOrSelfPermission(grantedPermissions[i]) == PackageManager.PERMISSION_GRANTED) {
                    isAnyPermissionGranted = true;
                    break;
                }
            }
            if (!isAnyPermissionGranted) {
                // For example, with neither fine nor coarse location granted, the message lists
                // both names through Arrays.toString.
                throw new RuntimeException(String.format("At least one of %s must be granted for Android Marshmallow or higher", Arrays.toString(grantedPermissions)));
            }
        }
    }
}
