/*
 * Feeds every GNSS satellite status update into GpsLocationProvider.updateSatelliteCount for its
 * provider.
 */
package app.location

import android.location.GnssStatus

class GnssStatusCallback(val controller: GpsLocationProvider) : GnssStatus.Callback() {

    override fun onSatelliteStatusChanged(statusUpdate: GnssStatus) {
        GpsLocationProvider.updateSatelliteCount(controller, statusUpdate)
    }
}
