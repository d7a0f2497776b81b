/*
 * Supplies a constant skip message as a deferred log string.
 */
package app.audio2

internal object InitSoundPoolSkipLog : () -> String {
    override fun invoke(): String = "initSoundPool skip"
}
