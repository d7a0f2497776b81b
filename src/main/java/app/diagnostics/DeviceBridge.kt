package app.diagnostics

import io.reactivex.Observable
import mivenix.MiveNix

/**
 * What a PTT device's own screens (Telo300K) ask of the program: call and channel state, PTT
 * presses, battery, contact search and the search screen. CalroVelPresenter is the one
 * implementation and is handed out as PttFeatures (ProviderFactory, RoutePlannerDefinition), so
 * the PttFeatures members answer from the members below; the battery level is PttFeatures' own.
 * UserViewModel calls stop() when it starts watching the call and connect() when it is cleared,
 * so those two start and stop the FDX watch.
 */
interface DeviceBridge : PttFeatures {

    data class Contact(val id: Int, val name: String, val online: Boolean)

    fun startCalroVel()
    fun stopCalroVel()
    fun stopCalls()
    fun acceptCalroVel()
    fun endCalroVel()
    fun endBrideVel()
    fun isCalroVelActive(): Boolean
    fun observeCalroVelState(): Observable<CallState>
    fun brideVelState(): Observable<CallState>
    fun observeIncomingCall(): Observable<Contact>
    fun observeIncomingCalroVel(): Observable<Contact>
    fun onOutgoingCall(userId: Int)
    fun pressPtt()
    fun releasePtt()
    fun observePttStates(): Observable<Pair<String, MiveNix>>
    fun observeCharging(): Observable<Boolean>
    fun observeProfileTitle(): Observable<String>
    fun observeChannelName(): Observable<String>
    fun observeCurrentChannel(): Observable<Pair<Int, String>>
    fun observeChannelUserNames(): Observable<List<String>>
    fun observeUserNames(): Observable<List<String>>
    fun searchContacts(query: String): Observable<List<Contact>>
    fun openSearch(firstSymbol: Char?)
    fun getVersion(): String

    override val serverUrl: String
        get() = getVersion()

    override val isActive: Boolean
        get() = isCalroVelActive()

    override fun observeCallState(): Observable<CallState> = observeCalroVelState()

    override fun observeDisplayState(): Observable<CallState> = brideVelState()

    override fun observeChannels(): Observable<List<String>> = observeUserNames()

    override fun observeGroups(): Observable<List<String>> = observeChannelUserNames()

    override fun observeOnline(): Observable<Boolean> = observeCharging()

    override fun observeUsers(): Observable<Pair<String, MiveNix>> = observePttStates()

    override fun observeVersion(): Observable<Pair<Int, String>> = observeCurrentChannel()

    override fun observeHost(): Observable<String?> = observeChannelName().map<String?> { it }

    override fun observeUsername(): Observable<String?> = observeProfileTitle().map<String?> { it }

    override fun observeSelectedUser(): Observable<PttFeatures.PttUser> =
        observeIncomingCall().map { PttFeatures.PttUser(it.id, it.name, it.online) }

    override fun observeUserSelection(): Observable<PttFeatures.PttUser> =
        observeIncomingCalroVel().map { PttFeatures.PttUser(it.id, it.name, it.online) }

    override fun searchUsers(query: String): Observable<List<PttFeatures.PttUser>> =
        searchContacts(query).map { contacts -> contacts.map { PttFeatures.PttUser(it.id, it.name, it.online) } }

    override fun stop() = startCalroVel()

    override fun connect() = stopCalroVel()

    override fun disconnect() = stopCalls()

    override fun start() = acceptCalroVel()

    override fun pause() = endBrideVel()

    override fun resetState() = endCalroVel()

    override fun sendKey(keyCode: Char?) = openSearch(keyCode)

    override fun pttDown() = pressPtt()

    override fun pttUp() = releasePtt()

    override fun setVolume(volume: Int) = onOutgoingCall(volume)
}
