/*
 * Five levels; ordinal order follows declaration, with INFO before DEBUG.
 */
package logging2;

public enum LogLevel {

    VERBOSE,
    INFO,
    DEBUG,
    WARNING,
    ERROR;

    private LogLevel() {
    }

}
