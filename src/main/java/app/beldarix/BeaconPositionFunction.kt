/*
 * Adapts a view model into a two-argument function that moves the selected beacon to a picked
 * latitude and longitude. The inherited FunctionReferenceImpl keeps the view model as its
 * receiver. invoke unboxes both arguments and logs the update. It then writes a rounded location
 * into a copy of the selected beacon and refreshes, but only when the view model reports changes.
 */
package app.beldarix

import app.analytics.AutoTagLogger
import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon
import app.beacon9.BeldaRixViewModel
import app.beacon9.UpdatePositionLog
import net.renladex.NumberUtils
import kotlin.jvm.internal.FunctionReferenceImpl

class BeaconPositionFunction(viewModel: Any?
) : FunctionReferenceImpl(2, viewModel, BeldaRixViewModel::class.java, "updateSelectedBeaconPosition", "updateSelectedBeaconPosition(DD)V", 0), Function2<Any?, Any?, Any?> {
    override fun invoke(latitude: Any?, longitude: Any?) {
        // Each argument must be a Number; null or any other type fails the cast and throws.
        return updateSelectedBeaconPosition((latitude as Number).toDouble(), (longitude as Number).toDouble())
    }

    private fun updateSelectedBeaconPosition(latitude: Double, longitude: Double) {
        val viewModel = receiver as BeldaRixViewModel

        AutoTagLogger.debug(UpdatePositionLog(latitude, longitude))

        // The position is stored only while hasChanges(true) holds; otherwise the call only logs.
        if (viewModel.hasChanges(true)) {
            val presentationModel = viewModel.selectedBeacon
            val position = presentationModel.location
            if (position.latitude != latitude && position.longitude != longitude) {
                // Replaces the selected beacon with a copy instead of editing it, then refresh
                // lets the view model publish the new state.
                viewModel.selectedBeacon = presentationModel.copy(location = FixedBeacon.Location(NumberUtils.round(latitude), NumberUtils.round(longitude)))
                viewModel.refresh()
            }
        }
    }
}
