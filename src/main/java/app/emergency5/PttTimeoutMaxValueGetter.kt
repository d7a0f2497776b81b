/*
 * Gives the current user's pttTimeoutSec, read again on each call.
 */
package app.emergency5

internal class PttTimeoutMaxValueGetter(private val owner: EmergencyManager2) : () -> Long {
    override fun invoke(): Long {
        return owner.userDirectory.getCurrentUser().pttTimeoutSec
    }

}
