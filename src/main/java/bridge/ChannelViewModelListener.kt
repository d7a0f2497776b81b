package bridge

import android.content.Intent
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * What the app's screens and key receivers ask of [app.diagnostics.ReceiverHelper] beyond the
 * device keys: the channel name and a channel by number, knob and key-assignment flags, toasts,
 * the device id, broadcasts, the main screen's own actions, a failed guard tour scan, the main
 * screen with a feature, and calls and logout through the app's API.
 */
interface ChannelViewModelListener {

    /** The current channel's name, again on each change. */
    fun getChannelNameFlow(): Observable<String>

    /** The device's PTT key talks (setting use_hw_intents_ptt). */
    fun isPttEnabled(): Boolean

    fun isKyoceraAssigned(): Boolean

    fun postToast(text: String)

    fun getDeviceId(): String

    fun getString(resId: Int, vararg formatArgs: Any): String

    fun sendIntent(intent: Intent)

    /** A guard tour tag could not be read: the failure is spoken and [error] shown. */
    fun onWelsaFenScanFailed(error: String)

    /** Selects channel number [channel] (1-based; -1 selects nothing). */
    fun changeChannelTo(channel: Int)

    fun openHistoryList()

    fun openUserList()

    fun openMainMenuDirect()

    fun closeMainMenu()

    fun openOverflowMenu()

    fun showMyNorvivexApp()

    fun saveKnobSettings()

    fun onKnobModeChanged(channelMode: Boolean)

    fun sendBroadcast(action: String)

    fun canNavigate(): Boolean

    fun openMyNorvivexApp()

    fun openMessaging()

    fun openMap()

    fun startDirectCall()

    fun callDispatcher()

    /** A call intent: a call request on the call machine, and the emergency cancelled if the setting asks. */
    fun onCallIntent()

    /** Hangs up the call the call machine is in (individual or full-duplex). */
    fun handleCallState()

    /** Accepts the call the call machine is in (individual or full-duplex). */
    fun handleCallAction()

    fun logout(userInitiated: Boolean)

    /**
     * A PTT key pressed; [keyCode] is the source of the press (0 a key of the device, 1 and 4
     * Bluetooth accessories, 2 a remote speaker microphone or media button, 5 and 6 outside apps).
     */
    fun onPttDown(keyCode: Int)

    fun onPttUp(keyCode: Int)

    /** The channel key above / below pressed; [keyCode] is the source as in [onPttDown]. */
    fun onChannelUp(keyCode: Int)

    fun onChannelDown(keyCode: Int)

    /** The current channel's id and name. */
    fun getChannelInfo(): ChannelInfo

    /** Shows the remote speaker microphone warning dialog, once. */
    fun showRsmWarning()

    /** The server connection's state, now and on every change. */
    fun getConnection(): Observable<connection.ConnectionInfo>

    /** Whether the running emergency's audio is muted, on every change. */
    fun observeIsMuted(): Observable<Boolean>

    /** Whether an own emergency runs, on every change. */
    fun observeEmergencyActive(): Observable<Boolean>

    /** The SOS key pressed; [keyCode] is the source as in [onPttDown]; [silent] starts a silent emergency. */
    fun onSosDown(keyCode: Int, silent: Boolean)

    fun onSosUp()

    fun stopEmergency()

    /** Drops an emergency still waiting to be sent. */
    fun setVolumeDown()

    /** Starts an emergency from outside, [lock] as its silent flag. */
    fun lockPrevention(lock: Boolean)

    /** A key intent's [flag] (an action): true when it is one of the key intents and was used. */
    fun handleKeyIntent(flag: String): Boolean

    /** An accessory's intent: true when it is one of the custom hardware intents and was used. */
    fun handleRsmIntent(intent: Intent): Boolean

    /** Another app's intent (action and extras): true when it is one of the external intents and was used. */
    fun handleExternalIntent(intent: Intent): Boolean

    /** Sets the voice volume to [level]. */
    fun setVolume(level: Int)

    /** Speaks the current channel's name. */
    fun setVolumeUp()

    /** Mutes or unmutes the current channel. */
    fun onMuteToggle()

    /** True while another user holds the floor. */
    fun isUserTalking(): Boolean

    /** The talking user's name and the PTT state an accessory shows, now and on every change. */
    fun getPttStates(): Observable<Pair<String, mivenix.MiveNix>>

    /** True while the signed-in user has a channel to talk in. */
    fun hasFeature(): Boolean

    /** PTT pressed / released by an outside app's on/off (source 6); ignored during a full-duplex call. */
    fun onPttOn()

    fun onPttOff()

    /** A tag scanned: it goes to the guard tour; the same tag again within a second is dropped while repeats are debounced. */
    fun onNfcTag(tagId: String)

    /** What the PTT key's long press raises (the urgent call request's assignment). */
    fun getPttMode(): app.diagnostics.DeviceFeatures.Assignment

    /** What the PTT key's short press raises (the normal call request's assignment). */
    fun getShortPressMode(): app.diagnostics.DeviceFeatures.Assignment

    /** The server configuration's "slk" value, empty when it sent none. */
    fun getSelectedChannelName(): String

    /** Opens the user search screen. */
    fun openUserListSearch()

    /** True while a message plays or one is still queued. */
    fun hasPendingActions(): Boolean

    /** A single true when an own emergency runs and alerts are enabled; else completes empty. */
    fun getEmergencyChannel(): Observable<Boolean>

    /** Opens the settings screen. */
    fun onOpenSettings()

    /** Stops the call. */
    fun stopCall()

    fun playNextMessage()

    fun replayMessage()

    /**
     * Connects the source a channel switch picks: [channelType] 0 with [position] 0 the primary,
     * with 1 the secondary channel source, type 1 position 0 the RSM; any other pair fails with
     * IllegalArgumentException.
     */
    fun getChannelSwitch(channelType: Int, position: Int): Completable

    /** Disconnects the source [getChannelSwitch] connects for the same pair (the switch's release). */
    fun getChannelSwitchRelease(channelType: Int, position: Int): Completable

    /** The primary channel target picked (press and release alike). */
    fun onPrimaryTargetSelected(pressed: Boolean)

    /** The secondary channel target picked (press and release alike). */
    fun onSecondaryTargetSelected(pressed: Boolean)

    /** The call key: answers or ends an individual call; with no call, calls the last individual call's peer again. */
    fun onCallButton()

    /** Heads-up is on (setting heads_up_enabled; no screen sets it, so off). */
    fun isHeadsUpEnabled(): Boolean

    data class ChannelInfo(val id: Int, val name: String)

    /** The buttons of Bluetooth accessories and remote speaker microphones that go out as broadcasts. */
    enum class HardwareButton {
        BT_PTT_DOWN, BT_PTT_UP, BT_SOS_DOWN, BT_SOS_UP, BT_CH_DOWN, BT_CH_UP,
        RSM_PTT_DOWN, RSM_PTT_UP, RSM_SOS_DOWN, RSM_SOS_UP, RSM_CH_DOWN, RSM_CH_UP
    }
}
