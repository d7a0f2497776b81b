/*
 * Supplies a constant start-marker string as a deferred log message.
 */
package app.audio2

internal object LoadSoundsToPoolStartLog : () -> String {
    override fun invoke(): String = "=>loadSoundsToPool"
}
