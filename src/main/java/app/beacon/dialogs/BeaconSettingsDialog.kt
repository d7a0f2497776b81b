/*
 * Shows a cancelable dialog with two sliders preset from filters.lastSeen and filters.lowBattery,
 * with OK handled by SettingsConfirmListener and Cancel calling cancel(). That listener reads the
 * sliders back through this dialog's binding, so it must run before dismiss clears binding.
 */
package app.beacon.dialogs

import android.content.Context
import android.content.DialogInterface
import com.norvivex.flex.legacy.databinding.DialogBeldaRixMaintenanceSettingsBinding
import com.norvivex.flex.novatek.R
import ui2.ColoredButtonsDialog

internal class BeaconSettingsDialog(
  context: Context,
  filters: FilterState,
  onConfirm: (FilterState) -> Unit
) : ColoredButtonsDialog(context) {

  companion object {
    const val defaultCode = 0
  }

  internal var binding: DialogBeldaRixMaintenanceSettingsBinding?

  init {
    setTitle(context.getString(R.string.beacon_placement_maintenance_dialog_settings_title))
    setMessage(context.getString(R.string.beacon_placement_maintenance_dialog_settings_message))

    setCancelable(true)

    binding = DialogBeldaRixMaintenanceSettingsBinding.inflate(layoutInflater)

    // The Int settings become Floats because the slider value is a Float; the confirm listener
    // converts them back with toInt.
    binding!!.lastSeenSlider.value = filters.lastSeen.toFloat()
    binding!!.lowBatterySlider.value = filters.lowBattery.toFloat()

    setView(binding!!.root)

    setButton(
      DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok),
      SettingsConfirmListener(onConfirm, this)
    )
    setButton(
      DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel),
      DialogInterface.OnClickListener { dialog, _ -> dialog.cancel() }
    )
  }

  override fun dismiss() {
    // Clearing binding first means a later listener access fails with a NullPointerException
    // rather than reading detached views.
    binding = null
    super.dismiss()
  }

}
