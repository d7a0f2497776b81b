/*
 * Answers the permission check by asking PermissionsActivity for missing permissions; a null
 * result means nothing is missing, so it returns true.
 */
package app.update

import android.content.Context
import com.norvivex.flex.AppSettings2
import com.norvivex.flex.app.main.PermissionsActivity

class PermissionCheckerImpl(
    private val context: Context,
    private val appConfig: AppSettings2
) : PermissionChecker {
    override fun hasPermissions(): Boolean {
        return PermissionsActivity.getMissingPermissions(context) == null
    }
}
