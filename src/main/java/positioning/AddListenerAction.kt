package positioning

import android.content.Context
import app.analytics.AutoTagLogger
import com.calterix.android.locator.LocationListener
import com.calterix.android.locator.LocationManager
import java.lang.ref.WeakReference

internal class AddListenerAction(
    val source: LocationTracker,
    val listener: LocationListener,
    val context: Context,
): (Pair<String, Int>) -> Unit {
    /**
     * Zero time and distance ask for every update without throttling.
     */
    val minTimeMillis: Long get() = 0L
    val minDistance: Float get() = 0F

    // Strong reference that keeps the current holder reachable while this action is in use.
    private var currentHolder: LocationTracker.LocationManagerHolder? = null

    override fun invoke(keyAndLocationId: Pair<String, Int>) {
        val newApiKey = keyAndLocationId.first
        val newLocationId = keyAndLocationId.second

        AutoTagLogger.verbose(ApiKeyListenerAddedMessage(newApiKey, newLocationId, listener))

        // check if api key or locationId has changed
        val holder = source.managerRef?.get()
        // Same key and location id: reuse the held manager, re-registering the listener instead of
        // creating a new service.
        if (holder != null && holder.apiKey == newApiKey && holder.locationId == newLocationId) {
            // Removed first so the listener is not registered twice on the same manager.
            source.removeListener(holder.manager, listener)
            holder.manager.requestLocationUpdates(null, minTimeMillis, minDistance, listener)
            // Keyed by hash code, so re-adding the same listener overwrites its entry rather than
            // duplicating it.
            source.listeners[listener.hashCode()] = listener
            return
        }

        // detach the listener from the previous manager, if any
        if (holder != null) {
            val manager = holder.manager
            if (manager != null) {
                source.removeListener(manager, listener)
            }
        }

        // add a listener with a new API key
        val newManager = LocationManager.getService(context, newApiKey, newLocationId)
        val newHolder =
            LocationTracker.LocationManagerHolder(newApiKey, newLocationId, newManager)
        // Held weakly by the tracker and strongly here, so the holder stays available for reuse and
        // for removing the listener later.
        currentHolder = newHolder
        source.managerRef = WeakReference(newHolder)
        newHolder.manager.requestLocationUpdates(null, minTimeMillis, minDistance, listener)
        source.listeners[listener.hashCode()] = listener
    }
}
