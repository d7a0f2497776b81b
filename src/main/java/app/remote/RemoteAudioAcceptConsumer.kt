package app.remote

import com.norvivex.flex.features.remote_audio.RemoteAudioFeature
import io.reactivex.functions.Consumer

/**
 * The app API's answer to a remote audio request (NorvivexApiReceiver "remote.listening"):
 * answers the waiting request of the user (userId; 0: whoever waits). always: the answer is kept
 * for later requests (stored in the preferences by the receiver).
 */
class RemoteAudioAcceptConsumer(
    val userId: Int,
    val accept: Boolean,
    val always: Boolean
) : Consumer<Any?> {

    override fun accept(t: Any?) {
        (t as RemoteAudioFeature).notifier.respond(userId, accept)
    }
}
