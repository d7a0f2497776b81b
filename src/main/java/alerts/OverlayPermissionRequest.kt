package alerts

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.analytics.AutoTagLogger
import com.norvivex.flex.app.main.PermissionsActivity

/**
 * Opens the system overlay settings page scoped to this package with a "package:" URI.
 */
internal class OverlayPermissionRequest(private val activity: PermissionsActivity) : () -> Unit {
    override fun invoke() {
        AutoTagLogger.debug(OverlayPermissionLog)
        val i = Intent(
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Uri.parse("package:${activity.packageName}")
        )
        // The result arrives with request code 1, so the activity's result handling must match it.
        activity.startActivityForResult(i, 1)
    }
}
