/*
 * Builds the log line "importBeaconsFromFile failed: " followed by the error's toString.
 */
package app.beacon5

class ImportBeaconsFailureMessage(
    private val error: Throwable
) : () -> String {
    override fun invoke() = buildString {
        append("importBeaconsFromFile failed: ")
        append(error)
    }
}
