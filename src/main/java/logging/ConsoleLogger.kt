package logging

/**
 * Starts at INFO, so isLoggable rejects every level below INFO.
 */
public class ConsoleLogger : BaseLogger(Level.INFO) {

    // Messages passed here are discarded.
    public fun log(level: Level, msg: String) {
    }
}
