/*
 * Reads the engine's speech state at call time, e.g. "speakMessage active=false".
 */
package speech

class SpeakMessageLog(
    val speech: SpeechPlayerImpl
) : () -> String {

    override fun invoke(): String {
        return "speakMessage active=" + speech.speech.isSpeechOn()
    }
}
