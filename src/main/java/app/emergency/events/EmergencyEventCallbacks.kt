/*
 * Declares the callbacks for checking emergency state, opening or selecting events, and toggling
 * listening.
 */
package app.emergency.events

interface EmergencyEventCallbacks {
    fun isEmergencyActive(): Boolean
    fun openEmergencyEvent(dataId: Long)
    fun selectEventById(eventId: Long)
    fun setListening(enabled: Boolean)
}
