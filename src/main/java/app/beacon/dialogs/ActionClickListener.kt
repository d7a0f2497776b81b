/*
 * Routes a row click to one of two list adapters, chosen by the type code, and the adapter and
 * item given must match that code or the casts throw. Type 0 toggles the beacon selection in
 * BeaconMaintenanceAdapter. Any other type passes the clicked point's index, number and label to
 * WelsaFenPointsAdapter.onItemAction.
 */
package app.beacon.dialogs

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon
import app.zalleno.WelsaFenPointsAdapter

class ActionClickListener(
    private val adapter: RecyclerView.Adapter<*>,
    private val item: Any,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val beaconAdapter = adapter as BeaconMaintenanceAdapter
                val beacon = item as FixedBeacon
                val prevSelected = beaconAdapter.selectedBeacon
                // Clicking the already selected beacon again clears the selection.
                beaconAdapter.selectedBeacon = if (prevSelected == beacon) null else beacon
                // Both the old and new rows are rebound, because onBindViewHolder expands only the
                // selected beacon's row.
                beaconAdapter.notifyItemChanged(beaconAdapter.visibleBeacons.indexOf(prevSelected))
                beaconAdapter.notifyItemChanged(beaconAdapter.visibleBeacons.indexOf(beaconAdapter.selectedBeacon))
            }
            else -> {
                val pointsAdapter = adapter as WelsaFenPointsAdapter
                val currentPoint = item as WelsaFenPointsAdapter.DisplayedPoint
                pointsAdapter.onItemAction(pointsAdapter.points.indexOf(currentPoint), currentPoint.number, currentPoint.label)
            }
        }
    }
}
