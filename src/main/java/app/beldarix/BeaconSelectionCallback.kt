/*
 * Observer body for camera targets: it moves the map to a real target with the fragment's centre
 * offset. It then resets the target to NO_LOCATION so it is handled once.
 */
package app.beldarix

import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon

class BeaconSelectionCallback(
    val fragment: BeldaRixFragment
) : Function1<FixedBeacon.Location, Unit> {
    override fun invoke(target: FixedBeacon.Location) {
        if (target != FixedBeacon.NO_LOCATION) {
            val controller = fragment.mapController
            // With no controller, nothing moves and the target is left as it is.
            if (controller != null) {
                controller.selectPosition(
                    target,
                    fragment.computeCenterOffset(),
                    true
                )

                // the position has been handled, reset it
                fragment.viewModel.cameraTargetState.setValue(FixedBeacon.NO_LOCATION)
            }
        }
    }
}
