/*
 * Returns the same fixed "reconnectRest begin" label text on every invocation, for use as log
 * message text.
 */
package app.di

object ReconnectRestBeginLabel : () -> String {
    override fun invoke(): String = "reconnectRest begin"
}
