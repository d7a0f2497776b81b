package messages

import app.service.ServiceHandle

/**
 * The received messages' player as ReceiverHelper's message keys use it (written from that use; no
 * built class keeps a message queue yet, and nothing calls these keys); a module of the running service.
 */
interface MessagePlayer : ServiceHandle {

    fun isPlaying(): Boolean

    fun hasQueued(): Boolean

    fun playNext()

    fun replay()
}
