/*
 * Turns presses of hardware keys and accessories, and intents from other apps, into actions on the
 * app's PTT, emergency, channel, call, NFC, message and navigation modules, and exposes their
 * state as Rx streams. PTT, SOS and channel keys from sources 1, 2 and 4 on devices with hardware
 * intent support are first rebroadcast as a Bluetooth or RSM button intent. They stop there when
 * that intent is in the custom hardware list; otherwise they reach the PTT manager, the emergency
 * controller or the channel list controller. Incoming key, RSM and external intents are matched
 * against semicolon-separated lists from settings, and an accepted one triggers a BringToFront
 * service that reopens the main screen. Modules are fetched lazily from AppComponentHolder or
 * Koin, and the SOS-held flag lives in a companion subject that every instance shares.
 */
package app.diagnostics

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.audio2.PhoneControl
import app.audiobutton.AudioToggleController
import app.channel.DownloadTask
import app.context.FeatureHelper2
import app.di.AppComponentHolder
import app.di.component
import app.di.context
import app.channel.observeChannelUpdates
import app.channel.selectChannelAt
import app.channel.setVolume
import clients.announce
import com.norvivex.flex.novatek.R
import app.emergency3.EmergencyFeature
import app.emergency3.ThrowEmergencyAction
import app.mute.MuteActionProvider
import app.ptt4.PttManager
import app.util.DeviceIds
import app.util.IntentUtils
import app.util.MainThread
import app.util.getDeviceId
import app.pelletia.startService
import bridge.ChannelViewModelListener
import emergency.EmergencyController
import emergency.observeState
import services.BoundService
import app.config.flags.ConfigStore
import app.config.flags.getString
import app.call.openSearch
import app.diagnostics.DeviceFeatures.Assignment as ButtonAssignment
import mapping.HardwareMapping
import com.norvivex.flex.getLongPressMapping
import com.norvivex.flex.getShortPressMapping
import app.nfc.NfcFeature
import app.nfc.onTagScanned
import com.norvivex.flex.isNfcDebounceEnabled
import com.norvivex.flex.setLastNfcScan
import pttstatus.PttStatus
import pttstatus.PttStatusSource
import features.Feature
import flags.FeatureToggles
import flags.isEnabled
import app.ptt4.isTalking
import app.ptt4.isAvailable
import services.BoundServiceAccessor
import app.util.toLogString
import app.mute.muteController
import app.mute.mute
import app.mute.unmute
import clients.announceChannel
import channel.channels
import app.channel.getCurrentChannel
import com.norvivex.flex.isKeyIntentsEnabled
import com.norvivex.flex.getKeyIntents
import bridge.ChannelViewModelListener.ChannelInfo
import bridge.ChannelViewModelListener.HardwareButton
import app.context.withService
import app.dialog.DialogManager
import app.ptt4.onPttButton
import com.norvivex.flex.getCustomHardwareIntents
import com.norvivex.flex.service.hardware.mediabutton.RsmWarningDialog
import model.Targets
import rsm.RsmIntents
import externalbuttons.ExternalIntents
import com.norvivex.flex.isExternalIntentsEnabled
import com.norvivex.flex.getExternalIntents
import callrequest.CallRequestController
import channel.ChannelListController
import clients.TtsControl
import com.norvivex.flex.ComponentRegistry
import com.norvivex.flex.ErrorReport
import com.norvivex.flex.createMainIntent
import com.norvivex.flex.isPttEnabled
import com.norvivex.flex.prefs
import com.norvivex.flex.service.NorvivexService
import app.chat2.ChatFeature as MessagingFeature
import features.map.actions.MapFeature
import com.norvivex.flex.SettingsStore
import io.reactivex.Completable
import io.reactivex.Observable
import connection.ConnectionApi
import connection.ConnectionInfo
import mivenix.MiveNix
import app.model2.UserEntry
import app.provider.UserManager
import app.videocall.VideoCallFeature
import app.features.FeatureManager
import app.call.BrideVelFeature
import mivenix.DefaultRegistry
import io.reactivex.subjects.BehaviorSubject
import app.state.timed.CallCommand
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import platform.Broadcasts
import platform.ContextActions
import app.call2.CallStateMachine
import com.norvivex.flex.features.fdx_call.domain.sip.CalroVelStateMachineImpl
import com.norvivex.flex.isCancelEmergencyOnCall
import com.norvivex.flex.isHeadsUpEnabled
import calrovel.CalroVelFeature
import privatecallfsm.PrivateCallStateMachine
import alerts.AlertRepository
import app.context.observeService
import channel.openSettings
import channel.stopCall
import emergency.observeStarted
import messages.MessagePlayer

/** Bridges [ChannelViewModelListener] callbacks to the app's channel, call, PTT and settings modules. */
/*
 * It is also the app's side of the hardware keys and PTT accessories ([DeviceFeatures]): presses go to the
 * PTT manager, the SOS key to the emergency feature, channel steps to the channel list, call
 * requests to the call request controller, calls and screens through the app's own API broadcasts
 * and the main activity. Receivers made by the manifest get a new instance for every broadcast, so
 * the key state lives in the companion.
 */
class ReceiverHelper : ChannelViewModelListener, DeviceFeatures, KoinComponent {

    /**
     * Koin's inject() resolves the settings store lazily on first access. Most key and intent
     * checks below read their lists and flags from it on each call, so a changed setting applies
     * from the next press.
     */
    val settings: SettingsStore by inject()
    private val componentRegistry: ComponentRegistry by inject()
    private val callRequests: CallRequestController by inject()
    private val connectionState: ConnectionApi by inject()
    /**
     * Resolves the same ComponentRegistry type as componentRegistry. The methods that build the
     * main intent (openMyNorvivexApp, openMessaging, openMap) use this field, while openFeature
     * uses componentRegistry.
     */
    val intentFactory: ComponentRegistry by inject()
    /**
     * channelManager and deviceProfile both look up the DownloadTask component on first use.
     * channelManager serves volume, mute, channel names and channel selection; deviceProfile
     * serves the hardware intent device checks and getChannelInfo.
     */
    val channelManager: DownloadTask by lazy { AppComponentHolder.component(DownloadTask::class.java) }
    private val ttsEngine: TtsControl by lazy { AppComponentHolder.component(TtsControl::class.java) }
    val deviceProfile: DownloadTask by lazy { AppComponentHolder.component(DownloadTask::class.java) }
    /**
     * The channel list controller behind channel steps, the channel name announcement, opening
     * settings and stopping calls.
     */
    private val keyEventChannel: FeatureHelper2<ChannelListController> by lazy { FeatureHelper2(ChannelListController::class.java) }
    /**
     * Cached on first use, unlike pttManager below, which looks the module up again on every read.
     */
    val pttController: PttManager by lazy { AppComponentHolder.component(PttManager::class.java) }
    private val dialogManager: DialogManager by lazy { AppComponentHolder.component(DialogManager::class.java) }
    val emergencyController: EmergencyController by lazy { EmergencyController() }
    val fdxController: FdxController by lazy { FdxController() }
    /**
     * Source of the per-name PTT statuses that getPttStates converts.
     */
    private val miveNixSource: PttStatusSource by lazy { PttStatusSource() }
    private val nfcChannel: FeatureHelper2<NfcFeature> by lazy { FeatureHelper2(NfcFeature::class.java) }
    private val userSearchChannel: FeatureHelper2<BrideVelFeature> by lazy { FeatureHelper2(BrideVelFeature::class.java) }
    private val muteChannel: FeatureHelper2<MuteActionProvider> by lazy { FeatureHelper2(MuteActionProvider::class.java) }
    val callStateMachine: CallStateMachine by lazy { CallStateMachine() }
    val callStateChannel: FeatureHelper2<BrideVelFeature> by lazy { FeatureHelper2(BrideVelFeature::class.java) }
    private val sipCallChannel: FeatureHelper2<CalroVelFeature> by lazy { FeatureHelper2(CalroVelFeature::class.java) }
    val messagePlayer: MessagePlayer by lazy { AppComponentHolder.component(MessagePlayer::class.java) }
    private val emergencyAlerts: AlertRepository by inject()
    private val audioToggle: AudioToggleController by inject()
    /**
     * getChannelSwitch and getChannelSwitchRelease pick among three accessors: this one for type 0
     * and position 0, the next for type 0 and position 1, and rsmConnection for type 1 and
     * position 0. selectChannelTarget triggers only the first two.
     */
    val primaryChannelSource: BoundServiceAccessor<out BoundService> by inject(parameters = { parametersOf() })
    val secondaryChannelSource: BoundServiceAccessor<out BoundService> by inject(parameters = { parametersOf() })
    private val rsmConnection: BoundServiceAccessor<out BoundService> by inject(parameters = { parametersOf() })

    /** An accepted key intent brings the main screen to the front. */
    val sessionStore: BoundServiceAccessor<out BoundService> = BoundServiceAccessor(BringToFront(this))

    /** An accessory's intent listed among the custom hardware intents brings the main screen to the front too. */
    private val rsmIntentService: BoundServiceAccessor<out BoundService> = BoundServiceAccessor(BringToFront(this))

    /** An intent another app sends, picked on the bring-to-front screen, brings the main screen to the front too. */
    private val externalIntentService: BoundServiceAccessor<out BoundService> = BoundServiceAccessor(BringToFront(this))

    /**
     * Read on every access, so no context is held beyond the call that uses it.
     */
    private val context: Context
        get() = AppComponentHolder.context

    private val pttManager: PttManager
        get() = AppComponentHolder.getModule(PttManager::class.java)

    /**
     * Built together with the instance; the SOS key methods reach the emergency feature through
     * it.
     */
    private val emergency = FeatureHelper2(EmergencyFeature::class.java)


    /**
     * True while any PTT source tracked by the PTT manager is held.
     */
    override fun isPttOn(): Boolean = pttManager.isAnyPttSourcePressed()

    /**
     * Marks SOS as held before the emergency is thrown, so observers of observeSosButton see the
     * press first. longPressed is not read, and type only goes to the log.
     */
    override fun toggleEmergency(longPressed: Boolean, type: Int) {
        AutoTagLogger.debug(ToggleEmergencyLog(type))
        isSosPressed = true
        emergency.useFeature(ThrowEmergencyAction(true, true))
        AutoTagLogger.debug(ToggleEmergencyExitLog(type))
    }

    /**
     * Clears the shared SOS flag first, then tells the feature's emergency controller that the key
     * was released.
     */
    override fun toggleEmergencyUp() {
        AutoTagLogger.debug(ToggleEmergencyUpLog)
        isSosPressed = false
        emergency.useFeature { it.emergencyController.onEmergencyReleased() }
    }

    override fun stopEmergency() {
        emergencyController.stopEmergency()
        AutoTagLogger.d { "stopEmergency" }
    }

    /**
     * The null-safe chain never throws here. It gives false when the feature is absent, when there
     * is no current value, or when that value's first element is not true.
     */
    override val isEmergencyStarted: Boolean
        get() {
            AutoTagLogger.debug(EmergencyStartedMessage())
            return emergency.getFeature()?.emergencyController?.observeErrors()?.value?.first == true
        }

    /**
     * Backed by the companion's subject, so every instance reads and writes one shared value,
     * which starts as false.
     */
    override var isSosPressed: Boolean
        get() = sosButton.value == true
        set(value) = sosButton.onNext(value)

    /** [observeEmergencyActive] under the name the accessory receivers call it by. */
    override fun observeEmergency(): Observable<Boolean> = observeEmergencyActive()

    /**
     * distinctUntilChanged drops repeats, so setting true twice emits true only once. A new
     * subscriber still gets the current value first, because the subject replays its latest value.
     */
    override fun observeSosButton(): Observable<Boolean> = sosButton.distinctUntilChanged()

    /** [getPttStates] under the name the accessory receivers call it by. */
    override fun observeMiveNix(): Observable<Pair<String, MiveNix>> = getPttStates()

    override fun pocId(): String = currentUser().userId.toString()

    override fun currentUser(): UserEntry = AppComponentHolder.getModule(UserManager::class.java).currentUser

    /**
     * switchMap follows the latest call feature: when the feature emits a new instance, events
     * from the previous one are no longer passed on.
     */
    override fun callStateChanges(): Observable<CallState> =
        FeatureHelper2(BrideVelFeature::class.java).observe().switchMap { it.callStateEvents }

    /**
     * Emits the id, as text, of each task that the DownloadTask module reports as completed.
     */
    override fun callIdChanges(): Observable<String> =
        AppComponentHolder.getModule(DownloadTask::class.java).getCompletedTasks().map { it.id.toString() }

    /**
     * True only when the video call feature exists and its session has a call view; any null step
     * along the way gives false.
     */
    override fun isVideoServiceActive(): Boolean =
        AppComponentHolder.getModule(FeatureManager::class.java).getFeature(VideoCallFeature::class.java)
            ?.presenter?.sessionState?.callView != null

    /** [getConnection] under the name the accessory receivers call it by. */
    override fun observeConnection(): Observable<ConnectionInfo> = getConnection()

    override fun getConnection(): Observable<ConnectionInfo> {
        return connectionState.getConnectionStateObservable()
    }

    /**
     * On each completed-task emission, rebuilds the whole list as (id, name, isCurrent) triples.
     * Example: tasks 1 and 2 with task 2 current give (1, name1, false) and (2, name2, true).
     */
    override fun observeChannelList(): Observable<List<Triple<Int, String, Boolean>>> {
        val channels = AppComponentHolder.getModule(DownloadTask::class.java)
        return channels.getCompletedTasks().map { current ->
            channels.getTasks().map { Triple(it.id, it.name, it.id == current.id) }
        }
    }

    override fun onChannelEvent(channelId: Int) {
        AutoTagLogger.debug { "onChannelEvent $channelId" }
        if (channelId < 0) return
        val channels = AppComponentHolder.getModule(DownloadTask::class.java)
        // Unknown ids are ignored, because setMaxRetries only runs when a task with that id is in
        // the list.
        channels.getTasks().firstOrNull { it.id == channelId }?.let { channels.setMaxRetries(it.id) }
    }

    override fun volumeUp() {
        AutoTagLogger.debug { "volumeUp" }
        adjustVolume(AudioManager.ADJUST_RAISE)
    }

    override fun volumeDown() {
        AutoTagLogger.debug { "volumeDown" }
        adjustVolume(AudioManager.ADJUST_LOWER)
    }

    /**
     * Moves the media stream one step in the given direction; FLAG_SHOW_UI makes the system show
     * its volume panel.
     */
    private fun adjustVolume(direction: Int) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, AudioManager.FLAG_SHOW_UI)
    }

    override fun onKnobToggle(channelMode: Boolean) {
        AutoTagLogger.debug(KnobToggleLog(channelMode))
        val text = if (channelMode) "Knob Channel Control" else "Knob Volume Control"
        // A toast must be shown from a thread with a Looper, so the work is posted to the main
        // thread's handler. This lets the method be called from any thread.
        mainThread.post { Toast.makeText(context, text, Toast.LENGTH_SHORT).show() }
    }

    /**
     * Only the press acts; a release is logged and dropped. The call passes type 0, priority 0 and
     * both start and cancel flags as false, unlike startCallRequest and cancelCallRequest. The
     * emergency variant below differs only in using priority 1.
     */
    override fun toggleCallRequest(pressed: Boolean) {
        AutoTagLogger.debug(ToggleCallRequestLog(pressed))
        if (pressed) subscribe(callRequests.toggleCallRequest(0, 0, false, false).ignoreElement())
    }

    override fun toggleEmergencyCallRequest(pressed: Boolean) {
        AutoTagLogger.debug(EmergencyCallRequestLog(pressed))
        if (pressed) subscribe(callRequests.toggleCallRequest(0, 1, false, false).ignoreElement())
    }

    /**
     * Errors go to SilentCrashHandler; a subscribe without an error handler would pass them to
     * RxJava's global handler instead. The subscription is not kept, so it cannot be disposed.
     */
    private fun subscribe(completable: Completable) {
        completable.subscribe({}, { SilentCrashHandler(it) })
    }

    /**
     * Turns the stored normal call request setting into an assignment through Assignment.of;
     * urgentMapping does the same for the urgent setting.
     */
    override fun normalMapping(): DeviceFeatures.Assignment =
        DeviceFeatures.Assignment.of(settings.getNormalCallRequest().value)

    override fun urgentMapping(): DeviceFeatures.Assignment =
        DeviceFeatures.Assignment.of(settings.urgentCallRequest.value)

    /**
     * Nothing happens until the returned Completable is subscribed, and the caller owns that
     * subscription.
     */
    override fun startCallRequest(type: Int, priority: Int): Completable =
        callRequests.toggleCallRequest(type, priority, true, false).ignoreElement()

    override fun cancelCallRequest(type: Int, priority: Int): Completable =
        callRequests.toggleCallRequest(type, priority, false, true).ignoreElement()

    /** [onNfcTag] under the name the NFC screen calls it by. */
    override fun recordTag(tagText: String) = onNfcTag(tagText)

    /**
     * Speaks the scan-failed message and, if the error text is not blank, also shows it as a
     * toast.
     */
    override fun recordError(errorText: String) = onWelsaFenScanFailed(errorText)

    /** [onMuteToggle] under the name the key receivers call it by. */
    override fun muteToggleCurrentChannel() = onMuteToggle()

    /** [setVolumeUp] (speaks the current channel's name) under the name the key receivers call it by. */
    override fun pronounceCurrentChannelName() = setVolumeUp()

    /**
     * The feature is named by its class's full name as a string, which openFeature places in the
     * feature extra.
     */
    override fun openMapFeature() {
        AutoTagLogger.debug { "openMapFeature" }
        openFeature("features.map.actions.MapFeature")
    }

    override fun openMainScreen() {
        AutoTagLogger.debug { "openMainScreen" }
        openFeature(null)
    }

    /**
     * Behaves the same as openMainScreen, and resetScreens does too: each starts the main screen
     * with no feature extra.
     */
    override fun openMainMenu() {
        AutoTagLogger.debug { "openMainMenu" }
        openFeature(null)
    }

    override fun resetScreens() {
        AutoTagLogger.debug { "resetScreens" }
        openFeature(null)
    }

    /** Starts the main screen in a fresh task, showing the feature named by its class name. */
    private fun openFeature(feature: String?) {
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a context that is not an
        // activity. Combined with CLEAR_TASK, any existing task is cleared first, so the main
        // screen starts as the only activity in its task.
        val intent = componentRegistry.createLoginIntent(context)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // A null feature adds no extra at all.
        if (feature != null) intent.putExtra("feature", feature)
        context.startActivity(intent)
    }

    /**
     * Asks the call API receiver to call the user named Dispatcher. callDispatcher sends the same
     * request through Broadcasts.sendSecure instead.
     */
    override fun makeBrideVelToDispatcher() {
        AutoTagLogger.debug(MakeBrideVelDeviceMessage())
        sendApiAction(Intent("com.norvivex.api.call.user").putExtra("name", "Dispatcher"))
    }

    /**
     * The direct flag asks for a call without giving a name. startDirectCall sends the same
     * request through Broadcasts.sendSecure.
     */
    override fun makeBrideVelToSelectedUser() {
        AutoTagLogger.debug(MakeBrideVelSelectedUserMessage())
        sendApiAction(Intent("com.norvivex.api.call.user").putExtra("direct", true))
    }

    /**
     * Accepting goes through handleCallAction, so it only acts when the state machine is in a
     * private or SIP call state.
     */
    override fun acceptRinging() {
        AutoTagLogger.debug(AcceptRingingLog)
        handleCallAction()
    }

    /**
     * Ringing is cleared through the clear-call API broadcast, not through the call state machine.
     */
    override fun cancelRinging() {
        AutoTagLogger.debug { "cancelRinging" }
        sendApiAction(Intent("com.norvivex.api.clearcall"))
    }

    /**
     * Ends the call through handleCallState, which hangs up a private or SIP call.
     */
    override fun cancelActiveCall() {
        AutoTagLogger.debug { "cancelActiveCall" }
        handleCallState()
    }

    /** Calls go through the app's own API receiver, as an outside app would ask for them. */
    private fun sendApiAction(intent: Intent) {
        // setPackage limits delivery to receivers in this app's own package, so other apps never
        // receive the call request.
        context.sendBroadcast(intent.setPackage(context.packageName))
    }

    /** [handleKeyIntent] under the name the hardware receivers call it by. */
    override fun handleBringToForeground(action: String): Boolean = handleKeyIntent(action)

    override fun handleMuteAudioInput(intent: Intent): Boolean {
        AutoTagLogger.debug(MuteAudioInputLog(intent, this))
        // Only an intent whose action equals the configured mute button intent is handled.
        // Returning false lets the caller try other handlers.
        if (intent.action != settings.getMuteButtonIntent()) return false
        val phone = AppComponentHolder.getModule(PhoneControl::class.java)
        // Flips the microphone: a muted microphone becomes unmuted, and an unmuted one becomes
        // muted.
        phone.setMicMuted(!phone.isMuted())
        return true
    }

    override fun handleToggleAudioInput(intent: Intent): Boolean {
        AutoTagLogger.debug(ToggleAudioInputLog(intent, this))
        // The audio button's picker stores the intent serialized (IntentUtils.serializeIntent), as the other pickers do.
        if (!settings.isToggleAudioEnabled() || IntentUtils.toLogString(intent) != settings.getToggleAudioButtonIntent()) return false
        // The audio button's own step (AudioButtonFeature.toggle), which the panel's button shows.
        audioToggle.toggle()
        return true
    }

    /**
     * Sends the intent as given, with no package limit, unlike sendApiAction.
     */
    override fun sendBroadcast(intent: Intent) {
        context.sendBroadcast(intent)
    }

    /**
     * Calls DeviceIds.getDeviceId2, while getDeviceId further down calls DeviceIds.getDeviceId.
     */
    override fun deviceId(): String = DeviceIds.getDeviceId2(context)

    /**
     * Reads false until markKeysAssigned has written the flag through the same
     * getPreferences(context) call.
     */
    override fun isKeysAssigned(): Boolean = settings.getPreferences(context).getBoolean("kyocera_buttons_assigned", false)

    override fun markKeysAssigned() {
        // This flag is what isKeysAssigned reads; it is never reset.
        settings.getPreferences(context).edit().putBoolean("kyocera_buttons_assigned", true).apply()
    }

    /**
     * Both PTT key choices are read straight from settings on each call.
     */
    override fun isVolumeDownKeyEnabled(): Boolean = settings.isUseVolumeDownAsPtt()

    override fun isPoundKeyEnabled(): Boolean = settings.isUsePoundAsPtt()

    /**
     * Broadcasts ACTION_CLOSE_SYSTEM_DIALOGS, which closes the system dialogs that are open.
     */
    override fun disableAssistant() {
        AutoTagLogger.debug { "disableAssistant" }
        context.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
    }

    /**
     * Posted to the main thread like onKnobToggle, so it can be called from any thread.
     */
    override fun showHeadsetStatus(status: String) {
        mainThread.post { Toast.makeText(context, status, Toast.LENGTH_SHORT).show() }
    }

    /**
     * Each key from here to handleSoftKey maps to unassigned, which only logs the press. To give a
     * key an action, replace its body here.
     */
    override fun macro1() = unassigned("macro1")

    override fun macro2() = unassigned("macro2")

    override fun button1Short() = unassigned("button1Short")

    override fun button1Long() = unassigned("button1Long")

    override fun onP1() = unassigned("p1")

    override fun onP2() = unassigned("p2")

    override fun onP4() = unassigned("p4")

    override fun onFunctionButton() = unassigned("functionButton")

    override fun enterPressed() = unassigned("enter")

    override fun escapePressed() = unassigned("escape")

    /**
     * The recording flag and the soft key number only go into the log line.
     */
    override fun setRecording(recording: Boolean) = unassigned("record $recording")

    override fun handleSoftKey(key: Int) = unassigned("softKey $key")

    /** Keys the app gives no action; the press is only logged. */
    private fun unassigned(key: String) {
        AutoTagLogger.debug { "key $key has no action" }
    }

    /**
     * switchMap follows the newest emergency service and drops mute states from earlier ones;
     * distinctUntilChanged then passes on changes only.
     */
    override fun observeIsMuted(): Observable<Boolean> {
        AutoTagLogger.d { "observeIsMuted" }
        return emergencyController.observeEmergencyService().switchMap { it.observeMuted() }.distinctUntilChanged()
    }

    /**
     * Same chain as observeIsMuted, but emits each state's isActive flag. observeEmergency
     * forwards to this method.
     */
    override fun observeEmergencyActive(): Observable<Boolean> {
        return emergencyController.observeEmergencyService()
            .switchMap { it.observeState() }
            .map { it.isActive }
            .distinctUntilChanged()
    }

    override fun onSosDown(keyCode: Int, silent: Boolean) {
        AutoTagLogger.d { "sosDown $keyCode" }
        // The && stops at the first false term, so the hardware intent is only broadcast on
        // devices with hardware intent support and only for sources 1, 2 and 4. Example: source 2
        // on such a device sends the RSM SOS down intent, and if that intent is in the custom list
        // the method returns without starting an emergency. Source 3 always goes on to
        // startEmergency.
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
            AutoTagLogger.d { "sosDown handled $keyCode" }
            return
        }
        // Sources 5 and 6 start the emergency as coming from an external device; every other
        // source does not.
        val fromExternalDevice = keyCode in listOf(5, 6)
        emergencyController.startEmergency(fromExternalDevice, silent)
    }

    override fun onSosUp() {
        // SOS release is always reported for source 1
        if (Targets.supportsHardwareIntents(deviceProfile.getSelected()) &&
            1 in listOf(1, 2, 4) &&
            hardwareButtonIntentSent(if (1 in listOf(1, 4)) HardwareButton.BT_SOS_UP else HardwareButton.RSM_SOS_UP)
        ) {
            AutoTagLogger.d { "sosUp handled" }
            return
        }
        // Reached when the device lacks hardware intent support or the Bluetooth SOS up intent is
        // not in the custom list. The release then stops the emergency.
        emergencyController.stopEmergency()
        AutoTagLogger.d { "sosUp" }
    }

    /**
     * Cancels the emergency; no audio volume is changed here.
     */
    override fun setVolumeDown() {
        AutoTagLogger.d { "volumeDown" }
        emergencyController.cancelEmergency()
    }

    /**
     * Starts an emergency marked as external, passing lock in the same position as the silent flag
     * that onSosDown uses.
     */
    override fun lockPrevention(lock: Boolean) {
        AutoTagLogger.d { "lockPrevention" }
        emergencyController.startEmergency(true, lock)
    }

    override fun handleKeyIntent(flag: String): Boolean {
        AutoTagLogger.d { "flag $flag" }
        // Accepted only when key intents are switched on and the flag equals one whole entry of
        // the semicolon-separated list. Example: with the list A;B, the flag B is accepted, but
        // A;B and AB are not.
        val result = settings.isKeyIntentsEnabled() && flag in settings.getKeyIntents().split(";")
        if (result) {
            AutoTagLogger.d { "flag accepted" }
            // An accepted flag triggers BringToFront, which opens the main screen.
            sessionStore.withService { it.trigger() }
        }
        return result
    }

    override fun handleRsmIntent(intent: Intent): Boolean {
        // Throws NullPointerException for an intent without an action, before any filter runs.
        intent.action!!
        val intentAsString = IntentUtils.toLogString(intent)
        // With the bypass set, every intent counts as accepted, but nothing is triggered.
        if (RsmIntents.bypassFilter) {
            AutoTagLogger.d { "rsm intent filter bypassed" }
            return true
        }
        // Compares the intent's log string with the semicolon-separated list of custom hardware
        // intents, and only on devices with hardware intent support.
        val accepted = Targets.supportsHardwareIntents(deviceProfile.getSelected()) &&
                intentAsString in settings.getCustomHardwareIntents().split(";")
        if (accepted) {
            AutoTagLogger.d { "rsm intent accepted ${intent.action}" }
            rsmIntentService.withService { it.trigger() }
        }
        return accepted
    }

    /**
     * Works like handleRsmIntent, but uses the external bypass, the external intents switch and
     * list, and no device check.
     */
    override fun handleExternalIntent(intent: Intent): Boolean {
        intent.action!!
        val intentAsString = IntentUtils.toLogString(intent)
        if (ExternalIntents.bypassFilter) {
            AutoTagLogger.d { "external intent filter bypassed" }
            return true
        }
        val accepted = settings.isExternalIntentsEnabled() &&
                intentAsString in settings.getExternalIntents().split(";")
        if (accepted) {
            AutoTagLogger.d { "external intent accepted ${intent.action}" }
            externalIntentService.withService { it.trigger() }
        }
        return accepted
    }

    /**
     * Passes the level unchanged to the channel manager's setVolume; no range check is done here.
     */
    override fun setVolume(level: Int) {
        AutoTagLogger.d { "setVolume $level" }
        channelManager.setVolume(level)
    }

    override fun setVolumeUp() {
        AutoTagLogger.d { "volumeUp" }
        keyEventChannel.withService { relay ->
            ttsEngine.announceChannel(relay.channels.getCurrentChannel()?.name ?: "")
        }
    }

    /**
     * Does nothing when the mute provider has no mute controller. Otherwise it flips mute for the
     * current channel's id, so a muted channel becomes unmuted and an unmuted one becomes muted.
     */
    override fun onMuteToggle() {
        AutoTagLogger.d { "muteToggle" }
        muteChannel.withService { relay ->
            val selectedChannel = channelManager.getCurrentChannel()
            val muteController = relay.muteController
            if (muteController != null) {
                val channelId = selectedChannel.id
                if (muteController.isMuted(channelId)) {
                    muteController.unmute(channelId)
                } else {
                    muteController.mute(channelId)
                }
            }
        }
    }

    override fun isUserTalking(): Boolean {
        return pttController.isTalking(2)
    }

    /**
     * Converts each (name, status) pair one to one: OFF, ON and BLOCKED become PTT_OFF, PTT_ON and
     * PTT_BLOCKED. The when has no else branch, so every status needs its own branch.
     */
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

    override fun hasFeature(): Boolean {
        return pttController.isAvailable()
    }

    /**
     * When the FDX toggle is on and an FDX call is active, both the press and the release are
     * dropped, so a press made during the call leaves no PTT pending. Otherwise the press goes to
     * the PTT manager as source 6.
     */
    override fun onPttOn() {
        AutoTagLogger.d { "pttOn" }
        if (FeatureToggles.isEnabled(Feature.FDX)) {
            AutoTagLogger.d { "pttOn fdx=${fdxController.isActive()}" }
            if (fdxController.isActive()) {
                AutoTagLogger.w { "pttOn ignored during fdx call" }
                return
            }
        }
        pttController.onPttButton(true, 6)
    }

    /**
     * Mirrors onPttOn: the release is dropped under the same FDX condition, and otherwise goes to
     * the PTT manager as source 6.
     */
    override fun onPttOff() {
        AutoTagLogger.d { "pttOff" }
        if (FeatureToggles.isEnabled(Feature.FDX)) {
            AutoTagLogger.d { "pttOff fdx=${fdxController.isActive()}" }
            if (fdxController.isActive()) {
                AutoTagLogger.w { "pttOff ignored during fdx call" }
                return
            }
        }
        pttController.onPttButton(false, 6)
    }

    override fun onNfcTag(tagId: String) {
        nfcChannel.withService { feature ->
            if (settings.isNfcDebounceEnabled()) {
                // The last scan is stored as timestamp;tag. Splitting with a limit of 2 keeps any
                // further semicolons in the tag, so 5000;A;B reads as time 5000 and tag A;B.
                val lastScan = settings.prefs.getString("last_nfc_scan_tag", null)
                val (lastTimestamp, lastTag) = lastScan?.takeIf { it.isNotBlank() && ';' in it }
                    ?.let {
                        // A timestamp that is not a number throws, and the catch falls back as if
                        // nothing had been stored. The fallback time of -1 makes the elapsed time
                        // larger than one second, so the next scan is accepted.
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
                // Example: tag X stored at 5000 and scanned again at 5600 gives 600 ms, so the
                // scan is dropped; scanned at 6200 it gives 1200 ms and passes. A different tag
                // always passes, and a dropped scan does not update the stored time.
                val isNewTag = lastTag != tagId || timeSinceLastScan > 1_000L

                if (isNewTag) {
                    // The new time and tag are stored before the feature handles the tag.
                    settings.setLastNfcScan(System.currentTimeMillis() to tagId)
                    feature.onTagScanned(tagId)
                }
            } else {
                // Without debounce, every scan reaches the feature.
                feature.onTagScanned(tagId)
            }
        }
    }

    /**
     * Only NOT_ASSIGNED and LONG_PRESS are handled; any other mapping makes error() throw
     * IllegalStateException.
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
     * Short-press counterpart of getPttMode: here LONG_PRESS, or any value other than NOT_ASSIGNED
     * and SHORT_PRESS, throws.
     */
    override fun getShortPressMode(): ButtonAssignment {
        val mapping = settings.getShortPressMapping()
        return when (mapping) {
            HardwareMapping.Action.NOT_ASSIGNED -> ButtonAssignment.NOT_ASSIGNED
            HardwareMapping.Action.SHORT_PRESS -> ButtonAssignment.PTT_SHORT_PRESS
            else -> error("Unknown custom hardware mapping value $mapping")
        }
    }

    /**
     * Returns an empty string when the config has no value for the key.
     */
    override fun getSelectedChannelName(): String {
        val manager = ConfigStore::class.java
        val flow = AppComponentHolder.component(manager).getString("slk")
        return flow ?: ""
    }

    override fun openUserListSearch() {
        AutoTagLogger.d { "openUserListSearch" }
        userSearchChannel.withService { it.openSearch() }
    }

    /**
     * True while a message is playing or any message is queued.
     */
    override fun hasPendingActions(): Boolean {
        return messagePlayer.isPlaying() || messagePlayer.hasQueued()
    }

    /**
     * Takes the first started value, or false if the stream completes without one, then takes the
     * first alerts-enabled value and emits only when both are true. So the stream emits one true
     * or completes empty; it never emits false.
     */
    override fun getEmergencyChannel(): Observable<Boolean> {
        return FeatureHelper2(EmergencyFeature::class.java).observeService()
            .switchMap { it.observeStarted() }
            .first(false)
            .toObservable()
            .switchMap { emStarted: Boolean ->
                emergencyAlerts.observeAlertsEnabled().firstElement().toObservable()
                    .map { enabled -> emStarted && enabled }
                    .filter { it }
            }
    }

    override fun onOpenSettings() {
        AutoTagLogger.d { "openSettings" }
        keyEventChannel.withService { it.openSettings() }
    }

    /**
     * Both opening settings and stopping calls go through the channel list controller, not through
     * the call state machine.
     */
    override fun stopCall() {
        AutoTagLogger.d { "stopCall" }
        keyEventChannel.withService { it.stopCall() }
    }

    /**
     * playNext and replay act on the message player whose state hasPendingActions reads.
     */
    override fun playNextMessage() {
        AutoTagLogger.d { "playNextMessage" }
        messagePlayer.playNext()
    }

    override fun replayMessage() {
        AutoTagLogger.d { "replayMessage" }
        messagePlayer.replay()
    }

    /**
     * Type 0 with position 0 connects the primary source, type 0 with position 1 the secondary
     * source, and type 1 with position 0 the RSM connection. Each service the accessor emits is
     * connected. Any other pair returns a Completable that fails with IllegalArgumentException
     * when subscribed, rather than throwing here.
     */
    override fun getChannelSwitch(channelType: Int, position: Int): Completable {
        return when (channelType == 0 && position == 0) {
            true -> primaryChannelSource.observeService().flatMapCompletable { it.connect() }
            else -> when (channelType == 0 && position == 1) {
                true -> secondaryChannelSource.observeService().flatMapCompletable { it.connect() }
                else -> when (channelType == 1 && position == 0) {
                    true -> rsmConnection.observeService().flatMapCompletable { it.connect() }
                    else -> Completable.error(IllegalArgumentException())
                }
            }
        }
    }

    /**
     * Uses the same pairs as getChannelSwitch but disconnects, and handles unknown pairs the same
     * way.
     */
    override fun getChannelSwitchRelease(channelType: Int, position: Int): Completable {
        return when (channelType == 0 && position == 0) {
            true -> primaryChannelSource.observeService().flatMapCompletable { it.disconnect() }
            else -> when (channelType == 0 && position == 1) {
                true -> secondaryChannelSource.observeService().flatMapCompletable { it.disconnect() }
                else -> when (channelType == 1 && position == 0) {
                    true -> rsmConnection.observeService().flatMapCompletable { it.disconnect() }
                    else -> Completable.error(IllegalArgumentException())
                }
            }
        }
    }

    /**
     * Targets other than 0 and 1 do nothing.
     */
    fun selectChannelTarget(target: Int) {
        when (target) {
            0 -> primaryChannelSource.withService { it.trigger() }
            1 -> secondaryChannelSource.withService { it.trigger() }
        }
    }

    /**
     * pressed only goes to the log; every call triggers the primary source.
     */
    override fun onPrimaryTargetSelected(pressed: Boolean) {
        AutoTagLogger.d { "primaryTarget $pressed" }
        selectChannelTarget(0)
    }

    override fun onSecondaryTargetSelected(pressed: Boolean) {
        AutoTagLogger.d { "secondaryTarget $pressed" }
        selectChannelTarget(1)
    }

    /**
     * Returns the id and name of the selected device profile; getSelected is called once for each.
     */
    override fun getChannelInfo(): ChannelInfo {
        return ChannelInfo(deviceProfile.getSelected().id, deviceProfile.getSelected().name)
    }

    /**
     * Routed the same way as onSosDown: sources 1 and 4 map to the Bluetooth PTT down intent and
     * source 2 to the RSM one, and if that intent is accepted the PTT manager never sees the
     * press. Other sources, and every source on devices without hardware intent support, reach the
     * PTT manager with their own key code.
     */
    override fun onPttDown(keyCode: Int) {
        AutoTagLogger.d { "pttDown $keyCode" }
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
            AutoTagLogger.d { "pttDown handled $keyCode" }
            return
        }
        pttController.onPttButton(true, keyCode)
    }

    /**
     * Follows the same path as onPttDown for a given source, so the PTT manager sees the release
     * of every press it was given.
     */
    override fun onPttUp(keyCode: Int) {
        AutoTagLogger.d { "pttUp $keyCode" }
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
            AutoTagLogger.d { "pttUp handled $keyCode" }
            return
        }
        pttController.onPttButton(false, keyCode)
    }

    /**
     * Always broadcasts the intent for the button through Broadcasts.sendSecure first, whatever
     * the result. It then returns true under the RSM bypass, or when the device supports hardware
     * intents and the serialized intent is one entry of the custom hardware list. A true result
     * tells the caller that the key was handled and must go no further.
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
        // The intent carries only the action.
        val intent = Intent().setAction(action)
        Broadcasts.sendSecure(AppComponentHolder.context(), intent)

        // The bypass is checked after sending, so it only changes the return value.
        if (RsmIntents.bypassFilter) {
            AutoTagLogger.d { "hardware button skipped" }
            return true
        }
        intent.action!!
        val intentAsString = IntentUtils.serializeIntent(intent)
        return Targets.supportsHardwareIntents(deviceProfile.getSelected()) &&
                intentAsString in settings.getCustomHardwareIntents().split(";")
    }

    override fun onChannelUp(keyCode: Int) {
        AutoTagLogger.d { "channelUp $keyCode" }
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
            AutoTagLogger.d { "channelUp handled $keyCode" }
        } else {
            // Sources 5 and 6 set the flag passed to changeChannelUp; its effect is decided by the
            // channel list controller.
            val isVolumeUp = keyCode in listOf(5, 6)
            keyEventChannel.withService { relay ->
                relay.changeChannelUp(isVolumeUp)
            }
        }
    }

    /**
     * Mirror of onChannelUp, using the down intents and changeChannelDown.
     */
    override fun onChannelDown(keyCode: Int) {
        AutoTagLogger.d { "channelDown $keyCode" }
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
            AutoTagLogger.d { "channelDown handled $keyCode" }
        } else {
            val isVolumeUp = keyCode in listOf(5, 6)
            keyEventChannel.withService { relay ->
                relay.changeChannelDown(isVolumeUp)
            }
        }
    }

    override fun showRsmWarning() {
        AutoTagLogger.d { "showRsmWarning" }
        // Shows the warning only if it is not already shown, so repeated calls do not stack
        // dialogs.
        if (!dialogManager.hasDialog(RsmWarningDialog::class.java)) {
            dialogManager.show(RsmWarningDialog::class.java)
        }
    }

    /**
     * Emits the name from each channel update.
     */
    override fun getChannelNameFlow(): Observable<String> {
        return channelManager.observeChannelUpdates().map { it.name }
    }

    override fun isPttEnabled(): Boolean {
        return settings.isPttEnabled()
    }

    /**
     * Reads the assigned flag through settings.prefs, while isKeysAssigned reads the same key
     * through getPreferences(context).
     */
    override fun isKyoceraAssigned(): Boolean {
        return settings.prefs.getBoolean("kyocera_buttons_assigned", false)
    }

    /**
     * Posted through MainThread so that a toast can be requested from any thread.
     */
    override fun postToast(text: String) {
        MainThread.post {
            ContextActions.showToast(AppComponentHolder.context(), text, Toast.LENGTH_SHORT)
        }
    }

    override fun getDeviceId(): String {
        return DeviceIds.getDeviceId(AppComponentHolder.context())
    }

    /**
     * Formats the resource string with the given arguments.
     */
    override fun getString(resId: Int, vararg formatArgs: Any): String {
        return AppComponentHolder.context().getString(resId, *formatArgs)
    }

    override fun sendIntent(intent: Intent) {
        Broadcasts.send(AppComponentHolder.context(), intent)
    }

    /**
     * The spoken message always plays; the toast follows only when the error text is not blank.
     */
    override fun onWelsaFenScanFailed(error: String) {
        val message = AppComponentHolder.context().getString(R.string.guard_tour_tts_scan_failed)
        ttsEngine.announce(message)
        if (error.isNotBlank()) {
            postToast(error)
        }
    }

    override fun changeChannelTo(channel: Int) {
        AutoTagLogger.d { "channelTo $channel" }
        // Channels arrive 1-based, and -1 means none; for example, channel 3 selects index 2.
        if (channel != -1) {
            channelManager.selectChannelAt(channel - 1)
        }
    }

    /**
     * The open and close actions from here down go out through sendAppAction, which passes them to
     * ContextActions.sendAppAction.
     */
    override fun openHistoryList() {
        AutoTagLogger.d { "openHistoryList" }
        sendAppAction("com.norvivex.flex.app.OPEN_HISTORY_LIST")
    }

    override fun openUserList() {
        AutoTagLogger.d { "openUserList" }
        sendAppAction("com.norvivex.flex.app.OPEN_USER_LIST")
    }

    override fun openMainMenuDirect() {
        sendAppAction("com.norvivex.flex.app.OPEN_MAIN_MENU")
    }

    override fun closeMainMenu() {
        sendAppAction("com.norvivex.flex.app.CLOSE_MAIN_MENU")
    }

    /**
     * Sends the back-stack clearing action.
     */
    override fun openOverflowMenu() {
        sendAppAction("com.norvivex.flex.app.CLEAR_BACK_STACK")
    }

    override fun showMyNorvivexApp() {
        sendAppAction("com.norvivex.flex.app.OPEN_MYTASSTA")
    }

    /**
     * The request event goes to the call state machine first. The emergency is cancelled after
     * that, and only when the setting asks for it.
     */
    override fun onCallIntent() {
        AutoTagLogger.d { "onCallIntent" }
        callStateMachine.fire(CallRequestEvent())
        if (settings.isCancelEmergencyOnCall()) {
            emergencyController.cancelEmergency()
        }
    }

    override fun handleCallState() {
        AutoTagLogger.d { "callState" }
        // States other than the call kinds do nothing. The order matters only if a state
        // matches more than one type; the first matching branch wins.
        when (callStateMachine.currentState()) {
            is PrivateCallStateMachine.CallState -> callStateChannel.withService { it.hangUp() }
            is CalroVelStateMachineImpl.BaseSessionState -> sipCallChannel.withService { it.hangUp() }
        }
    }

    override fun handleCallAction() {
        AutoTagLogger.d { "callAction" }
        when (callStateMachine.currentState()) {
            is PrivateCallStateMachine.CallState -> callStateChannel.withService { it.accept() }
            is CalroVelStateMachineImpl.BaseSessionState -> sipCallChannel.withService { it.accept() }
        }
    }

    /**
     * In a private call state the button toggles that call. In any other state with no active call
     * it starts the last call, and an active call of another kind is left as it is.
     */
    override fun onCallButton() {
        AutoTagLogger.d { "callButton" }
        if (callStateMachine.currentState() is PrivateCallStateMachine.CallState) {
            callStateChannel.withService { it.toggle() }
        } else if (!callStateMachine.isCallActive()) {
            callStateMachine.startLastCall()
        }
    }

    /**
     * Writes the same key as markKeysAssigned, but through settings.prefs.
     */
    override fun saveKnobSettings() {
        settings.prefs.edit().putBoolean("kyocera_buttons_assigned", true).apply()
    }

    /**
     * Shows the same texts as onKnobToggle, but through ContextActions and without posting to the
     * main thread.
     */
    override fun onKnobModeChanged(channelMode: Boolean) {
        AutoTagLogger.d { "knobMode $channelMode" }
        if (channelMode) {
            ContextActions.showToast(AppComponentHolder.context(), "Knob Channel Control", Toast.LENGTH_SHORT)
        } else {
            ContextActions.showToast(AppComponentHolder.context(), "Knob Volume Control", Toast.LENGTH_SHORT)
        }
    }

    override fun sendBroadcast(action: String) {
        Broadcasts.send(AppComponentHolder.context(), Intent(action))
    }

    /**
     * Returns false when the preference has never been written.
     */
    override fun canNavigate(): Boolean {
        return settings.prefs.getBoolean("use_hw_intents_yellow", false)
    }

    override fun isHeadsUpEnabled(): Boolean {
        return settings.isHeadsUpEnabled()
    }

    /**
     * Uses the same flags as openFeature, but builds the intent with createMainIntent and adds no
     * feature extra; openMessaging and openMap add their feature's canonical class name.
     */
    override fun openMyNorvivexApp() {
        val intent = intentFactory.createMainIntent(AppComponentHolder.context())
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        AppComponentHolder.context().startActivity(intent)
    }

    override fun openMessaging() {
        AutoTagLogger.d { "openMessaging" }
        val intent = intentFactory.createMainIntent(AppComponentHolder.context())
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("feature", MessagingFeature::class.java.canonicalName)
        AppComponentHolder.context().startActivity(intent)
    }

    override fun openMap() {
        AutoTagLogger.d { "openMap" }
        val intent = intentFactory.createMainIntent(AppComponentHolder.context())
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("feature", MapFeature::class.java.canonicalName)
        AppComponentHolder.context().startActivity(intent)
    }

    /**
     * Broadcasts the direct call request through Broadcasts.sendSecure rather than the
     * package-limited sendApiAction.
     */
    override fun startDirectCall() {
        AutoTagLogger.d { "startDirectCall" }
        val intent = Intent()
        intent.setAction("com.norvivex.api.call.user")
        intent.putExtra("direct", true)
        Broadcasts.sendSecure(AppComponentHolder.context(), intent)
    }

    /**
     * Sends the call request named Dispatcher through Broadcasts.sendSecure. An
     * IllegalStateException thrown in this block becomes an ErrorReport instead of propagating.
     */
    override fun callDispatcher() {
        AutoTagLogger.d { "callDispatcher" }
        try {
            check("Dispatcher" == "Dispatcher") { "Unexpected dispatcher name Dispatcher" }
            val intent = Intent()
            intent.setAction("com.norvivex.api.call.user")
            intent.putExtra("name", "Dispatcher")
            Broadcasts.sendSecure(AppComponentHolder.context(), intent)
        } catch (e: IllegalStateException) {
            ErrorReport(e)
        }
    }

    /**
     * A user-started logout uses the client's own logout action, and any other logout uses the API
     * logout action. Both are sent as a start request to the app's service class.
     */
    override fun logout(userInitiated: Boolean) {
        val context = AppComponentHolder.context()
        val intent = Intent(context, NorvivexService::class.java)
        intent.setAction(if (userInitiated) "tasstaclient.action.LOGOUT" else "com.norvivex.api.logout")
        IntentUtils.startService(context, intent)
    }

    /**
     * Sends an intent that carries only the action, through ContextActions.sendAppAction.
     */
    fun sendAppAction(action: String) {
        val intent = Intent()
        intent.setAction(action)
        ContextActions.sendAppAction(AppComponentHolder.context(), intent)
    }

    /**
     * Carries no data; onCallIntent fires it to tell the call state machine that a call was
     * requested.
     */
    class CallRequestEvent : CallCommand

    /** Opens the main screen ([openMainScreen]) for an accepted intent. */
    private class BringToFront(private val helper: ReceiverHelper) : BoundService {
        override fun trigger() = helper.openMainScreen()
    }

    companion object {
        /** SOS key held, shared by every instance (manifest receivers make one per broadcast). */
        private val sosButton = BehaviorSubject.createDefault(false)

        /**
         * A single handler on the main looper, shared by all instances, used to post toasts from
         * any thread.
         */
        private val mainThread = Handler(Looper.getMainLooper())
    }
}
