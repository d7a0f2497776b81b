/*
 * Supplies a constant end-marker string as a deferred log line.
 */
package app.audio2

internal object PlayEventSoundDefaultLog : () -> String {
    override fun invoke(): String = "<=playEventSound def"
}
