/*
 * Lazily formats a marker add-or-update exception as log text.
 */
package app.map2

internal class ExceptionLogMessage(val exception: Throwable) : () -> String {

    override fun invoke(): String = buildString {
        append("addOrUpdateMarker: exception=")
        append(this@ExceptionLogMessage.exception)
    }
}
