/*
 * Wraps free-form information text, keeping the first matched run of characters, trimmed.
 */
package com.google.android.exoplayer2.source.sdp.core;

import androidx.annotation.Nullable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Information {

    /**
     * Dot does not match line terminators, so only text up to a line break is captured; empty
     * input does not match and yields null.
     */
    public static final Pattern b = Pattern.compile("(.+)", Pattern.CASE_INSENSITIVE);

    // session information text
    public String a;

    public Information(String info) {
        this.a = info;
    }

    @Nullable
    public static Information a(String information) {
        try {
            Matcher matcher = b.matcher(information);
            if (matcher.find()) {
                return new Information(matcher.group(1).trim());
            }
        } catch (Exception ignored) { }
        return null;
    }
}
