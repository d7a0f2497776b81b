package bridge

import android.content.Intent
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

    fun logout(userInitiated: Boolean)
}
