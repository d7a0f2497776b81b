/*
 * Lazily builds a "sendValue failed" log text from the stored exception when invoked.
 */
package app.wear

class SendValueFailedLog(val error: Exception) : () -> Any {
    override operator fun invoke(): Any {
        return StringBuilder("sendValue failed: ").append(error).toString()
    }
}
