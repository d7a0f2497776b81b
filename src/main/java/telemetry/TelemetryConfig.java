/*
 * Immutable holder of a context, a fixed SDK name and version string, and the caller's set of
 * extra keys.
 */
package telemetry;

import android.content.Context;

import java.util.Set;

public final class TelemetryConfig {
    public final Context context;

    public final String sdkName;

    public final String sdkVersion;

    public final Set<String> extraKeys;

    public TelemetryConfig(Context context, Set<String> whitelistKeys) {
        this.context = context;
        sdkName = "com.mapbox.android.telemetry";
        sdkVersion = "8.1.0-okhttp3";
        // Stores the caller's set reference itself, so later changes to it show here.
        extraKeys = whitelistKeys;
    }
}
