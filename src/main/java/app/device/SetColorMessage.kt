/*
 * Builds message text with the given color's toString when invoked.
 */
package app.device

class SetColorMessage(private val color: LedColor) : () -> Any {
    override fun invoke(): Any = "setColor $color"
}
