/*
 * Builds a log message showing whether a location provider is enabled.
 */
package app.ui.support

import android.location.LocationManager

class ProviderStatusLogger(
    val provider: String,
    val locationManager: LocationManager
): Function0<String> {
    /**
     * The provider is checked each time the message is built, so the logged state is the one at
     * that moment.
     */
    override fun invoke(): String {
        val enabled = locationManager.isProviderEnabled(provider)
        return "subscribeOnLocationUpdates provider=$provider enabled=$enabled"
    }
}
