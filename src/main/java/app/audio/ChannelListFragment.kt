package app.audio

/**
 * The microphone side of the voice path as [AudioInput] offers it: read recorded samples, stop
 * ([flush]) and start ([release]) recording, set the source up, and report readiness and recorder state.
 */
interface ChannelListFragment {
    fun readSamples(samples: ShortArray?, count: Int): Int
    fun flush()
    fun configure(audioSource: Int, sampleRate: Int, wiredHeadsetOn: Boolean)
    fun release()
    fun isReady(): Boolean
    fun getState(): Int
}
