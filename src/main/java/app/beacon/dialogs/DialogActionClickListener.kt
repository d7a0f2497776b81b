/*
 * Dispatches a click by type code: 0 opens the beacon filter dialog over a
 * BeldaRixMaintenanceDialog, 1 tries to open the map for an IncomingEmergencyDialog, and any other
 * value toggles a MuteButtonView. The target's class must match its code or the cast throws.
 */
package app.beacon.dialogs

import android.view.View
import app.analytics.AutoTagLogger
import app.emergency.events.OpenMapErrorLog
import app.emergency.events.OpenMapLog
import com.norvivex.flex.features.beacon_placement.presentation.dialog.BeldaRixMaintenanceDialog
import com.norvivex.flex.features.emergency.view.IncomingEmergencyDialog
import features.map.actions.MapFeature
import map.fragment.MapFragment
import mutebutton.MuteButtonView

class DialogActionClickListener(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when(type) {
            0 -> {
                val dialog = target as BeldaRixMaintenanceDialog
                // The filter dialog starts from the dialog's current statuses and is given
                // FilterSetLambda as the callback for the chosen set.
                BeaconFilterDialog(dialog.requireContext(), dialog.mapStatuses(), FilterSetLambda(dialog)).show()
            }
            1 -> {
                val dialog = target as IncomingEmergencyDialog
                val viewModel = dialog.viewModel
                AutoTagLogger.i(OpenMapLog)
                val allowMap: Boolean = viewModel.settings.config.getBooleanConfig("allow_map")
                // With allow_map off, the click only logs OpenMapLog.
                if (allowMap) {
                    val gps = viewModel.emergency.value?.gps
                    // A position of exactly 0/0 is treated as missing
                    if (gps != null && (gps.lat != 0.0 || gps.lon != 0.0)) {
                        val userId = viewModel.emergencyDetails.value?.userId
                        val bundle = MapFragment.createArguments(gps, userId)
                        viewModel.navigator.navigate(MapFeature::class.java.canonicalName, bundle)
                        viewModel.onMapOpened(true)
                        // Returning here skips the error log, which is reached only when the map
                        // is allowed but the position is missing.
                        return
                    }
                    AutoTagLogger.e(OpenMapErrorLog)
                }
            }
            else -> {
                (target as MuteButtonView).toggleMute()
            }
        }
    }
}
