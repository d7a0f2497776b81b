/*
 * Supplies a constant skip message as a deferred log line.
 */
package app.audio2

internal object PlayEventSoundSkipLog : () -> String {
    override fun invoke(): String = "<=playEventSound skip on gsm or external app call"
}
