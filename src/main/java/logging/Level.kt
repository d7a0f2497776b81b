package logging

/**
 * Logging levels of [BaseLogger], lowest first: a logger passes a level at or above its own.
 */
enum class Level {
    FINER,
    INFO,
}
