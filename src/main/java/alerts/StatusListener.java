/*
 * Receives a GREY, YELLOW or RED level per index, and can be reset.
 */
package alerts;

public interface StatusListener {
    void reportLevel(int index, Level level);
    void reset();
    enum Level {
        GREY, YELLOW, RED
    }
}
