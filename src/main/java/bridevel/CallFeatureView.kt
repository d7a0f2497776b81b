package bridevel

import app.model2.UserEntry
import app.util.ViewObserver
import app.call.model.CallInfo
import app.call.view.CallFeatureHost
import connection.ConnectionInfo

/**
 * Contract the individual call feature drives; onGsmCall and dismissDialog are separate
 * operations.
 */
interface CallFeatureView : ViewObserver {

    fun setListener(listener: ConnectionInfo.ConnectionState?)
    val callSettings: CallInfo?
    fun applySettings(callSettings: CallInfo, isOffline: Boolean)
    fun setMuted(answer: Boolean)
    fun showContact(contact: UserEntry)
    fun showIncomingCall(caller: UserEntry)
    fun showOutgoingCall()
    fun showRinging()
    fun showError()
    fun showState(state: CallFeatureHost)
    fun getCallState(): Int
    /**
     * The callback receives no result, so failures must arrive through another method such as
     * showError.
     */
    fun sendCallRequestWithSuccessCallback(callTarget: UserEntry, callback: () -> Unit)
    /** Another name of [sendCallRequestWithSuccessCallback]. */
    fun startCall(callTarget: UserEntry, callback: () -> Unit) = sendCallRequestWithSuccessCallback(callTarget, callback)
    fun isIdle(): Boolean
    fun onGsmCall()
    /** An incoming emergency takes over: the individual call is ended, as for a GSM call. */
    fun onIncomingEmergency()
    /** Another name of [onGsmCall] (the call screen's CallPresenter calls it so). */
    fun hideDialog() = onGsmCall()
    fun dismissDialog()

    /**
     * The call screen's hang-up button (DialogClickListener kind 5): ends the individual call the
     * same way a GSM call does (the presenter fires CallHangupMessage).
     */
    fun hangUp() = onGsmCall()

    /**
     * The API's accept call (NorvivexApiReceiver "acceptcall"): the call response, [setMuted]
     * (BrideVelPresenter logs it as sendCallResponse).
     */
    fun accept(answer: Boolean) = setMuted(answer)

    /** The API's clear call (NorvivexApiReceiver "clearcall"): ends the call, as [hangUp]. */
    fun clear() = onGsmCall()

    /** A PTT accessory's "respond_call" key (SavoxPTTService): the call response, as [accept]. */
    fun respondToCall(answer: Boolean) = accept(answer)

    /**
     * The same key on a BLE button (AinaGattCallback) sets this: true answers the call
     * ([respondToCall]). Nothing is kept, so it reads false.
     */
    var autoAnswer: Boolean
        get() = false
        set(value) {
            if (value) respondToCall(true)
        }

}
