package app.wear

import unnamed.LogBuilder

/**
 * Deferred message for a failed multi-value write.
 */
class SendValuesFailedLog(val error: Exception) : () -> Any {
    override operator fun invoke(): Any {
        return LogBuilder.start("sendValues failed: ").append(error).toString()
    }
}
