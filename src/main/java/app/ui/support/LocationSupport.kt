package app.ui.support

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationListener
import android.location.LocationManager
import androidx.core.content.ContextCompat

/**
 * Location permission check and update registration for the platform LocationManager.
 */
object LocationSupport {

    /**
     * True when the app holds the fine or coarse location permission.
     */
    fun hasPermission(manager: LocationManager, context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /**
     * Registers the listener for every update of the provider (no minimum time or distance), on
     * the calling thread's looper.
     */
    @SuppressLint("MissingPermission")
    fun requestUpdates(manager: LocationManager, provider: String, listener: LocationListener) {
        manager.requestLocationUpdates(provider, 0L, 0f, listener)
    }
}
