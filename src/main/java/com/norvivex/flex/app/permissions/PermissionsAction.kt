package com.norvivex.flex.app.permissions

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.norvivex.flex.novatek.R

/** The screen the location permission flow runs on. */
typealias PermissionsHost = BaseLocationPermissionActivity

/**
 * Checks that the location permission still covers the features that share the location (the
 * feature names in the view model's latest results): while it is granted nothing happens,
 * otherwise the rationale dialog naming those features is shown, and its "next" asks the system.
 */
class PermissionsAction(private val owner: PermissionsHost) : () -> Unit {
    override fun invoke() {
        val features = owner.viewModel.grantResults.value ?: return
        if (ContextCompat.checkSelfPermission(owner, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return
        }
        val summaryRes = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) R.string.foreground_location_summary else R.string.background_location_summary
        owner.showRationaleDialog(features, summaryRes, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))
    }
}
