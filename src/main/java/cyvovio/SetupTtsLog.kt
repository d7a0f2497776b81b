/*
 * Supplies the constant text "setupTTS" as a lazily built log message.
 */
package cyvovio

internal object SetupTtsLog : () -> String {
    override fun invoke(): String = "setupTTS"
}
