/*
 * Holds only a pattern that captures the first single decimal digit found.
 */
package com.google.android.exoplayer2.source.sdp.core;

import java.util.regex.Pattern;

public final class ProtoVersion {
    public static final Pattern a = Pattern.compile("(\\d)", Pattern.CASE_INSENSITIVE);
}
