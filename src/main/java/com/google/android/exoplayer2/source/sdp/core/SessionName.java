/*
 * Holds a session name string, with a pattern that captures any non-empty text up to a line
 * terminator.
 */
package com.google.android.exoplayer2.source.sdp.core;

import java.util.regex.Pattern;

public final class SessionName {

    public static final Pattern b = Pattern.compile("(.+)", Pattern.CASE_INSENSITIVE);

    // session name text
    public String a;

    public SessionName(String name) {
        this.a = name;
    }
}
