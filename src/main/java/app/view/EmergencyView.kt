/*
 * View contract for the emergency screen: it sets the mute state and shows the emergency events.
 */
package app.view

import app.base.BaseView
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData

interface EmergencyView : BaseView {
  fun setMuted(muted: Boolean)
  fun showEmergencyEvents(events: Collection<EmergencyEventData>)
}
