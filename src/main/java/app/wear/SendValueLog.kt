package app.wear

import unnamed.LogBuilder

/**
 * Lazy log message; the string is built only when invoked.
 */
class SendValueLog(
    val path: String,
    val key: String,
    val value: Any?
) : () -> Any {
    override operator fun invoke(): Any {
        return LogBuilder.start("sendValue path=")
            .append(path)
            .append(" key=")
            .append(key)
            .append(" v=")
            .append(value)
            .toString()
    }
}
