/*
 * When invoked, builds the error log text for a failed profile status change, with its cause.
 */
package app.userprofile2

internal class StatusSetFailedMessage(private val cause: Throwable) : () -> String {
    override operator fun invoke() = buildString {
        append("Failed to set profile status: ")
        append(cause)
    }
}
