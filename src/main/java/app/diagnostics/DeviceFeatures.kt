package app.diagnostics

import android.content.Intent
import io.reactivex.Completable
import io.reactivex.Observable
import connection.ConnectionInfo
import mivenix.MiveNix
import app.model2.UserEntry

/**
 * What the hardware keys, media buttons and PTT accessories of a device can do in the app: push to
 * talk, emergency, channel and volume steps, call requests and a few screens. The key receivers
 * call it with the key that was pressed; [onPttDown] and the other key calls take the source of the
 * press as `type` (0 a key of the device, 1 a Bluetooth LE accessory, 2 a media button or remote
 * speaker microphone, 3 a vendor application button, 4 a Bluetooth SPP accessory). The PTT and
 * channel keys are ReceiverHelper's own ([bridge.ChannelViewModelListener.onPttDown] and the others).
 */
interface DeviceFeatures {

    /** PTT key pressed: asks for the floor in the current channel. */
    fun onPttDown(keyCode: Int = 0)

    /** PTT key released: gives the floor back. */
    fun onPttUp(keyCode: Int = 0)

    /** True while a PTT press of this device is in progress. */
    fun isPttOn(): Boolean

    /**
     * SOS key pressed: the emergency feature's hardware toggle (ThrowEmergencyAction), after the user's
     * SOS key hold delay if one is set: a pre-alarm with its cancel dialog when the user has a countdown,
     * else SOS at once; a press during the pre-alarm or the emergency cancels or ends it where the
     * settings allow. [longPressed] does not change this; [type] is logged.
     */
    fun toggleEmergency(longPressed: Boolean = true, type: Int = 0)

    /** SOS key released: a press still waiting for the hold delay is dropped. */
    fun toggleEmergencyUp()

    /** Ends the running emergency (the SOS key sent with its force flag, or a stop key). */
    fun stopEmergency()

    /** True while an own emergency is running. */
    val isEmergencyStarted: Boolean

    /** Set by receivers that see the SOS key go down before they ask for the emergency. */
    var isSosPressed: Boolean

    /** Emits whether an own emergency is running, now and on every change. */
    fun observeEmergency(): Observable<Boolean>

    /** Emits whether the SOS key is held, now and on every change. */
    fun observeSosButton(): Observable<Boolean>

    /** The talking user's name and the PTT state an accessory shows, now and on every change. */
    fun observeMiveNix(): Observable<Pair<String, MiveNix>>

    /** The server connection's state, now and on every change. */
    fun observeConnection(): Observable<ConnectionInfo>

    /** The id the radio's PoC services know this user by: the user's id on the server. */
    fun pocId(): String

    /** The signed-in user. */
    fun currentUser(): UserEntry

    /** The state of the half duplex individual call, on every change. */
    fun callStateChanges(): Observable<CallState>

    /** The id of the channel the user talks in (the call a radio reports), now and on every change. */
    fun callIdChanges(): Observable<String>

    /** True while the video call screen is open. */
    fun isVideoServiceActive(): Boolean

    /** A tag read on the NFC screen ([bridge.ChannelViewModelListener.onNfcTag]). */
    fun recordTag(tagText: String)

    /** A tag the NFC screen could not read ([bridge.ChannelViewModelListener.onWelsaFenScanFailed]). */
    fun recordError(errorText: String)

    /** Steps to the channel above the current one in the channel list. */
    fun onChannelUp(keyCode: Int = 0)

    /** Steps to the channel below the current one in the channel list. */
    fun onChannelDown(keyCode: Int = 0)

    /** Selects the channel at [channel] (1-based) of the channel list, as a channel knob does. */
    fun changeChannelTo(channel: Int)

    fun volumeUp()

    fun volumeDown()

    /** A rotary knob switched between stepping channels ([channelMode]) and stepping the volume. */
    fun onKnobToggle(channelMode: Boolean)

    /** Starts (or with [pressed] false, ends) a normal call request to the dispatcher. */
    fun toggleCallRequest(pressed: Boolean)

    /** Starts (or with [pressed] false, ends) an urgent call request to the dispatcher. */
    fun toggleEmergencyCallRequest(pressed: Boolean)

    /** How a normal call request is raised with the second PTT key (setting use_hw_intents_normal_call_request). */
    fun normalMapping(): Assignment

    /** How an urgent call request is raised with the second PTT key (setting use_hw_intents_urgent_call_request). */
    fun urgentMapping(): Assignment

    /** Sends a call request; [type] 0 call request, 1 first to answer; [priority] 1 high, 0 normal. */
    fun startCallRequest(type: Int, priority: Int): Completable

    /** Closes the call request of that type and priority. */
    fun cancelCallRequest(type: Int, priority: Int): Completable

    /** Mutes or unmutes the current channel. */
    fun muteToggleCurrentChannel()

    /** Speaks the name of the current channel. */
    fun pronounceCurrentChannelName()

    fun openMapFeature()

    fun openUserList()

    fun openHistoryList()

    fun openMainScreen()

    fun openMainMenu()

    fun closeMainMenu()

    /** Closes the dialogs and screens opened over the main screen. */
    fun resetScreens()

    /** Half duplex call to the dispatcher. */
    fun makeBrideVelToDispatcher()

    /** Half duplex call to the user selected in the user list. */
    fun makeBrideVelToSelectedUser()

    /** Answers the ringing call. */
    fun acceptRinging()

    /** Stops the ringing of an incoming call. */
    fun cancelRinging()

    /** Ends or rejects the current call. */
    fun cancelActiveCall()

    /**
     * Brings the app to the front when [action] is the action set for it (setting
     * use_hw_intents_bring_to_front_intent); true when the intent was used for that.
     */
    fun handleBringToForeground(action: String): Boolean

    /** An intent picked on the bring-to-front screen (action and extras) brings the app to the front; true when it was used. */
    fun handleExternalIntent(intent: Intent): Boolean

    /** Mutes the microphone when the intent is the one set for it; true when it was used. */
    fun handleMuteAudioInput(intent: Intent): Boolean

    /** Switches the audio input when the intent is the one set for it; true when it was used. */
    fun handleToggleAudioInput(intent: Intent): Boolean

    /** Sends a broadcast from the app's context. */
    fun sendBroadcast(intent: Intent)

    /** The device id the app reports to the server. */
    fun deviceId(): String

    /** True once the vendor's key assignment (PTT, SOS) was made for this app. */
    fun isKeysAssigned(): Boolean

    fun markKeysAssigned()

    /** The volume down key is used as PTT key (setting use_volume_down_as_ptt). */
    fun isVolumeDownKeyEnabled(): Boolean

    /** The pound key is used as PTT key (setting use_pound_as_ptt). */
    fun isPoundKeyEnabled(): Boolean

    /** Keeps the voice assistant from starting on a long media button press. */
    fun disableAssistant()

    /** Shows a short status text of a headset. */
    fun showHeadsetStatus(status: String)

    /** Vendor keys that have no action in this app; the press is logged. */
    fun macro1()

    fun macro2()

    fun button1Short()

    fun button1Long()

    fun onP1()

    fun onP2()

    fun onP4()

    fun onFunctionButton()

    fun enterPressed()

    /** The record key of a body camera radio. */
    fun setRecording(recording: Boolean)

    fun escapePressed()

    /** A soft key of a keypad phone. */
    fun handleSoftKey(key: Int)

    /**
     * The channels as a watch shows them: id, name and whether it is the current channel; again on
     * each change of the current channel.
     */
    fun observeChannelList(): Observable<List<Triple<Int, String, Boolean>>>

    /** A channel picked on a watch, by id; -1 (the watch deleted its pick) selects nothing. */
    fun onChannelEvent(channelId: Int)

    /** PTT pressed on a watch; an accessory's PTT (type 1) always talks. */
    fun pressPtt() = onPttDown(1)

    fun releasePtt() = onPttUp(1)

    /** An emergency started from a watch, as from an accessory's emergency key. */
    fun startEmergencyCall(longPressed: Boolean) = toggleEmergency(longPressed, 1)

    fun stopEmergencyCall() = stopEmergency()

    /** How the second PTT key raises a call request. */
    enum class Assignment(val value: String) {
        NOT_ASSIGNED("not_assigned"),
        PTT_SHORT_PRESS("ptt_short_press"),
        PTT_LONG_PRESS("ptt_long_press"),
        PTT_CHANNEL_DOWN_PRESS("ptt_channel_down_press"),
        PTT_CHANNEL_UP_PRESS("ptt_channel_up_press");

        companion object {
            /** The assignment stored under [value]; anything unknown is NOT_ASSIGNED. */
            fun of(value: String?): Assignment = values().firstOrNull { it.value == value } ?: NOT_ASSIGNED
        }
    }
}
