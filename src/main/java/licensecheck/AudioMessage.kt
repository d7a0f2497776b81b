/*
 * Holds the audio packets of a license prompt; getAudio returns them as a new list, or an empty
 * one when unset.
 */
package licensecheck

import app.audio.AudioQueue

class AudioMessage : AudioQueue {
    override var playPosition: Int = 0

    var audioPackets: List<ByteArray?>? = null

    override fun getSeekPosition(): Int = 0

    override fun getMsgId(): Int = -1

    override fun deleteAudio() {
        audioPackets = null
    }

    override fun getAudio(): List<ByteArray?> = audioPackets?.toList() ?: mutableListOf()
}
