/*
 * Asks the user to run a sensor check, with a message that shows either hours and minutes taken
 * from periodMin or a fixed 24-hour text. OK removes the dialog and then attaches the context to
 * the feature's navigation item. The later button calls the dialog gate's markCheckLater and then
 * removes the dialog. periodMin is read from the arguments or from saved state.
 */
package com.norvivex.flex.features.sensor_check.view

import android.os.Bundle
import android.view.View
import com.norvivex.flex.app.YesNoEditDialogFragment
import com.norvivex.flex.novatek.R
import app.dialog.DialogManager
import app.context.FeatureHelper2 as FeatureLoader
import app.model2.RemoteFlags
import app.analytics.AutoTagLogger
import ui.sensorcheck.SensorCheckFeature
import app.sensorcheck.SensorCheckStoreImpl
import app.di.AppComponentHolder as ServiceLocator
import java.util.Locale

class SensorCheckDialog : YesNoEditDialogFragment() {
  /**
   * onResume treats this as seconds: dividing by 3600 gives hours and dividing by 60 gives
   * minutes.
   */
  private var periodMin = 0
  private val featureService by lazy { ServiceLocator.getModule(DialogManager::class.java) }
  private lateinit var sensorCheckSettings: SensorCheckStoreImpl

  override fun onResume() {
    super.onResume()
    val args = arguments
    periodMin = args?.getInt("sensor_check_period", periodMin) ?: periodMin
    AutoTagLogger.debug {
      "onResume periodMin=" + periodMin + " args=" + args
    }
    // For example, 5400 gives 5400/3600%24 = 1 hour and 5400/60%60 = 30 minutes; zero, a negative
    // value, or one equal to getTimestamp()/60 shows the 24-hour text.
    if (periodMin.toLong() != RemoteFlags.getTimestamp() / 60 && periodMin > 0) {
      val minutes: Int = periodMin / 60 % 60
      val hours = periodMin / 3600 % 24
      setMessage(
        String.format(
          Locale.US,
          resources.getString(R.string.dialog_sensor_check_text),
          hours,
          minutes
        )
      )
    } else {
      setMessageFromResource(R.string.dialog_sensor_check_text_24)
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Saved under "periodMin", which onViewStateRestored reads back.
    outState.putInt("periodMin", periodMin)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    sensorCheckSettings = SensorCheckStoreImpl(requireContext())
    setTitleFromResource(R.string.dialog_sensor_check_title)
    setupOkButton(R.string.dialog_button_ok) { _, _ ->
      featureService.removeDialog(SensorCheckDialog::class.java)
      FeatureLoader(SensorCheckFeature::class.java).useInstalledFeature { feature ->
        AutoTagLogger.debug { "onViewCreated ok" }
        feature.navigationItem?.attachContext(requireContext())
      }
    }
    setupCancelButton(R.string.dialog_sensor_check_later) {
      FeatureLoader(SensorCheckFeature::class.java).useInstalledFeature { feature ->
        AutoTagLogger.debug { "onViewCreated later" }
        feature.dialogGate?.markCheckLater()
      }
      featureService.removeDialog(SensorCheckDialog::class.java)
    }
    // After recreation the saved bundle is read instead of the arguments; a missing key keeps the
    // current value.
    val args = if (savedInstanceState != null) {
      savedInstanceState
    } else {
      arguments
    }
    periodMin = args?.getInt(
      "sensor_check_period", periodMin
    ) ?: periodMin
  }

  override fun onViewStateRestored(savedInstanceState: Bundle?) {
    super.onViewStateRestored(savedInstanceState)
    // Runs after onViewCreated, so a saved value wins; getInt gives 0 when the key is absent.
    if (savedInstanceState != null) {
      periodMin = savedInstanceState.getInt("periodMin")
    }
  }
}
