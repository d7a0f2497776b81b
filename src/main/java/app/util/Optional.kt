package app.util

/**
 * A value that may be absent, so a stream can carry "nothing yet" as an item: [value] is null
 * when absent.
 */
data class Optional<T>(val value: T?)
