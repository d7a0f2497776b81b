/*
 * Shows the short GPS-permission-denied toast; updateSatelliteCount posts it to the main thread
 * when permission is missing.
 */
package app.location

import android.widget.Toast
import app.ui.support.showToastRes
import com.norvivex.flex.novatek.R

class GpsDeniedToastRetry(val controller: GpsLocationProvider) : () -> Unit {
    override fun invoke() {
        controller.context.showToastRes(R.string.t_gps_permission_denyed, Toast.LENGTH_SHORT)
    }
}
