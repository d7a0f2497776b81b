/*
 * Lazily builds a color-parse log line from the given message text.
 */
package app.model2

internal class ColorParseLogger(private val message: String) : () -> String {
    override fun invoke(): String = StringBuilder("parseStatusMessageColor ").append(message).toString()
}
