/*
 * When invoked, builds the error log text for a failed avatar image update, with its cause.
 */
package app.userprofile2

internal class AvatarUpdateFailedMessage(private val cause: Throwable) : () -> String {
    override operator fun invoke() = buildString {
        append("Error updating avatar image: ")
        append(cause)
    }
}
