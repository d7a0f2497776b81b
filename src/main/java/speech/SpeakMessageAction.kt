/*
 * A callback that puts the captured message, not the invoked text argument, into the player's
 * phrase text.
 */
package speech

class SpeakMessageAction(
    val speech: SpeechPlayerImpl,
    val message: String
) : (String) -> Unit {

    override fun invoke(text: String) {
        speech.speech.setPhraseText(message)
    }
}
