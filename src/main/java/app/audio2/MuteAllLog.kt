package app.audio2

/**
 * Logs how many sounds are active at the moment it is invoked.
 */
internal class MuteAllLog(
    private val ctrl: AudioController
): () -> String {
    override fun invoke(): String =
        "muteAll "+"${ctrl.activeSounds.size}"
}
