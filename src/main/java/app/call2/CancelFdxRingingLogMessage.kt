/*
 * Singleton message supplier that returns the same cancelFdxRinging text on every call.
 */
package app.call2

object CancelFdxRingingLogMessage : () -> String {
    override fun invoke(): String {
        return "cancelFdxRinging user"
    }
}
