/*
 * Gives each thread its own SimpleDateFormat for the stored pattern, created on that thread's
 * first get(), because SimpleDateFormat keeps mutable state.
 */
package app.gateway;

import java.text.SimpleDateFormat;

public final class DateFormatThreadLocal extends ThreadLocal<SimpleDateFormat> {

    public final String pattern;

    public DateFormatThreadLocal(String pattern) {
        this.pattern = pattern;
    }

    @Override
    public final SimpleDateFormat initialValue() {
        return new SimpleDateFormat(pattern);
    }

}
