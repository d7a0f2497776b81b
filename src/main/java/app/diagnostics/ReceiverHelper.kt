package app.diagnostics

import alerts.AlertRepository
import android.content.Intent
import android.widget.Toast
import announcements.Announcer
import audio.MuteService
import bridge.ChannelViewModelListener.ButtonAssignment
import bridge.ChannelViewModelListener.ChannelInfo
import bridge.ChannelViewModelListener.HardwareButton
import callflow.CallStateMachine
import channel.ChannelManager
import channelcontrol.ChannelService
import com.norvivex.flex.IntentFactory
import com.norvivex.flex.Settings
import com.norvivex.flex.features.fdx_call.domain.sip.CalroVelStateMachineImpl
import com.norvivex.flex.novatek.R
import com.norvivex.flex.service.NorvivexService
import com.norvivex.flex.service.hardware.mediabutton.RsmWarningDialog
import connection.ConnectionMonitor
import core.AppContext
import app.dialog.DialogManager
import emergency.EmergencyController
import emergency.EmergencyService
import externalbuttons.ExternalIntents
import fdx.FdxCallService
import features.Feature
import groupcall.GroupCallService
import groupcall.GroupCallStateMachine
import welsafen.WelsaFenService
import logging.ErrorReport
import logging.Logger
import mainmenu.MainMenuService
import mapping.HardwareMapping
import features.map.actions.MapFeature
import messages.MessagePlayer
import messaging.MessagingFeature
import model.Targets
import network.ConnectionState
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import platform.Broadcasts
import platform.ContextActions
import platform.FeatureToggles
import privatecall.PrivateCallController
import privatecallfsm.PrivateCallStateMachine
import ptt.PttController
import pttstatus.PttStatus
import pttstatus.PttStatusSource
import rsm.RsmIntents
import selection.SelectionRepository
import services.BoundService
import services.BoundServiceAccessor
import services.ServiceAccessor
import statemachine.Event
import storage.KeyValueStore
import usersearch.UserSearchService
import app.util.DeviceIds
import app.util.IntentUtils
import app.util.MainThread
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.internal.operators.completable.CompletableError

/** Bridges [ChannelViewModelListener] callbacks to the app's channel, call, PTT and settings modules. */
class ReceiverHelper : ChannelViewModelListener, KoinComponent {

    val sessionStore: BoundServiceAccessor<out BoundService> = get(parameters = { parametersOf() })

    private val rsmIntentService: BoundServiceAccessor<out BoundService> by inject(parameters = { parametersOf() })
    private val externalIntentService: BoundServiceAccessor<out BoundService> by inject(parameters = { parametersOf() })
    val fdxController: FdxController by inject()
    val intentFactory: IntentFactory by inject()
    private val connectionState: ConnectionMonitor by inject()
    val messagePlayer: MessagePlayer by lazy { AppContext.component(MessagePlayer::class.java) }
    val channelManager: ChannelManager by lazy { AppContext.component(ChannelManager::class.java) }
    val deviceProfile: SelectionRepository by lazy { AppContext.component(SelectionRepository::class.java) }
    val keyEventChannel: ServiceAccessor<ChannelService> by lazy { ServiceAccessor(ChannelService::class.java) }
    val emergencyController: EmergencyController by lazy { EmergencyController() }
    val callStateChannel: ServiceAccessor<PrivateCallController> by lazy { ServiceAccessor(PrivateCallController::class.java) }
    private val sipCallChannel: ServiceAccessor<FdxCallService> by lazy { ServiceAccessor(FdxCallService::class.java) }
    private val sipSessionRef: BoundServiceAccessor<out GroupCallService> by inject(parameters = { parametersOf() })
    private val muteChannel: ServiceAccessor<MuteService> by lazy { ServiceAccessor(MuteService::class.java) }
    val pttController: PttController by lazy { AppContext.component(PttController::class.java) }
    private val miveNixSource: PttStatusSource by lazy { AppContext.component(PttStatusSource::class.java) }
    private val ttsEngine: Announcer by lazy { AppContext.component(Announcer::class.java) }
    private val userSearchChannel: ServiceAccessor<UserSearchService> by lazy { ServiceAccessor(UserSearchService::class.java) }
    val settings: Settings by lazy { AppContext.component(Settings::class.java) }
    val callStateMachine: CallStateMachine by lazy { AppContext.component(CallStateMachine::class.java) }
    private val navigationController: ServiceAccessor<MainMenuService> by lazy { ServiceAccessor(MainMenuService::class.java) }
    private val nfcChannel: ServiceAccessor<WelsaFenService> by lazy { ServiceAccessor(WelsaFenService::class.java) }
    val primaryChannelSource: BoundServiceAccessor<out BoundService> by inject(parameters = { parametersOf() })
    val secondaryChannelSource: BoundServiceAccessor<out BoundService> by inject(parameters = { parametersOf() })
    private val rsmConnection: BoundServiceAccessor<out BoundService> by inject(parameters = { parametersOf() })
    private val dialogManager: DialogManager by lazy { AppContext.component(DialogManager::class.java) }
    private val emergencyAlerts: AlertRepository by inject()

    override fun observeIsMuted(): Observable<Boolean> {
        Logger.d { "observeIsMuted" }
        // switchMap follows the latest emergency service, and distinctUntilChanged drops repeated
        // equal values.
        return emergencyController.observeEmergencyService().switchMap { it.observeMuted() }.distinctUntilChanged()
    }

    override fun getSelectedChannelName(): String {
        val manager = KeyValueStore::class.java
        // A missing stored name is returned as an empty string instead of null.
        val flow = AppContext.component(manager).getString("slk")
        return flow ?: ""
    }

    override fun getChannelNameFlow(): Observable<String> {
        return channelManager.observeChannelUpdates().map { it.name }
    }

    override fun isPttEnabled(): Boolean {
        return settings.isPttEnabled()
    }

    override fun isUserTalking(): Boolean {
        // Argument 2 is passed to the controller as-is.
        return pttController.isTalking(2)
    }

    override fun getPttStates(): Observable<Pair<String, MiveNix>> {
        return miveNixSource.observeStatuses().map { (name, status) ->
            val stateType = when (status) {
                PttStatus.OFF -> MiveNix.PTT_OFF
                PttStatus.ON -> MiveNix.PTT_ON
                PttStatus.BLOCKED -> MiveNix.PTT_BLOCKED
            }
            name to stateType
        }
    }

    override fun getConnection(): Observable<ConnectionState> {
        return connectionState.observeConnection()
    }

    override fun hasFeature(): Boolean {
        return pttController.isAvailable()
    }

    override fun isKyoceraAssigned(): Boolean {
        return settings.prefs.getBoolean("kyocera_buttons_assigned", false)
    }

    /**
     * Any mapping other than NOT_ASSIGNED or LONG_PRESS throws IllegalStateException.
     */
    override fun getPttMode(): ButtonAssignment {
        val mapping = settings.getLongPressMapping()
        return when (mapping) {
            HardwareMapping.Action.NOT_ASSIGNED -> ButtonAssignment.NOT_ASSIGNED
            HardwareMapping.Action.LONG_PRESS -> ButtonAssignment.PTT_LONG_PRESS
            else -> error("Unknown custom hardware mapping value $mapping")
        }
    }

    /**
     * Any mapping other than NOT_ASSIGNED or SHORT_PRESS throws IllegalStateException.
     */
    override fun getShortPressMode(): ButtonAssignment {
        val mapping = settings.getShortPressMapping()
        return when (mapping) {
            HardwareMapping.Action.NOT_ASSIGNED -> ButtonAssignment.NOT_ASSIGNED
            HardwareMapping.Action.SHORT_PRESS -> ButtonAssignment.PTT_SHORT_PRESS
            else -> error("Unknown custom hardware mapping value $mapping")
        }
    }

    override fun postToast(text: String) {
        // The toast is posted to the main thread, so callers may invoke this from any thread.
        MainThread.post {
            ContextActions.showToast(AppContext.context(), text, Toast.LENGTH_SHORT)
        }
    }

    override fun getDeviceId(): String {
        return DeviceIds.getDeviceId(AppContext.context())
    }

    override fun getChannelInfo(): ChannelInfo {
        return ChannelInfo(deviceProfile.getSelected().id, deviceProfile.getSelected().name)
    }

    override fun getString(resId: Int, vararg formatArgs: Any): String {
        return AppContext.context().getString(resId, *formatArgs)
    }

    override fun handleKeyIntent(flag: String): Boolean {
        Logger.d { "flag $flag" }
        // The flag must equal one ';'-separated entry exactly. Substrings do not match.
        val result = settings.isKeyIntentsEnabled() && flag in settings.getKeyIntents().split(";")
        if (result) {
            Logger.d { "flag accepted" }
            sessionStore.withService { it.trigger() }
        }
        return result
    }

    override fun handleRsmIntent(intent: Intent): Boolean {
        // Throws NullPointerException for an intent without an action, before the bypass check, so
        // such intents are never reported as accepted.
        intent.action!!
        val intentAsString = IntentUtils.toLogString(intent)
        // Under bypass, every intent is reported as accepted, but the RSM service is not
        // triggered.
        if (RsmIntents.bypassFilter) {
            Logger.d { "rsm intent filter bypassed" }
            return true
        }
        // Acceptance needs both device support and an exact match of the intent's log string with
        // one ';'-separated configured entry.
        val accepted = Targets.supportsHardwareIntents(deviceProfile.getSelected()) &&
                intentAsString in settings.getCustomHardwareIntents().split(";")
        if (accepted) {
            Logger.d { "rsm intent accepted ${intent.action}" }
            rsmIntentService.withService { it.trigger() }
        }
        return accepted
    }

    override fun handleExternalIntent(intent: Intent): Boolean {
        intent.action!!
        val intentAsString = IntentUtils.toLogString(intent)
        // Under bypass, every intent is accepted, but the external-intent service is not
        // triggered.
        if (ExternalIntents.bypassFilter) {
            Logger.d { "external intent filter bypassed" }
            return true
        }
        val accepted = settings.isExternalIntentsEnabled() &&
                intentAsString in settings.getExternalIntents().split(";")
        if (accepted) {
            Logger.d { "external intent accepted ${intent.action}" }
            externalIntentService.withService { it.trigger() }
        }
        return accepted
    }

    override fun sendIntent(intent: Intent) {
        Broadcasts.send(AppContext.context(), intent)
    }

    override fun hasPendingActions(): Boolean {
        // True while a message plays or one is still queued.
        return messagePlayer.isPlaying() || messagePlayer.hasQueued()
    }

    override fun getEmergencyChannel(): Observable<Boolean> {
        // Uses only the first started value, defaulting to false, and the first alerts-enabled
        // value. It emits a single true when both hold. Otherwise it completes without emitting.
        return ServiceAccessor(EmergencyService::class.java).observeService()
            .switchMap { it.observeStarted() }
            .first(false)
            .toObservable()
            .switchMap { emStarted: Boolean ->
                emergencyAlerts.observeAlertsEnabled().firstElement().toObservable()
                    .map { enabled -> emStarted && enabled }
                    .filter { it }
            }
    }

    override fun onPttDown(keyCode: Int) {
        Logger.d { "pttDown $keyCode" }
        // Because of the short-circuit &&, the broadcast in hardwareButtonIntentSent is sent only
        // on devices that support hardware intents and only for sources 1, 2 and 4. Sources 1 and
        // 4 map to the Bluetooth action and 2 to the RSM action. For example, keyCode 2 sends
        // RSM_PTT_DOWN, while keyCode 5 sends nothing and goes straight to the PTT controller.
        val shouldBypassKeyEventChannel = Targets.supportsHardwareIntents(deviceProfile.getSelected()) &&
                keyCode in listOf(1, 2, 4) &&
                hardwareButtonIntentSent(
                    if (keyCode in listOf(1, 4)) {
                        HardwareButton.BT_PTT_DOWN
                    } else {
                        HardwareButton.RSM_PTT_DOWN
                    }
                )

        if (shouldBypassKeyEventChannel) {
            Logger.d { "pttDown handled $keyCode" }
            return
        }
        pttController.onPttButton(true, keyCode)
    }

    override fun onPttUp(keyCode: Int) {
        Logger.d { "pttUp $keyCode" }
        // Same source rules as onPttDown. Up and down must choose the same BT or RSM family, or a
        // press could be intercepted on one edge but not the other.
        val shouldBypassKeyEventChannel = Targets.supportsHardwareIntents(deviceProfile.getSelected()) &&
                keyCode in listOf(1, 2, 4) &&
                hardwareButtonIntentSent(
                    if (keyCode in listOf(1, 4)) {
                        HardwareButton.BT_PTT_UP
                    } else {
                        HardwareButton.RSM_PTT_UP
                    }
                )

        if (shouldBypassKeyEventChannel) {
            Logger.d { "pttUp handled $keyCode" }
            return
        }
        pttController.onPttButton(false, keyCode)
    }

    override fun onPttOn() {
        Logger.d { "pttOn" }
        // An active full-duplex call makes these on/off events no-ops. The FDX state is consulted
        // only when the FDX feature is enabled.
        if (FeatureToggles.isEnabled(Feature.FDX)) {
            Logger.d { "pttOn fdx=${fdxController.isActive()}" }
            if (fdxController.isActive()) {
                Logger.w { "pttOn ignored during fdx call" }
                return
            }
        }
        // Source code 6 identifies presses that arrive through this on/off path rather than as key
        // events.
        pttController.onPttButton(true, 6)
    }

    override fun onPttOff() {
        Logger.d { "pttOff" }
        if (FeatureToggles.isEnabled(Feature.FDX)) {
            Logger.d { "pttOff fdx=${fdxController.isActive()}" }
            if (fdxController.isActive()) {
                Logger.w { "pttOff ignored during fdx call" }
                return
            }
        }
        pttController.onPttButton(false, 6)
    }

    override fun onSosDown(keyCode: Int, silent: Boolean) {
        Logger.d { "sosDown $keyCode" }
        // Same source rules as onPttDown. An intercepted SOS press never reaches the emergency
        // controller.
        val shouldBypassKeyEventChannel = Targets.supportsHardwareIntents(deviceProfile.getSelected()) &&
                keyCode in listOf(1, 2, 4) &&
                hardwareButtonIntentSent(
                    if (keyCode in listOf(1, 4)) {
                        HardwareButton.BT_SOS_DOWN
                    } else {
                        HardwareButton.RSM_SOS_DOWN
                    }
                )

        if (shouldBypassKeyEventChannel) {
            Logger.d { "sosDown handled $keyCode" }
            return
        }
        // Sources 5 and 6 start the emergency as coming from an external device. Every other
        // source that was not intercepted counts as local.
        val fromExternalDevice = keyCode in listOf(5, 6)
        emergencyController.startEmergency(fromExternalDevice, silent)
    }

    /**
     * Release is evaluated as if from source 1, so on devices that support hardware intents the
     * BT_SOS_UP broadcast is always attempted before the emergency is stopped.
     */
    override fun onSosUp() {
        // SOS release is always reported for source 1
        if (Targets.supportsHardwareIntents(deviceProfile.getSelected()) &&
            1 in listOf(1, 2, 4) &&
            hardwareButtonIntentSent(if (1 in listOf(1, 4)) HardwareButton.BT_SOS_UP else HardwareButton.RSM_SOS_UP)
        ) {
            Logger.d { "sosUp handled" }
            return
        }
        emergencyController.stopEmergency()
        Logger.d { "sosUp" }
    }

    override fun onNfcTag(tagId: String) {
        nfcChannel.withService { feature ->
            if (settings.isNfcDebounceEnabled()) {
                val lastScan = settings.prefs.getString("last_nfc_scan_tag", null)
                // The last scan is stored as "timestamp;tag". The split is limited to 2, so a tag
                // containing ';' keeps its remainder. A missing, blank or unparsable value becomes
                // (-1, ""), so the next scan is accepted.
                val (lastTimestamp, lastTag) = lastScan?.takeIf { it.isNotBlank() && ';' in it }
                    ?.let {
                        try {
                            val parts = it.split(';', limit = 2)
                            parts.first().toLong() to parts.last()
                        } catch (e: Exception) {
                            null
                        }
                    }
                    ?: (-1L to "")

                // The same tag scanned again within a second is ignored
                val timeSinceLastScan = System.currentTimeMillis() - lastTimestamp
                // The comparison is strict, so a rescan at exactly 1000 ms is still ignored.
                // Example: last accepted "5000;A". Tag A at 5800 is dropped (800 ms), tag A at
                // 6001 is accepted, and tag B at 5100 is accepted. Ignored scans do not update the
                // stored value, so the window always runs from the last accepted scan.
                val isNewTag = lastTag != tagId || timeSinceLastScan > 1_000L

                if (isNewTag) {
                    // The scan is stored before the feature handles it, so a repeat arriving while
                    // the feature is still working is already debounced.
                    settings.setLastNfcScan(System.currentTimeMillis() to tagId)
                    feature.onTagScanned(tagId)
                }
            } else {
                // With debouncing off, every scan reaches the feature, including immediate
                // repeats.
                feature.onTagScanned(tagId)
            }
        }
    }

    override fun onWelsaFenScanFailed(error: String) {
        val message = AppContext.context().getString(R.string.guard_tour_tts_scan_failed)
        ttsEngine.announce(message)
        if (error.isNotBlank()) {
            postToast(error)
        }
    }

    /**
     * Always broadcasts the button action first, whether or not the result is true. Returns true
     * when the hardware-intent filter is bypassed, or when the device supports hardware intents
     * and this action's log string is one of the ';'-separated custom hardware intents. True tells
     * the caller that the press went out as an intent and must not be handled locally.
     */
    fun hardwareButtonIntentSent(button: HardwareButton): Boolean {
        val action = when (button) {
            HardwareButton.BT_PTT_DOWN -> "com.norvivex.intent.action.BT_PTT_DOWN"
            HardwareButton.BT_PTT_UP -> "com.norvivex.intent.action.BT_PTT_UP"
            HardwareButton.BT_SOS_DOWN -> "com.norvivex.intent.action.BT_SOS_DOWN"
            HardwareButton.BT_SOS_UP -> "com.norvivex.intent.action.BT_SOS_UP"
            HardwareButton.BT_CH_DOWN -> "com.norvivex.intent.action.BT_CH_DOWN"
            HardwareButton.BT_CH_UP -> "com.norvivex.intent.action.BT_CH_UP"
            HardwareButton.RSM_PTT_DOWN -> "com.norvivex.intent.action.RSM_PTT_DOWN"
            HardwareButton.RSM_PTT_UP -> "com.norvivex.intent.action.RSM_PTT_UP"
            HardwareButton.RSM_SOS_DOWN -> "com.norvivex.intent.action.RSM_SOS_DOWN"
            HardwareButton.RSM_SOS_UP -> "com.norvivex.intent.action.RSM_SOS_UP"
            HardwareButton.RSM_CH_DOWN -> "com.norvivex.intent.action.RSM_CH_DOWN"
            HardwareButton.RSM_CH_UP -> "com.norvivex.intent.action.RSM_CH_UP"
        }
        // The intent carries only an action, so its log string is what gets matched against the
        // configured list.
        val intent = Intent().setAction(action)
        Broadcasts.sendSecure(AppContext.context(), intent)

        if (RsmIntents.bypassFilter) {
            Logger.d { "hardware button skipped" }
            return true
        }
        intent.action!!
        val intentAsString = IntentUtils.toLogString(intent)
        return Targets.supportsHardwareIntents(deviceProfile.getSelected()) &&
                intentAsString in settings.getCustomHardwareIntents().split(";")
    }

    override fun getChannelSwitch(channelType: Int, position: Int): Completable {
        // Valid pairs are (type 0, position 0) for primary, (0, 1) for secondary and (1, 0) for
        // RSM. Any other pair yields a Completable that fails with IllegalArgumentException
        // instead of throwing here.
        return when (channelType == 0 && position == 0) {
            true -> primaryChannelSource.observeService().flatMapCompletable { it.connect() }
            else -> when (channelType == 0 && position == 1) {
                true -> secondaryChannelSource.observeService().flatMapCompletable { it.connect() }
                else -> when (channelType == 1 && position == 0) {
                    true -> rsmConnection.observeService().flatMapCompletable { it.connect() }
                    else -> CompletableError(IllegalArgumentException())
                }
            }
        }
    }

    override fun getChannelSwitchRelease(channelType: Int, position: Int): Completable {
        // Uses the same pair mapping as getChannelSwitch, so a switch and its release act on the
        // same source.
        return when (channelType == 0 && position == 0) {
            true -> primaryChannelSource.observeService().flatMapCompletable { it.disconnect() }
            else -> when (channelType == 0 && position == 1) {
                true -> secondaryChannelSource.observeService().flatMapCompletable { it.disconnect() }
                else -> when (channelType == 1 && position == 0) {
                    true -> rsmConnection.observeService().flatMapCompletable { it.disconnect() }
                    else -> CompletableError(IllegalArgumentException())
                }
            }
        }
    }

    fun selectChannelTarget(target: Int) {
        // Targets other than 0 and 1 are ignored silently.
        when (target) {
            0 -> primaryChannelSource.withService { it.trigger() }
            1 -> secondaryChannelSource.withService { it.trigger() }
        }
    }

    override fun onPrimaryTargetSelected(pressed: Boolean) {
        Logger.d { "primaryTarget $pressed" }
        // The pressed state is only logged. Press and release both trigger the target.
        selectChannelTarget(0)
    }

    override fun onSecondaryTargetSelected(pressed: Boolean) {
        Logger.d { "secondaryTarget $pressed" }
        selectChannelTarget(1)
    }

    override fun setVolume(level: Int) {
        Logger.d { "setVolume $level" }
        channelManager.setVolume(level)
    }

    override fun setVolumeUp() {
        Logger.d { "volumeUp" }
        keyEventChannel.withService { relay ->
            ttsEngine.announceChannel(relay.channels.getCurrentChannel()?.name ?: "")
        }
    }

    override fun setVolumeDown() {
        Logger.d { "volumeDown" }
        emergencyController.cancelEmergency()
    }

    override fun onOpenSettings() {
        Logger.d { "openSettings" }
        keyEventChannel.withService { it.openSettings() }
    }

    override fun changeChannelTo(channel: Int) {
        Logger.d { "channelTo $channel" }
        // The channel number is 1-based and -1 means no channel. Example: 3 selects index 2.
        if (channel != -1) {
            channelManager.selectChannelAt(channel - 1)
        }
    }

    override fun stopCall() {
        Logger.d { "stopCall" }
        keyEventChannel.withService { it.stopCall() }
    }

    override fun stopEmergency() {
        emergencyController.stopEmergency()
        Logger.d { "stopEmergency" }
    }

    override fun openHistoryList() {
        Logger.d { "openHistoryList" }
        sendAppAction("com.norvivex.flex.app.OPEN_HISTORY_LIST")
    }

    override fun openUserList() {
        Logger.d { "openUserList" }
        sendAppAction("com.norvivex.flex.app.OPEN_USER_LIST")
    }

    override fun openUserListSearch() {
        Logger.d { "openUserListSearch" }
        userSearchChannel.withService { it.openSearch() }
    }

    override fun openMainMenu() {
        Logger.d { "openMainMenu" }
        navigationController.withService { it.openMainMenu() }
    }

    override fun openMainMenuDirect() {
        sendAppAction("com.norvivex.flex.app.OPEN_MAIN_MENU")
    }

    override fun closeMainMenu() {
        sendAppAction("com.norvivex.flex.app.CLOSE_MAIN_MENU")
    }

    override fun openOverflowMenu() {
        sendAppAction("com.norvivex.flex.app.CLEAR_BACK_STACK")
    }

    override fun showMyNorvivexApp() {
        sendAppAction("com.norvivex.flex.app.OPEN_MYTASSTA")
    }

    override fun onCallIntent() {
        Logger.d { "onCallIntent" }
        // The call request is fired before the optional emergency cancel. The cancel is done only
        // when the setting asks for it.
        callStateMachine.fire(CallRequestEvent())
        if (settings.isCancelEmergencyOnCall()) {
            emergencyController.cancelEmergency()
        }
    }

    override fun lockPrevention(lock: Boolean) {
        Logger.d { "lockPrevention" }
        // Starts an emergency marked as external, and the lock flag is passed as the silent
        // argument.
        emergencyController.startEmergency(true, lock)
    }

    override fun handleCallState() {
        Logger.d { "callState" }
        // States other than the three call kinds do nothing. The order matters only if a state
        // matches more than one type; the first matching branch wins.
        when (callStateMachine.currentState()) {
            is PrivateCallStateMachine.CallState -> callStateChannel.withService { it.hangUp() }
            is CalroVelStateMachineImpl.BaseSessionState -> sipCallChannel.withService { it.hangUp() }
            is GroupCallStateMachine.CallState -> sipSessionRef.withService { it.hangUp() }
        }
    }

    override fun handleCallAction() {
        Logger.d { "callAction" }
        // Dispatches the same way as handleCallState, but accepts instead of hanging up.
        when (callStateMachine.currentState()) {
            is PrivateCallStateMachine.CallState -> callStateChannel.withService { it.accept() }
            is CalroVelStateMachineImpl.BaseSessionState -> sipCallChannel.withService { it.accept() }
            is GroupCallStateMachine.CallState -> sipSessionRef.withService { it.accept() }
        }
    }

    override fun onCallButton() {
        Logger.d { "callButton" }
        // A private call takes precedence. Otherwise the last call is redialled only when no call
        // is active.
        if (callStateMachine.currentState() is PrivateCallStateMachine.CallState) {
            callStateChannel.withService { it.toggle() }
        } else if (!callStateMachine.isCallActive()) {
            callStateMachine.startLastCall()
        }
    }

    override fun onChannelUp(keyCode: Int) {
        // When the press is intercepted, only a log line is written and the channel does not
        // change.
        Logger.d { "channelUp $keyCode" }
        // Sources 1 and 4 report as Bluetooth buttons, 2 as RSM
        val shouldBypassKeyEventChannel = Targets.supportsHardwareIntents(deviceProfile.getSelected()) &&
                keyCode in listOf(1, 2, 4) &&
                hardwareButtonIntentSent(
                    if (keyCode in listOf(1, 4)) {
                        HardwareButton.BT_CH_UP
                    } else {
                        HardwareButton.RSM_CH_UP
                    }
                )

        if (shouldBypassKeyEventChannel) {
            Logger.d { "channelUp handled $keyCode" }
        } else {
            // Sources 5 and 6 set the flag passed to the channel change. All other non-intercepted
            // sources pass false.
            val isVolumeUp = keyCode in listOf(5, 6)
            keyEventChannel.withService { relay ->
                relay.changeChannelUp(isVolumeUp)
            }
        }
    }

    override fun onChannelDown(keyCode: Int) {
        Logger.d { "channelDown $keyCode" }
        val shouldBypassKeyEventChannel = Targets.supportsHardwareIntents(deviceProfile.getSelected()) &&
                keyCode in listOf(1, 2, 4) &&
                hardwareButtonIntentSent(
                    if (keyCode in listOf(1, 4)) {
                        HardwareButton.BT_CH_DOWN
                    } else {
                        HardwareButton.RSM_CH_DOWN
                    }
                )

        if (shouldBypassKeyEventChannel) {
            Logger.d { "channelDown handled $keyCode" }
        } else {
            // Same source rule as onChannelUp.
            val isVolumeUp = keyCode in listOf(5, 6)
            keyEventChannel.withService { relay ->
                relay.changeChannelDown(isVolumeUp)
            }
        }
    }

    override fun saveKnobSettings() {
        // This flag is what isKyoceraAssigned later reads, and it is never reset here.
        settings.prefs.edit().putBoolean("kyocera_buttons_assigned", true).apply()
    }

    override fun onKnobModeChanged(channelMode: Boolean) {
        Logger.d { "knobMode $channelMode" }
        if (channelMode) {
            ContextActions.showToast(AppContext.context(), "Knob Channel Control", Toast.LENGTH_SHORT)
        } else {
            ContextActions.showToast(AppContext.context(), "Knob Volume Control", Toast.LENGTH_SHORT)
        }
    }

    override fun onMuteToggle() {
        Logger.d { "muteToggle" }
        muteChannel.withService { relay ->
            val selectedChannel = channelManager.getCurrentChannel()
            val muteController = relay.muteController
            // Without a mute controller, the toggle does nothing.
            if (muteController != null) {
                // Mute state is kept per channel id, so toggling affects only the current channel.
                val channelId = selectedChannel.id
                if (muteController.isMuted(channelId)) {
                    muteController.unmute(channelId)
                } else {
                    muteController.mute(channelId)
                }
            }
        }
    }

    override val currentStateObservable: Observable<CallStatus>
        get() {
            return callStateMachine.getCurrentStateObservable()
                .map { state -> CallStatus.from(state) }
        }

    override val onChannelStatus: Observable<Boolean>
        get() {
            // Same pattern as observeIsMuted, applied to channel status.
            return emergencyController.observeEmergencyService().switchMap { it.observeChannelStatus() }.distinctUntilChanged()
        }

    override fun observeEmergencyActive(): Observable<Boolean> {
        // Only changes of the active flag are emitted.
        return emergencyController.observeEmergencyService()
            .switchMap { it.observeState() }
            .map { it.isActive }
            .distinctUntilChanged()
    }

    override fun observeChannelList(): Observable<List<Triple<Int, String, Boolean>>> {
        // startWith gives an immediate emission. Each change of the current channel rebuilds the
        // whole list from getChannels, so selection flags stay consistent.
        return channelManager.observeCurrentChannel().startWith(channelManager.getCurrentChannel())
            .flatMap {
                Observable.fromIterable(channelManager.getChannels())
                    .map { channel -> Triple(channel.id, channel.name, channel.isSelected) }
                    .toList()
                    .toObservable()
            }
    }

    override fun sendBroadcast(action: String) {
        Broadcasts.send(AppContext.context(), Intent(action))
    }

    override fun canNavigate(): Boolean {
        // Defaults to false when the preference was never set.
        return settings.prefs.getBoolean("use_hw_intents_yellow", false)
    }

    override fun isHeadsUpEnabled(): Boolean {
        return settings.isHeadsUpEnabled()
    }

    override fun openMyNorvivexApp() {
        // NEW_TASK is needed when starting from a non-activity context. CLEAR_TASK replaces any
        // existing task, so the app opens fresh.
        val intent = intentFactory.createMainIntent(AppContext.context())
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        AppContext.context().startActivity(intent)
    }

    override fun openMessaging() {
        Logger.d { "openMessaging" }
        val intent = intentFactory.createMainIntent(AppContext.context())
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("feature", MessagingFeature::class.java.canonicalName)
        AppContext.context().startActivity(intent)
    }

    override fun openMap() {
        Logger.d { "openMap" }
        val intent = intentFactory.createMainIntent(AppContext.context())
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("feature", MapFeature::class.java.canonicalName)
        AppContext.context().startActivity(intent)
    }

    override fun showRsmWarning() {
        Logger.d { "showRsmWarning" }
        // Checked first so repeated warnings never stack a second dialog.
        if (!dialogManager.isShowing(RsmWarningDialog::class.java)) {
            dialogManager.show(RsmWarningDialog::class.java)
        }
    }

    override fun playNextMessage() {
        Logger.d { "playNextMessage" }
        messagePlayer.playNext()
    }

    override fun replayMessage() {
        Logger.d { "replayMessage" }
        messagePlayer.replay()
    }

    override fun startDirectCall() {
        Logger.d { "startDirectCall" }
        val intent = Intent()
        intent.setAction("com.norvivex.api.call.user")
        intent.putExtra("direct", true)
        Broadcasts.sendSecure(AppContext.context(), intent)
    }

    override fun callDispatcher() {
        Logger.d { "callDispatcher" }
        // A failed check is reported through ErrorReport and not rethrown, so callers never see
        // the exception.
        try {
            check("Dispatcher" == "Dispatcher") { "Unexpected dispatcher name Dispatcher" }
            val intent = Intent()
            intent.setAction("com.norvivex.api.call.user")
            intent.putExtra("name", "Dispatcher")
            Broadcasts.sendSecure(AppContext.context(), intent)
        } catch (e: IllegalStateException) {
            ErrorReport(e)
        }
    }

    override fun logout(userInitiated: Boolean) {
        val context = AppContext.context()
        val intent = Intent(context, NorvivexService::class.java)
        // A user-initiated logout uses a different action than an API-driven one, so the service
        // can tell them apart.
        intent.setAction(if (userInitiated) "tasstaclient.action.LOGOUT" else "com.norvivex.api.logout")
        IntentUtils.startService(context, intent)
    }

    fun sendAppAction(action: String) {
        val intent = Intent()
        intent.setAction(action)
        ContextActions.sendAppAction(AppContext.context(), intent)
    }

    class CallRequestEvent : Event

}
