/*
 * Returns the same fixed "reconnectRest" label text on every invocation, for use as log message
 * text.
 */
package app.di

object ReconnectRestLabel : () -> String {
    override fun invoke(): String = "reconnectRest"
}
