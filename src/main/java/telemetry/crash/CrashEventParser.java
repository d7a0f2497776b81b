/*
 * Converts crash-file JSON into a CrashEvent, building a new Gson on each call.
 */
package telemetry.crash;

import com.google.gson.JsonSyntaxException;
import com.mapbox.android.telemetry.CrashEvent;


import logging.ErrorLog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class CrashEventParser {
    public static CrashEvent parse(String crashFileString) {
        CrashEvent crashEvent = null;
        Gson mapper = (new GsonBuilder())
                .create();

        // Malformed JSON is logged and yields an empty CrashEvent rather than null, while Gson
        // itself returns null for empty input.
        try {
            crashEvent = mapper.fromJson(crashFileString, CrashEvent.class);
        } catch (JsonSyntaxException e) {
            ErrorLog.error("ErrorUtils", e.toString());
            crashEvent = new CrashEvent(null, null);
        }

        return crashEvent;
    }
}
