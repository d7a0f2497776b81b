/*
 * When the user pulls to refresh, reloads the maintenance dialog's beacons by calling loadBeacons
 * with true.
 */
package app.beacon.dialogs

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.norvivex.flex.features.beacon_placement.presentation.dialog.BeldaRixMaintenanceDialog

class RefreshListener(
    private val dialog: BeldaRixMaintenanceDialog
) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        dialog.loadBeacons(true)
    }
}
