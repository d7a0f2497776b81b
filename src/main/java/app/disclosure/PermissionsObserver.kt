/*
 * On each grant-result change, builds a PermissionsAction for the host and runs it only while the
 * permission flow is enabled. The array contents themselves are never read.
 */
package app.disclosure

import androidx.lifecycle.Observer
import app.ui.support.isPermissionFlowEnabled
import com.norvivex.flex.app.permissions.PermissionsAction
import com.norvivex.flex.app.permissions.PermissionsHost

class PermissionsObserver(private val owner: PermissionsHost) : Observer<IntArray> {
    override fun onChanged(permissionsGrantResults: IntArray) {
        val currentSatusesAreStillValid = PermissionsAction(owner)

        if (isPermissionFlowEnabled()) {
            currentSatusesAreStillValid.invoke()
        }
    }
}
