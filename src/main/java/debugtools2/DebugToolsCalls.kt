package debugtools2

import app.emergency.events2.EmergencyEventAdapter

/** The emergency list drops its selection when the action bar closes (= clearSelection). */
internal fun EmergencyEventAdapter.reload() = clearSelection()
