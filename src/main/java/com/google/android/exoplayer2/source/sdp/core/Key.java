/*
 * Recognises key text that is either the word "prompt" or one of clear, base64 or uri followed by
 * a colon and a value, returning an empty Key for a match and null otherwise.
 */
package com.google.android.exoplayer2.source.sdp.core;

import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Key {

    public static final Pattern a = Pattern.compile("(prompt)|(clear|base64|uri):\\s*(\\S+)", Pattern.CASE_INSENSITIVE);

    /**
     * Both arguments are discarded, so the parsed method and value are not kept.
     */
    public Key(@KeyType String type, String uri) { }

    public Key() {
    }

    @Nullable
    public static Key a(String key) {
        try {
            Matcher matcher = a.matcher(key);
            if (matcher.find()) {
                @KeyType
                String type = matcher.group(1) != null ? matcher.group(1) : matcher.group(2);
                // The switch compares exactly, so capitalised text such as "URI:x" matches the
                // pattern, misses every case and returns null.
                switch (type) {
                    case "uri":
                    case "clear":
                    case "base64":
                        String uri = matcher.group(3).trim();
                        return new Key(type, uri);
                    case "prompt":
                        return new Key();
                }
            }
        } catch (Exception ignored) { }
        return null;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface KeyType{}
}
