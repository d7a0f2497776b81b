/*
 * Validates origin text made of a user name, two decimal numbers, "IN", an address type and an
 * optional address, returning an empty Origin only for type IP4 or IP6. Both numbers must fit in a
 * long, since a parse failure is caught and turns into null. No field is stored, so the result
 * only signals acceptance.
 */
package com.google.android.exoplayer2.source.sdp.core;

import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Origin {

    /**
     * Single whitespace characters separate the first fields while the address may follow any run
     * of whitespace; e.g. "- 1 2 IN IP4 host" matches with group 4 "IP4" and group 5 "host".
     */
    public static final Pattern a = Pattern.compile("(\\S+)\\s(\\d+)\\s(\\d+)\\sIN\\s(\\w+)(?:\\s+(\\S+))?", Pattern.CASE_INSENSITIVE);

    @Nullable
    public static Origin a(String origin) {
        try {
            Matcher matcher = a.matcher(origin);
            if (matcher.find()) {
                // the fields are validated but not kept
                if (matcher.group(4).trim().equals("IP4")) {
                    Objects.requireNonNull(matcher.group(1));
                    Long.parseLong(matcher.group(2).trim());
                    Long.parseLong(matcher.group(3).trim());
                    // Group 5 is null when no address follows, and that case is still accepted.
                    matcher.group(5);
                    return new Origin();
                }
                if (matcher.group(4).trim().equals("IP6")) {
                    Objects.requireNonNull(matcher.group(1));
                    Long.parseLong(matcher.group(2).trim());
                    Long.parseLong(matcher.group(3).trim());
                    matcher.group(5);
                    return new Origin();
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
