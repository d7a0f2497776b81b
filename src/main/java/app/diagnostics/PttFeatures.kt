package app.diagnostics

import cq.l_2

/**
 * Device and session features for PTT, grouped as providers, observable streams and actions.
 */
interface PttFeatures {

    data class User(val id: Int, val name: String, val online: Boolean)

    // Providers
    val batteryLevel: l_2<Int>
    val serverUrl: String
    val isActive: Boolean

    // Observables
    fun observeCallState(): l_2<CallState>
    fun observeDisplayState(): l_2<CallState>
    fun observeChannels(): l_2<List<String>>
    fun observeOnline(): l_2<Boolean>
    fun observeGroups(): l_2<List<String>>
    /**
     * Each item pairs a name with a boolean event.
     */
    fun observeUsers(): l_2<Pair<String, BooleanEvent>>
    fun observeVersion(): l_2<Pair<Int, String>>
    fun observeHost(): l_2<String?>
    fun observeUsername(): l_2<String?>
    fun observeSelectedUser(): l_2<User>
    fun observeUserSelection(): l_2<User>

    // Actions
    fun connect()
    fun disconnect()
    fun start()
    fun stop()
    fun pause()
    fun resetState()
    /**
     * A null key code is allowed.
     */
    fun sendKey(keyCode: Char?)
    fun pttDown()
    fun pttUp()
    fun setVolume(volume: Int)
    fun searchUsers(query: String): l_2<List<User>>
}
