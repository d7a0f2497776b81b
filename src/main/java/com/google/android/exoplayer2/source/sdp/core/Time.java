/*
 * Holds start and stop times and converts time values that may end in a day, hour, minute or
 * second suffix into seconds.
 */
package com.google.android.exoplayer2.source.sdp.core;

import java.util.regex.Pattern;

public class Time {

    /**
     * Captures two numbers, each with an optional unit letter, such as "0 0" or "3600 7d".
     */
    public static final Pattern c = Pattern.compile("(\\d+[d|h|m|s]?)\\s*(\\d+[d|h|m|s]?)", Pattern.CASE_INSENSITIVE);

    // start time
    public long a;
    // stop time
    public long b;

    public Time(long start, long end) {
        this.a = start;
        this.b = end;
    }

    // Converts a value with an optional d/h/m/s unit suffix into seconds.
    public static long a(String duration) {
        // The unit is chosen by the last character: "1d" gives 86400, "2h" gives 2 × 3600 = 7200,
        // and both "90" and "90s" give 90.
        if (duration.endsWith("d"))
            return Integer.parseInt(duration.replace('d', ' ').trim()) * 86400;
        if (duration.endsWith("h"))
            return Integer.parseInt(duration.replace('h', ' ').trim()) * 3600;
        if (duration.endsWith("m"))
            return Integer.parseInt(duration.replace('m', ' ').trim()) * 60;
        return Long.parseLong(duration.replace('s', ' ').trim());
    }
}
