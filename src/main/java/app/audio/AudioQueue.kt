package app.audio

/**
 * A recorded voice message that can be played back through the audio output: its voice packets
 * (as received, `[header][varint session][varint sequence][varint length][payload]`), the position
 * playback starts from and the position reached.
 */
interface AudioQueue {
    /** Index of the packet playback has reached. */
    var playPosition: Int

    /** Index of the packet playback starts from. */
    fun getSeekPosition(): Int

    fun getMsgId(): Int

    fun deleteAudio()

    fun getAudio(): List<ByteArray?>
}
