package app.wear

import unnamed.LogBuilder

/**
 * Deferred message for a failed single-value write.
 */
class SendValueFailedLog(val error: Exception) : () -> Any {
    override operator fun invoke(): Any {
        return LogBuilder.start("sendValue failed: ").append(error).toString()
    }
}
