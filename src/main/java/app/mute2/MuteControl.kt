/*
 * Muting and unmuting users and channels, asking for the mute state, and starting or stopping.
 */
package app.mute2

interface MuteControl {
    fun muteUser(id: Int)
    fun unmuteUser(id: Int)
    fun muteChannel(id: Int)
    fun unmuteChannel(id: Int)
    fun isMuted(id: Int): Boolean

    fun start()
    fun stop()
}
