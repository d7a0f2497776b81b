/*
 * Declares the emergency UI operations: an acquire/release flag, showing and hiding the incoming,
 * deferred and emergency dialogs, plain or video emergency screens, and a start toast.
 */
package app.emergency.control

import android.content.Context
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType

interface EmergencyController {
    fun tryAcquire(): Boolean
    fun isAcquired(): Boolean
    fun release()

    fun showIncomingEmergency(eventId: Long, openJournal: Boolean)
    fun hideIncomingEmergencyDialog()

    fun isEmergencyDialogShown(): Boolean
    fun hideEmergencyDialog()

    fun showEmergencyScreen2(video: Boolean)

    fun isEmergencyScreenShown(): Boolean

    fun hideEmergencyScreen()

    fun showEmergencyStartedToast(context: Context)

    fun showDeferredEmergencyDialog(type: EmergencyEventType?)
    fun hideDeferredEmergencyDialog()

    fun isVideoScreenShown(): Boolean
    fun closeEmergencyScreen()
}
