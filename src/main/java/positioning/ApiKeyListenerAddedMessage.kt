/*
 * Builds, only when invoked, a log line that names the new API key and location id and identifies
 * the listener by its hash code.
 */
package positioning

import com.calterix.android.locator.LocationListener

internal class ApiKeyListenerAddedMessage(
    private val apiKey: String,
    private val locationId: Int,
    private val listener: LocationListener,
) : () -> String {
    override fun invoke(): String = buildString {
        append("getLocationUpdates: New API Key: `")
        append(apiKey)
        append("` or locationId: `")
        append(locationId)
        append("`, re-adding listener ")
        // The listener is identified only by its hash code.
        append(listener.hashCode())
    }
}
