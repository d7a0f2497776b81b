/*
 * Sends HTTP request log lines to the map SDK logger under one fixed tag.
 */
package app.mapbox.http;

import com.mapbox.mapboxsdk.log.Logger;

public final class HttpRequestLog {

    public static void log(int level, String message) {
        Logger.log(level, "Mbgl-HttpRequest", message);
    }

}
