/*
 * Callback contract for emitting typed int events with optional extra arguments, and for
 * resetting.
 */
package app.di;

public interface EventSink {
    void emit(int type, int value, Object... args);

    void reset();
}
