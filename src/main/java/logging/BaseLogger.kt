/*
 * Keeps a threshold level, FINER unless given. isLoggable accepts levels comparing equal or
 * greater.
 */
package logging

public abstract class BaseLogger {

    public var level: Level = Level.FINER

    public constructor() {
    }

    public constructor(level: Level) {
        this.level = level
    }

    public fun isLoggable(lvl: Level): Boolean {
        return level.compareTo(lvl) <= 0
    }
}
