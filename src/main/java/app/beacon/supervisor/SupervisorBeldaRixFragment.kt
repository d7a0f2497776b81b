package app.beacon.supervisor

import app.beacon.map.BeldaRixFragment

/**
 * Beacon placement opened by a supervisor: the placement map, whose arguments carry the
 * supervisor access rights.
 */
class SupervisorBeldaRixFragment : BeldaRixFragment() {
    override fun getFragmentName(): String =
        SupervisorBeldaRixFragment::class.java.name
}
