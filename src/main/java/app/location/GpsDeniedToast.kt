/*
 * Shows the short GPS-permission-denied toast on its provider's context; GpsSatelliteListener
 * posts it to the main thread.
 */
package app.location

import android.widget.Toast
import app.ui.support.showToastRes
import com.norvivex.flex.novatek.R

class GpsDeniedToast(val controller: GpsLocationProvider) : () -> Unit {
    override fun invoke() {
        controller.context.showToastRes(R.string.t_gps_permission_denyed, Toast.LENGTH_SHORT)
    }
}
