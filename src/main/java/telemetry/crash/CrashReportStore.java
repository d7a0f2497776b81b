/*
 * Holds what crash reporting shares: preferences, the telemetry client that CrashResponseListener
 * unregisters from, a set of sent names, a map from crash events to their files, and an array of
 * crash files walked by a cursor that starts at 0.
 */
package telemetry.crash;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.mapbox.android.telemetry.CrashEvent;
import com.mapbox.android.telemetry.MapboxTelemetry;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;

public final class CrashReportStore {
    public final SharedPreferences prefs;
    public final MapboxTelemetry telemetryClient;
    public final HashSet<String> sentNames = new HashSet<>();
    public final HashMap<CrashEvent, File> crashFiles = new HashMap<>();

    public File[] files;
    public int index;

    @VisibleForTesting
    public CrashReportStore(@NonNull SharedPreferences prefs, @NonNull MapboxTelemetry telemetryClient, File[] files) {
        this.prefs = prefs;
        this.telemetryClient = telemetryClient;
        this.files = files;
        this.index = 0;
    }
}
