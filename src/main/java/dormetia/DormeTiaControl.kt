/*
 * Declares per-channel listen, muted-listen and stop calls, plus overall start and stop.
 */
package dormetia

interface DormeTiaControl {
    fun startListening(channelId: Int)
    fun stopListening(channelId: Int)
    fun startListeningMuted(channelId: Int)
    fun start()
    fun stop()
}
