/*
 * Supplies a fixed label that matches the name used in SendDetailsErrorHandler's message.
 */
package app.devicedetails

object SendDetailsTag :
    () -> String {
    override fun invoke(): String {
        return "sendDetailsToServer"
    }
}
