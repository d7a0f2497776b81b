/*
 * Contract for the PTT state shared with the watch: three observable streams for channel, PTT and
 * emergency changes, plus setters that push state out. The default methods are aliases for other
 * members, so the watch-side names and the core names reach the same streams and calls.
 */
package app.wear

import io.reactivex.Observable

interface WearPttEvents {
    val channelId: Observable<Int>
    val pttActive: Observable<Boolean>
    val emergencyActive: Observable<Boolean>
    fun setChannels(channels: List<Triple<Int, String, Boolean>>)
    fun setSelectedChannel(id: Int)
    fun setUser(state: Int, name: String)
    fun setChannelId(id: Int)
    fun setUserState(state: Int)
    fun setEmergencyState(countdown: Int)
    fun setPttPressed(pressed: Boolean)
    fun refresh()
    fun setUserStatus(name: String, state: Int)
    fun clear()

    /** The names the watch presenter (BleServicePresenter) uses for the members above. */
    fun observePttPressed(): Observable<Boolean> = pttActive

    fun observeChannelEvents(): Observable<Int> = channelId

    fun observeOutgoingEmergencyEvents(): Observable<Boolean> = emergencyActive

    /**
     * setConnected and setPttPressed are one call, so both update the same pressed state.
     */
    fun setConnected(connected: Boolean) = setPttPressed(connected)

    fun start() = refresh()
}
