package app.emergency2

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType

class EmergencyEventUpdater(

private val viewModel: EmergencyManager,
) : (EmergencyEventData) -> Unit {

    override fun invoke(item: EmergencyEventData) {
        // Assigned only for an active yellow alarm; a null active counts as not active.
        val isAssigned = item.active == true && item.type == EmergencyEventType.YELLOW_ALARM
        // A null userId falls back to -1; the flag is set only when getUser finds a user.
        viewModel.userManager.getUser(item.userId ?: -1)?.assigned = isAssigned
        // An emergency's event (a yellow alarm only marks assigned) puts its user in emergency
        // (blocked, what isUserBlocked reads), so its events, its end too, are passed on; the end of
        // the user's last running emergency takes the user out again once passed on (each
        // manager's stream sees the end so).
        val inEmergency = item.active != null && item.type != EmergencyEventType.YELLOW_ALARM
        val running = viewModel.runningEmergencies.getOrPut(item.userId ?: -1) { HashSet() }
        if (inEmergency) {
            viewModel.userManager.getUser(item.userId ?: -1)?.blocked = true
            if (item.active == true) running += item.id else running -= item.id
        }
        when {
            // Events from blocked users are only re-emitted, never stored; this check wins over
            // active.
            viewModel.userManager.isUserBlocked(item.userId ?: -1) -> viewModel.emergencyEvents.onNext(item)

            // Only an explicit false removes; a null active falls through to the add branch.
            item.active == false ->
                viewModel.emergencyEventList.findLast { it.id == item.id }?.let { viewModel.emergencyEventList.remove(it) }
                    .also {
                        // Battery warnings are emitted on deactivation even when no matching event
                        // was in the list.
                        if (item.type == EmergencyEventType.BATTERY_WARNING) {
                            viewModel.emergencyEvents.onNext(item)
                        }
                    }

            else -> viewModel.emergencyEventList += item
        }
        if (inEmergency && item.active == false && running.isEmpty()) viewModel.userManager.getUser(item.userId ?: -1)?.blocked = false
    }
}
