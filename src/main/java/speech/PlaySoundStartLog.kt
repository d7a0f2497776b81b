/*
 * A log-text supplier that yields "playSound start=true" or "playSound start=false" from enabled.
 */
package speech

class PlaySoundStartLog(
    val enabled: Boolean
) : () -> String {

    override fun invoke(): String {
        return "playSound start=" + enabled
    }
}
