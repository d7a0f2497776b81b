/*
 * Routes a click by type code: 0 passes a beacon to its adapter's onBeaconSelected, and any other
 * value passes a PendingPoint to WelsaFenPointsAdapter.onPointSelected. The argument order
 * differs: the adapter comes first for 0 and second otherwise.
 */
package app.beacon.dialogs

import android.view.View
import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon
import app.zalleno.WelsaFenPointsAdapter
import cyvovio.PendingPoint

class ItemClickListener(
    private val first: Any?,
    private val second: Any,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val adapter = first as BeaconMaintenanceAdapter
                val beacon = second as FixedBeacon
                adapter.onBeaconSelected(beacon)
            }
            else -> {
                val point = first as PendingPoint?
                val adapter = second as WelsaFenPointsAdapter
                // A null point is ignored.
                if (point != null) {
                    adapter.onPointSelected(point)
                }
            }
        }
    }
}
