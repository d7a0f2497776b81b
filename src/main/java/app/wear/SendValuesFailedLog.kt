/*
 * Lazily builds a "sendValues failed" log text from the stored exception when invoked.
 */
package app.wear

class SendValuesFailedLog(val error: Exception) : () -> Any {
    override operator fun invoke(): Any {
        return StringBuilder("sendValues failed: ").append(error).toString()
    }
}
