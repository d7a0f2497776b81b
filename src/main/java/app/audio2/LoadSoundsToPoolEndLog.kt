/*
 * Supplies a constant end-marker string as a deferred log message.
 */
package app.audio2

internal object LoadSoundsToPoolEndLog : () -> String {
    override fun invoke(): String = "<=loadSoundsToPool"
}
