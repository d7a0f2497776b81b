/*
 * Shows a cancelable dialog whose checkboxes start checked for the states in initialSelected, with
 * OK handled by FilterConfirmListener and Cancel calling cancel(). The dialog hands itself to that
 * listener, and binding is non-null only from init until dismiss, so any reading of the checkboxes
 * through binding has to happen before dismissal.
 */
package app.beacon.dialogs

import android.content.Context
import android.content.DialogInterface
import app.beacon4.BeldaRixState
import com.norvivex.flex.legacy.databinding.DialogBeldaRixMaintenanceFiltersBinding
import com.norvivex.flex.novatek.R
import ui2.ColoredButtonsDialog

/**
 * Dialog that edits a set of BeldaRixState filters; OK passes the checked states to
 * onConfirm through FilterConfirmListener.
 */
internal class BeaconFilterDialog(
  context: Context,
  initialSelected: Set<BeldaRixState>,
  onConfirm: (Set<BeldaRixState>) -> Unit
) : ColoredButtonsDialog(context) {

  companion object {
    const val defaultCode = 0
  }

  /**
   * Nullable so dismiss can drop the view binding; it is assigned in init before any use, which is
   * why the accesses below use !!.
   */
  internal var binding: DialogBeldaRixMaintenanceFiltersBinding?

  init {
    setTitle(context.getString(R.string.beacon_placement_maintenance_dialog_filter_title))
    setMessage(context.getString(R.string.beacon_placement_maintenance_dialog_filter_message))

    setCancelable(true)

    binding = DialogBeldaRixMaintenanceFiltersBinding.inflate(layoutInflater)

    // SELECTED and CHANGED have no checkbox here, so selecting them in initialSelected
    // has no visible effect.
    initialSelected.forEach {
      when (it) {
        BeldaRixState.SELECTED -> Unit
        BeldaRixState.LOW_BATTERY -> binding!!.lowBatteryCheckBox.isChecked = true
        BeldaRixState.PLACED -> binding!!.placedCheckBox.isChecked = true
        BeldaRixState.NOT_PLACED -> binding!!.notPlacedCheckBox.isChecked = true
        BeldaRixState.NOT_DEPLOYED -> binding!!.notDeployedCheckBox.isChecked = true
        // MAINTENANCE has no checkbox of its own and is shown by the last-seen checkbox, so a set
        // containing MAINTENANCE starts with that box checked.
        BeldaRixState.MAINTENANCE -> binding!!.lastSeenCheckBox.isChecked = true
        BeldaRixState.CHANGED -> Unit
      }
    }

    setView(binding!!.root)

    setButton(
      DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok),
      FilterConfirmListener(onConfirm, this)
    )
    setButton(
      DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel),
      DialogInterface.OnClickListener { dialog, _ -> dialog.cancel() }
    )
  }

  override fun dismiss() {
    // Cleared before super.dismiss(), so any later binding!! throws instead of reaching the old
    // views.
    binding = null
    super.dismiss()
  }

}
