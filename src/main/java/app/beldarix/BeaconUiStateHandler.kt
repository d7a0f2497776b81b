/*
 * Applies each emitted BeldaRixUiState to BeldaRixFragment's views: the options-menu flags, the
 * coordinate fields, the action list, the level spinner, the selected-beacon panel, the map and
 * the scanning card. It reads and writes state held on the fragment (binding, both adapters, menu
 * flags, coordinateFormat), and every view access goes through binding!!, so it may only run while
 * the fragment's binding exists. Text fields are written only when their content differs, so
 * repeated states leave the user's text and cursor alone. The map update is posted, so it runs
 * after this pass returns.
 */
package app.beldarix

import app.analytics.AutoTagLogger
import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon.Location
import app.beacon9.BeldaRixUiState
import app.beacon9.BeldaRixViewModel
import app.beacon9.LevelNameLogMessage
import app.beacon.map.displayId
import app.beacon.map.isPlaced
import app.ui.support.hide
import app.ui.support.show

internal class BeaconUiStateHandler(
    private val fragment: BeldaRixFragment
) : Function1<BeldaRixUiState, Unit> {

    override fun invoke(uiState: BeldaRixUiState) {
        AutoTagLogger.verbose {
            "subscribeToDataUpdates: uiState=$uiState"
        }
        // The menu is invalidated only when one of the three flags changes, and the fragment's
        // copies are stored before invalidateOptionsMenu is called.
        if (fragment.showNotPlacedAvailable != uiState.notPlacedBeaconsButtonVisible ||
            fragment.showNotPlacedChecked != uiState.notPlacedBeaconsButtonActive ||
            fragment.showMaintenanceAction != uiState.maintenanceButtonVisible
        ) {
            fragment.showNotPlacedChecked = uiState.notPlacedBeaconsButtonActive
            fragment.showNotPlacedAvailable = uiState.notPlacedBeaconsButtonVisible
            fragment.showMaintenanceAction = uiState.maintenanceButtonVisible
            // With no attached activity the new flags are still stored, but no menu refresh is
            // requested.
            fragment.activity?.invalidateOptionsMenu()
        }

        // Simple mode hides the latitude and longitude fields, and the coordinate block further
        // down is skipped as well, so their text is left as it was.
        if (uiState.simpleMode) {
            with(fragment.binding!!) {
                tilBeldaRixSelectedBeaconLat.hide()
                tilBeldaRixSelectedBeaconLon.hide()
            }
        } else {
            with(fragment.binding!!) {
                tilBeldaRixSelectedBeaconLat.show()
                tilBeldaRixSelectedBeaconLon.show()
            }
        }

        fragment.beaconAdapter?.updateActions(uiState.availableActions)
        // The spinner entries are cleared and refilled on every state, which is why the level
        // selection is restored by label further down.
        fragment.spinnerAdapter?.clear()
        fragment.spinnerAdapter?.addAll(uiState.availableLevels)

        with(fragment.binding!!) {
            beaconLevel.isEnabled = uiState.levelSelectorEnabled
        }

        uiState.selectedBeacon.let { selectedBeacon ->
            val simpleMode = uiState.simpleMode
            AutoTagLogger.verbose {
                "toggleUiWithSelectedBeacon: selectedBeacon=$selectedBeacon"
            }
            // The panel is hidden only for the emptyBeacon sentinel, yet the fields below are
            // still filled from whatever beacon the state carries.
            if (selectedBeacon == BeldaRixViewModel.emptyBeacon) {
                fragment.binding!!.clBeldaRixSelectedRoot.hide()
            } else {
                fragment.binding!!.clBeldaRixSelectedRoot.show()
            }
            val beaconId = selectedBeacon.displayId()
            fragment.binding!!.beaconId.apply {
                // The ID field is focused and rewritten only when its text differs, so an
                // unchanged ID is not written again.
                if (text.toString() != beaconId) {
                    requestFocus()
                    setText(beaconId)
                }
            }
            // The selection is compared by label: the beacon's level id is looked up in the view
            // model's level list and turned into a label, and only when the spinner shows a
            // different label is that label's position selected.
            val currentSelected = fragment.binding!!.beaconLevel.selectedItem as? String
            AutoTagLogger.debug(LevelNameLogMessage(selectedBeacon.level))
            val selectedLabel =
                fragment.viewModel.availableLevels.value?.find {
                    it.id == selectedBeacon.level
                }?.toLabel()
            if (currentSelected != selectedLabel) {
                fragment.spinnerAdapter?.getPosition(selectedLabel)?.also {
                    fragment.binding!!.beaconLevel.setSelection(it)
                }
            }
            if (fragment.binding!!.selectedBeaconNote.text.toString() != selectedBeacon.note) {
                fragment.binding!!.selectedBeaconNote.setText(selectedBeacon.note)
                // The cursor is moved to the end only while the user is in the field, so typing
                // continues after the replaced text.
                if (fragment.binding!!.selectedBeaconNote.hasFocus()) {
                    fragment.binding!!.selectedBeaconNote.setSelection(selectedBeacon.note.length)
                }
            }
            // The "not placed" label shows only while the beacon has no map position.
            if (selectedBeacon.location.isPlaced) {
                fragment.binding!!.tvBeldaRixSelectedBeaconNotPlaced.hide()
            } else {
                fragment.binding!!.tvBeldaRixSelectedBeaconNotPlaced.show()
            }
            if (!simpleMode) {
                with(fragment.binding!!.latitudeInput) {
                    // The error flag is set from the raw value before the not-set check, so the
                    // not-set marker still goes through the latitude validity check.
                    selectedBeacon.location.latitude.also { newLatitude ->
                        fragment.setLatitudeError(!Location.isValidLatitude(newLatitude))
                        // Double.MIN_VALUE marks a coordinate that is not set
                        if (newLatitude == Double.MIN_VALUE) {
                            setText("")
                        } else {
                            // The formatted value is written, and with focus the cursor goes to
                            // the end; longitude below follows the same steps.
                            fragment.coordinateFormat.format(newLatitude).let {
                                setText(it)
                                if (hasFocus()) {
                                    setSelection(it.length)
                                }
                            }
                        }
                    }
                }
                with(fragment.binding!!.longitudeInput) {
                    selectedBeacon.location.longitude.also { newLongitude ->
                        fragment.setLongitudeError(!Location.isValidLongitude(newLongitude))
                        if (newLongitude == Double.MIN_VALUE) {
                            setText("")
                        } else {
                            fragment.coordinateFormat.format(selectedBeacon.location.longitude).let {
                                setText(it)
                                if (hasFocus()) {
                                    setSelection(it.length)
                                }
                            }
                        }
                    }
                }
            }
        }

        with(fragment.binding!!.bottomSheetRoot) {
            // Posting defers the map update to a later main-thread turn, after this handler has
            // finished updating the views.
            post {
                fragment.updateMap(uiState, false)
            }
        }

        with(fragment.binding!!) {
            // The scanning card is visible exactly while scanningInProgress is true.
            if (uiState.scanningInProgress) {
                cvBeldaRixScanningCard.show()
            } else {
                cvBeldaRixScanningCard.hide()
            }
        }
    }
}
