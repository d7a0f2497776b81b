/*
 * Splits attribute text into a name and, when a colon follows the name, a trimmed value; text
 * holding only a word yields a name with no value.
 */
package com.google.android.exoplayer2.source.sdp.core;

import androidx.annotation.Nullable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Attribute {
    /**
     * The name:value alternative is tried first, so "rtpmap: 96 H264" gives name "rtpmap" and
     * value "96 H264", while a lone word such as "recvonly" fills only group 3.
     */
    public static final Pattern c = Pattern.compile("(\\w+):\\s*(.+)|(\\w+)", Pattern.CASE_INSENSITIVE);

    // attribute name
    public String a;
    // attribute value, null for a property attribute
    public String b;

    public Attribute(String name) {
        this.a = name;
    }

    public Attribute(String name, String value) {
        this.a = name;
        this.b = value;
    }

    @Nullable
    public static Attribute a(String attribute) {
        // Null input or any other failure is caught and yields null, as does text with no word
        // character at all.
        try {
            Matcher matcher = c.matcher(attribute);
            if (matcher.find()) {
                if (matcher.group(3) != null)
                    return new Attribute(matcher.group(3).trim());
                return new Attribute(matcher.group(1).trim(), matcher.group(2).trim());
            }
        } catch (Exception ignored) { }
        return null;
    }
}
