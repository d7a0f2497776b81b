/*
 * On each invocation, re-emits the owner's last GPS fix to calterixLocation with a fresh timestamp
 * once it has grown stale, logging each repost.
 */
package app.location

import app.analytics.AutoTagLogger

internal class LocationRepostTask(
    private val owner: LocationServiceImpl
) : (Long) -> Unit {

    override fun invoke(tick: Long) {
        // Nothing is done until the owner holds a fix.
        val location = owner.gpsLocation ?: return
        // Reposts only when the fix is at least lastUpdateTime milliseconds old.
        if ((System.currentTimeMillis() - location.time) >= owner.lastUpdateTime) {
            // Restamping makes the next repost wait a full interval again. Example: with
            // lastUpdateTime 5000, a fix 6000 ms old is reposted, then skipped for five seconds.
            location.time = System.currentTimeMillis()
            AutoTagLogger.verbose(RepostLocationLogMessage(location))
            owner.calterixLocation.onNext(location)
        }
    }
    
}
