/*
 * Builds the log text on invoke by prefixing the failure message.
 */
package app.profile

class ProfileUpdateFailedLog(val message: String) : () -> Any {

    override fun invoke(): Any = buildString {
        append("onProfileUpdateFailed: ")
        append(message)
    }
}
