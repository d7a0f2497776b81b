/*
 * Returns the same fixed "reconnectRest end" label text on every invocation, for use as log
 * message text.
 */
package app.di

object ReconnectRestEndLabel : () -> String {
    override fun invoke(): String = "reconnectRest end"
}
