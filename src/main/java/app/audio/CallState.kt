package app.audio

/**
 * Voice state the decoders share (OpusAudioDecoder): the frames played in place of a voice frame
 * that cannot be decrypted, picked by the frame's sequence number. Guarded by the list's monitor.
 */
object CallState {
    val concealFrames = ArrayList<ByteArray>()
}
