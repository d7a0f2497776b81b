/*
 * On OK, reads both slider values from the settings dialog's binding, truncates them to Int and
 * passes a new FilterState to onConfirm.
 */
package app.beacon.dialogs

import android.content.DialogInterface

internal class SettingsConfirmListener(
  private val onConfirm: (FilterState) -> Unit,
  private val dialog: BeaconSettingsDialog
) : DialogInterface.OnClickListener {

  override fun onClick(di: DialogInterface, i: Int) {
    // toInt drops the fraction, so a slider value of 29.8 gives 29.
    val lastSeen = dialog.binding!!.lastSeenSlider.value.toInt()
    val lowBatteryValue = dialog.binding!!.lowBatterySlider.value.toInt()

    onConfirm(FilterState(
      lowBattery = lowBatteryValue,
      lastSeen = lastSeen
    ))
  }

}
