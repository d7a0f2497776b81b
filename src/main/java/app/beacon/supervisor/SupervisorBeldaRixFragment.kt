package app.beacon.supervisor

import app.beldarix.BeldaRixFragment

/**
 * Beacon placement opened by a supervisor: the on-site placement screen, whose arguments carry the
 * supervisor access rights.
 */
class SupervisorBeldaRixFragment : BeldaRixFragment() {
    override fun getFragmentName(): String =
        SupervisorBeldaRixFragment::class.java.name
}
