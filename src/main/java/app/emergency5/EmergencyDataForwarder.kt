/*
 * Passes each event to the manager's presenter; both the event and the presenter must be non-null.
 */
package app.emergency5

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData

internal class EmergencyDataForwarder(private val owner: EmergencyManager2) : (EmergencyEventData?) -> Unit {
    override fun invoke(p1: EmergencyEventData?) {
        owner.presenter!!.sendEvent(p1!!)
    }

}
