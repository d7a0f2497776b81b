/*
 * Builds, when invoked, a log line for removing a listener, identified only by its hash code.
 */
package positioning

import com.calterix.android.locator.LocationListener

internal class RemoveListenerMessage(
    private val listener: LocationListener,
) : () -> String {
    override fun invoke(): String = buildString {
        append("getLocationUpdates: finally, removing listener ")
        append(listener.hashCode())
    }
}
