/*
 * Contract for a push-to-talk backend. It gives battery, server and activity providers, and
 * streams of call state, channels, groups, users, connection, version, host and user selection. It
 * also gives commands for connection lifecycle, PTT keying, keys, volume and user search.
 */
package app.diagnostics

import io.reactivex.Observable
import mivenix.MiveNix

interface PttFeatures {

    /**
     * This is the item type for searchUsers and for both selected-user streams.
     */
    data class PttUser(val userId: Int, val userName: String, val isOnline: Boolean)

    // Providers
    val batteryLevel: Observable<Int>
    val serverUrl: String
    val isActive: Boolean

    // Observables
    fun observeCallState(): Observable<CallState>
    fun observeDisplayState(): Observable<CallState>
    fun observeChannels(): Observable<List<String>>
    fun observeOnline(): Observable<Boolean>
    fun observeGroups(): Observable<List<String>>
    fun observeUsers(): Observable<Pair<String, MiveNix>>

    /** observeUsers under the name the watch presenter (BleServicePresenter) uses. */
    fun observeStatuses(): Observable<Pair<String, MiveNix>> = observeUsers()
    fun observeVersion(): Observable<Pair<Int, String>>
    fun observeHost(): Observable<String?>
    fun observeUsername(): Observable<String?>
    fun observeSelectedUser(): Observable<PttUser>
    fun observeUserSelection(): Observable<PttUser>

    // Actions
    fun connect()
    fun disconnect()
    fun start()
    fun stop()
    fun pause()
    fun resetState()
    fun sendKey(keyCode: Char?)
    fun pttDown()
    fun pttUp()
    fun setVolume(volume: Int)
    /**
     * Unlike the other actions, this returns a stream of results.
     */
    fun searchUsers(query: String): Observable<List<PttUser>>
}
