/*
 * When invoked, builds the error log text for a profile that failed to load, with its cause.
 */
package app.userprofile2

internal class ProfileLoadFailedMessage(private val cause: Throwable) : () -> String {
    override operator fun invoke() = buildString {
        append("Failed to populate profile: ")
        append(cause)
    }
}
