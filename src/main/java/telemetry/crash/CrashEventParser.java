package telemetry.crash;

import com.google.gson.JsonSyntaxException;
import com.mapbox.android.telemetry.CrashEvent;

import json.JsonMapper;
import json.JsonMapperBuilder;

import logging.ErrorLog;

public final class CrashEventParser {
    /**
     * Malformed JSON never throws to the caller: it is logged and an event built from two nulls is
     * returned instead.
     */
    public static CrashEvent parse(String crashFileString) {
        Object crashEvent = null;
        JsonMapper mapper = (new JsonMapperBuilder())
                .build();

        try {
            crashEvent = mapper.parse(crashFileString, CrashEvent.class);
        } catch (JsonSyntaxException e) {
            ErrorLog.error("ErrorUtils", e.toString());
            crashEvent = new CrashEvent(null, null);
        }

        return (CrashEvent) crashEvent;
    }
}
