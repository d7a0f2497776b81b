package app.ptt4

import app.service.ServiceHandle

/**
 * Push-to-talk of this client: the sources that hold PTT (screen button, keys, Bluetooth, ...),
 * the floor request that goes to the server and the floor state the server reports back.
 */
interface PttManager : ServiceHandle {
    /**
     * The floor state as it is now; listeners get the same object on every change.
     */
    val currentState: CallState

    /**
     * Set while a call is active: a press is sent even when the state would not allow it.
     */
    var forcePttSend: Boolean

    /**
     * One source presses (true) or releases (false) PTT; source -1 releases every source.
     */
    fun setPttRequested(requested: Boolean, source: Int)

    fun isAnyPttSourcePressed(): Boolean

    /**
     * Holds PTT open for an emergency transmission until it is turned off again.
     */
    fun setTransmitting(transmitting: Boolean)
}
