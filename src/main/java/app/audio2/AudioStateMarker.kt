/*
 * Supplies a constant marker string used as a deferred log message.
 */
package app.audio2

internal object AudioStateMarker : () -> String {
    override fun invoke(): String = "<=audioState"
}
