/*
 * Handles a pre-deployment map click by taking the first matching case in order: select the
 * existing beacon that was clicked, give the click to the first not-deployed beacon when none is
 * current, or move the current unplaced beacon to the clicked spot and level. Each case updates
 * the view model's filter and selected-beacon state, and every click ends by refreshing the
 * available actions.
 */
package app.beacon.map

import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon
import app.beacon4.FixedBeaconLevelWrapper
import app.beacon.ui.BeldaRixDefaults
import app.beacon9.ToastMessage
import com.norvivex.flex.novatek.R
import app.analytics.AutoTagLogger
import mathutil.toCoordinate
import app.beacon5.BeldaRixPreDeploymentMapClickResult
import app.beacon5.BeldaRixViewModel
import app.beacon5.MapClickMessage

/**
 * A click handler for updating currently deploying beacon.
 */
class MapClickHandler2(private val viewModel: BeldaRixViewModel) :
  (BeldaRixPreDeploymentMapClickResult) -> Unit {
  override fun invoke(result: BeldaRixPreDeploymentMapClickResult) {
    AutoTagLogger.verbose(MapClickMessage(result, viewModel))

    val currentBeacon = viewModel.currentBeacon
    val emptyBeacon = (currentBeacon == BeldaRixDefaults.emptyBeacon)
    // A clicked beacon ID is used only when no beacon is current yet. Otherwise foundBeacon stays
    // null and the current selection is kept.
    val beaconId = if (emptyBeacon && result.beaconId != "") {
      result.beaconId
    } else {
      null
    }
    val foundBeacon = beaconId?.run {
      viewModel.beaconsLive.value?.find { it.id == result.beaconId }
    }
    val beaconPlaced = (currentBeacon.status == FixedBeacon.BeaconStatus.PLACED)

    when {
      foundBeacon != null -> {
        // Select found beacon from map
        val isSelectedBeaconLevelValid = (viewModel.selectedFilterLive.value != null) &&
          viewModel.selectedFilterLive.value?.id == foundBeacon.level
        // The filter is assigned only when it is unset or on another level, because setting a
        // LiveData value notifies observers even if the value is equal.
        if (!isSelectedBeaconLevelValid) {
          viewModel.selectedFilterLive.value = viewModel.findStatusById(foundBeacon.level)
        }
        viewModel.selectBeacon(foundBeacon)
      }
      emptyBeacon -> {
        // Shows if no available beacon for now!
        val notExistsAvailableBeacons = viewModel.notDeployedBeacons.isEmpty()
        if (notExistsAvailableBeacons) {
          viewModel.messageSubject.onNext(ToastMessage(R.string.beacon_placement_pre_deployment_error_no_not_deployed_beacons))
        } else {
          if (viewModel.selectedFilterLive.value?.name != result.levelName) {
            viewModel.selectedFilterLive.value = viewModel.findStatusByName(result.levelName)
          }

          // Select the first not deployed beacon
          viewModel.selectedBeaconLive.value = viewModel.notDeployedBeacons.first()
          // The !! holds because the value was just assigned. first() cannot throw here, since the
          // isEmpty check above excludes an empty list.
          val selectedBeacon = viewModel.selectedBeaconLive.value!!
          // The new beacon takes the clicked position and filter level and keeps everything else of
          // the first not deployed beacon.
          viewModel.selectedBeaconState.value = selectedBeacon.copy(
            level = viewModel.selectedFilterLive.value!!.id,
            location = FixedBeacon.Location(result.lat.toCoordinate(), result.lon.toCoordinate()),
            status = FixedBeacon.BeaconStatus.NOT_DEPLOYED
          )
        }
      }
      // Reached only for a current, non-empty beacon that is not PLACED. When a placed beacon is
      // current, no case runs and only the actions are refreshed.
      !beaconPlaced -> {
        // Picked different level on map, and change marker position

        val foundLevel = viewModel.findStatusByName(result.levelName)
        // EMPTY means the clicked level name matched no known level. The beacon then keeps its own
        // level and the filter is left unchanged.
        val foundLevelValidated = if (foundLevel != FixedBeaconLevelWrapper.EMPTY) {
          foundLevel
        } else {
          null
        }

        val changedBeacon = viewModel.currentBeacon.copy(
          level = (foundLevelValidated?.id ?: viewModel.currentBeacon.level),
          location = FixedBeacon.Location(result.lat.toCoordinate(), result.lon.toCoordinate())
        )
        if (viewModel.selectedFilterLive.value != foundLevelValidated && foundLevelValidated != null) {
          viewModel.selectedFilterLive.value = foundLevelValidated
        }

        viewModel.selectedBeaconState.value = changedBeacon
      }
    }

    viewModel.updateAvailableActions()
  }
}
