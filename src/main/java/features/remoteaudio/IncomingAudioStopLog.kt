package features.remoteaudio

import app.model2.UserEntry

/** Log line of a "remote_audio_stopped" command sent to [to] (IntentFeatureDispatcher); built only when logged. */
class IncomingAudioStopLog(private val to: UserEntry) : () -> String {
    override fun invoke(): String = "remote audio stopped: sent to user ${to.userId}"

    override fun toString(): String = invoke()
}
