/*
 * Checks connection text for "IN", a network type and an address, and returns an empty Connection
 * only when the type is IP4 or IP6. No matched field is stored, so a caller learns only whether
 * the text was accepted.
 */
package com.google.android.exoplayer2.source.sdp.core;

import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Connection {

    public static final Pattern a = Pattern.compile("IN\\s+(\\S+)\\s+(\\S+)", Pattern.CASE_INSENSITIVE);

    @Nullable
    public static Connection a(String connection) {
        try {
            Matcher matcher = a.matcher(connection);
            if (matcher.find()) {
                // The type comparison is case-sensitive even though the pattern is not, so "in ip4
                // host" matches the pattern but returns null.
                if (matcher.group(1).trim().equals("IP4")) {
                    Objects.requireNonNull(matcher.group(2));
                    return new Connection();
                }
                if (matcher.group(1).trim().equals("IP6")) {
                    Objects.requireNonNull(matcher.group(2));
                    return new Connection();
                }
            }
        } catch (Exception ignored) { }
        return null;
    }


    @Retention(RetentionPolicy.SOURCE)
    public @interface NetType{}

    @Retention(RetentionPolicy.SOURCE)
    public @interface AddrType{}
}
