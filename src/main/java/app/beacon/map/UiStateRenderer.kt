/*
 * Turns each pre-deployment state into view updates in a fixed order. It toggles the importing
 * card and options menu, refills the level spinner and map overlay, then fills or hides the
 * selected-beacon panel. Last, it posts a follow-up task and sets which inputs are editable. It
 * reads and writes the fragment's fields directly, so it must run on the main thread while the
 * binding is non-null.
 */
package app.beacon.map

import android.widget.AdapterView
import app.analytics.AutoTagLogger
import app.dispatch.TaskRunnable
import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon
import app.beacon5.BeldaRixPreDeploymentUiState
import app.beacon9.BeldaRixViewModel
import app.ui.support.hide
import app.ui.support.show

/**
 * Applies a full BeldaRixPreDeploymentUiState to the fragment's views; each call redraws the whole screen
 * from that one state.
 */
internal class UiStateRenderer(
  private val fragment: BeldaRixFragment
) : (BeldaRixPreDeploymentUiState) -> Unit {

  /**
   * Every binding access uses !!, so calling this after the fragment's binding is cleared throws
   * NullPointerException.
   */
  override fun invoke(uiState: BeldaRixPreDeploymentUiState) {
    AutoTagLogger.verbose(UiStateLogMessage(uiState))
    // Positional destructuring depends on the state class's component order; reordering its
    // properties silently swaps these values.
    val (
      availableActions, availableLevels, selectedLevel, selectedBeacon,
      editEnabled, importButtonEnabled, importingInProgress,
      selectedBeaconWasChanged, previousEnabled, nextEnabled
    ) = uiState
    AutoTagLogger.verbose(ToggleStateLogMessage(importingInProgress, importButtonEnabled))
    if (importingInProgress) {
      fragment.binding!!.cvBeldaRixImportingCard.show()
    } else {
      fragment.binding!!.cvBeldaRixImportingCard.hide()
    }
    // The stored flag is compared first, so invalidateOptionsMenu runs only when the value
    // actually changes.
    if (fragment.importEnabled != importButtonEnabled) {
      fragment.importEnabled = importButtonEnabled
      fragment.activity?.invalidateOptionsMenu()
    }
    fragment.beaconAdapter?.updateActions(availableActions)
    // Clearing before addAll replaces the spinner's entries rather than appending duplicates on
    // each render.
    fragment.spinnerAdapter?.clear()
    fragment.spinnerAdapter?.addAll(availableLevels)
    // If the selected item is not a String, the cast yields null, the comparison differs and the
    // selection is reset.
    if ((fragment.binding!!.beaconLevel.selectedItem as? String
        != selectedLevel.displayName())
    ) {
      // A missing display name or a null adapter both give INVALID_POSITION (-1).
      val newPosition =
        fragment.spinnerAdapter?.getPosition(selectedLevel.displayName()) ?: AdapterView.INVALID_POSITION
      fragment.binding!!.beaconLevel.setSelection(newPosition)
    }
    fragment.beaconMapManager?.run {
      // The map filter uses the level's name, not its display name, and is copied to the overlay
      // before the refresh.
      lastFilter = selectedLevel.name
      overlay.selectedLevel = lastFilter
      overlay.refreshFeatures()
    }
    // Only the fourth and fifth components (note and location) are taken here.
    val (_, _, _, note, location) = selectedBeacon
    if (location.isPlaced) {
      fragment.binding!!.tvBeldaRixSelectedBeaconNotPlaced.hide()
    } else {
      fragment.binding!!.tvBeldaRixSelectedBeaconNotPlaced.show()
    }
    AutoTagLogger.verbose { "toggleUiForBeacon: selected=$selectedBeacon, previousEnabled=$previousEnabled, nextEnabled=$nextEnabled" }
    // For the empty sentinel the panel is hidden and every field update below is skipped, so the
    // fields keep their previous text.
    if (selectedBeacon == BeldaRixViewModel.emptyBeacon) {
      fragment.binding!!.clBeldaRixSelectedRoot.hide()
    } else {
      fragment.binding!!.clBeldaRixSelectedRoot.show()
      val beaconDisplayId = selectedBeacon.displayId()
      // Text is replaced only when it differs, which leaves the user's cursor alone while the
      // state already matches.
      if (fragment.binding!!.beaconId.text.toString() != beaconDisplayId) {
        fragment.binding!!.beaconId.requestFocus()
        fragment.binding!!.beaconId.setText(beaconDisplayId)
      }
      if (fragment.binding!!.selectedBeaconNote.text.toString() != note) {
        fragment.binding!!.selectedBeaconNote.setText(note)
        val textLength = note.length
        // After replacing the note, the cursor moves to its end, but only when the field has
        // focus.
        if (fragment.binding!!.selectedBeaconNote.hasFocus()) {
          fragment.binding!!.selectedBeaconNote.setSelection(textLength)
        }
      }
      val latitude = location.latitude
      // Validation runs before the unset check, so an unset coordinate still goes through
      // isValidLatitude.
      fragment.showLatitudeError(!FixedBeacon.Location.isValidLatitude(latitude))
      // Double.MIN_VALUE marks a coordinate that has not been set.
      if (latitude == Double.MIN_VALUE) {
        fragment.binding!!.latitudeInput.setText("")
      } else {
        val latitudeString = fragment.coordinateFormat.format(latitude)
        fragment.binding!!.latitudeInput.setText(latitudeString)
        val latitudeLength = latitudeString.length
        if (fragment.binding!!.latitudeInput.hasFocus()) {
          fragment.binding!!.latitudeInput.setSelection(latitudeLength)
        }
      }
      val longitude = location.longitude
      fragment.showLongitudeError(!FixedBeacon.Location.isValidLongitude(longitude))
      // Unlike the ID and note, both coordinate fields are rewritten on every render, even when
      // their text already matches.
      if (longitude == Double.MIN_VALUE) {
        fragment.binding!!.longitudeInput.setText("")
      } else {
        val longitudeString = fragment.coordinateFormat.format(location.longitude)
        fragment.binding!!.longitudeInput.setText(longitudeString)
        val longitudeLength = longitudeString.length
        if (fragment.binding!!.longitudeInput.hasFocus()) {
          fragment.binding!!.longitudeInput.setSelection(longitudeLength)
        }
      }
      fragment.binding!!.previousButton.isEnabled = previousEnabled
      fragment.binding!!.nextButton.isEnabled = nextEnabled
    }
    // post defers the task until after this render returns, passing it the same state and 1.
    fragment.binding!!.bottomSheetRoot.post {
      TaskRunnable(fragment, uiState, 1).run()
    }
    // Editability is applied even when the empty beacon hides the panel.
    val editButtonEnabled = editEnabled
    fragment.binding!!.beaconLevel.isEnabled = editButtonEnabled
    fragment.binding!!.latitudeInput.isEnabled = editButtonEnabled
    fragment.binding!!.longitudeInput.isEnabled = editButtonEnabled
    fragment.binding!!.selectedBeaconNote.isEnabled = editButtonEnabled
  }
}
