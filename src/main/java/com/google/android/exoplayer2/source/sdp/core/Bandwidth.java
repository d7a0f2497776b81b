/*
 * Reads bandwidth text made of a type, a colon and a decimal number into a type string and an int
 * value.
 */
package com.google.android.exoplayer2.source.sdp.core;

import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Bandwidth {

    /**
     * Because the parser uses find, leading text is allowed; e.g. "AS:256" gives type "AS" and
     * value 256.
     */
    public static final Pattern c = Pattern.compile("(\\S+)\\s*:\\s*(\\d+)", Pattern.CASE_INSENSITIVE);

    // bandwidth type
    @BwType
    public String a;
    // bandwidth value
    public int b;

    public Bandwidth(@BwType String bwtype, int bandwidth) {
        this.a = bwtype;
        this.b = bandwidth;
    }

    @Nullable
    public static Bandwidth a(String bandwidth) {
        // A number too large for an int makes parseInt throw, which, like null input, is caught
        // and returns null.
        try {
            Matcher matcher = c.matcher(bandwidth);
            if (matcher.find())
                return new Bandwidth(matcher.group(1).trim(), Integer.parseInt(matcher.group(2).trim()));
        } catch (Exception ignored) { }
        return null;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface BwType{}
}
