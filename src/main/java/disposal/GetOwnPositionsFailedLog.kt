/*
 * Lazily builds the log message for a failed position lookup.
 */
package disposal

class GetOwnPositionsFailedLog(private val error: Throwable): () -> Any? {
    override fun invoke() = "getOwnPositions failed with error: $error"
}
