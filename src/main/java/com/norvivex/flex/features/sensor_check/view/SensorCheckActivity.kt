/*
 * Hosts the sensor check screen, putting one of two fragments into the dialog holder. While
 * resumed, it attaches itself as the view of the feature's presenter and keeps two listeners
 * registered with the service locator. onCreate builds the listeners, onResume attaches and
 * registers, and onPause undoes both.
 */
package com.norvivex.flex.features.sensor_check.view

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import com.norvivex.flex.app.main.view.BaseFlexActivity
import com.norvivex.flex.novatek.R
import app.dialog.DialogManager
import app.context.FeatureHelper2 as FeatureLoader
import ui.sensorcheck.SensorCheckFeature
import app.sensorcheck2.SensorCheckPresenter
import sensorcheck.ui.ConnectionStateListener
import sensorcheck.ui.SensorCheckDialogFragment
import sensorcheck.ui.SensorResultFragment
import sensorcheck.ui.SensorSelectionListener
import sensorview.SensorCheckView
import app.di.AppComponentHolder as ServiceLocator

open class SensorCheckActivity : BaseFlexActivity(), SensorCheckView {

  @JvmField val featureLoader = FeatureLoader(SensorCheckFeature::class.java)

  /**
   * Null until the callback in onResume sets it, and set back to null in onPause after detaching.
   */
  @JvmField var sensorMonitor: SensorCheckPresenter? = null

  /** The attached presenter, as the result screen's finish action reads it. */
  val presenter: SensorCheckPresenter?
    get() = sensorMonitor

  private lateinit var sensorReceiver: ConnectionStateListener
  private lateinit var statusReceiver: SensorSelectionListener
  /**
   * Index of the fragment now shown, or -1 before the first one; only showFragment reads and
   * writes it.
   */
  @Volatile
  private var currentFragment = -1

  /**
   * Index 0 shows the check dialog and 1 the result; a repeat of the current index is skipped, and
   * any other index throws RuntimeException, which the catch below does not take.
   */
  fun showFragment(fragmentNumber: Int) {

    if (fragmentNumber == currentFragment)
      return;

    try {
      when (fragmentNumber) {
        FIRST_FRAGMENT -> supportFragmentManager.beginTransaction()
          .replace(
            R.id.dialogHolder,
            SensorCheckDialogFragment()
          )
          .commit()
        1 -> supportFragmentManager.beginTransaction()
          .replace(
            R.id.dialogHolder,
            SensorResultFragment()
          )
          .commit()
        else -> throw RuntimeException("Unknown fragment num.")
      }
      // Set only after commit returns, so a failed commit keeps the old index and a later call
      // retries.
      currentFragment = fragmentNumber
    } catch (e: IllegalStateException) {
      // Commit throws IllegalStateException once the activity state is saved; the activity then
      // closes.
      e.printStackTrace()
      finish()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    Log.i(TAG, "onCreate")

    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

    setContentView(R.layout.sensor_check_activity)

    // Built here because onResume and onPause pass these lateinit listeners to the service
    // locator.
    statusReceiver = SensorSelectionListener(this)
    sensorReceiver = ConnectionStateListener(this)
  }

  override fun onPause() {
    Log.i(TAG, "onPause")

    ServiceLocator.getModule(DialogManager::class.java)
      .removeDialog(SensorCheckDialog::class.java)
    if (sensorMonitor != null) {
      sensorMonitor!!.detachView(this)
      sensorMonitor = null
    }
    ServiceLocator.unregister(statusReceiver)
    ServiceLocator.unregister(sensorReceiver)
    super.onPause()
  }

  override fun onResume() {
    Log.i(TAG, "onResume")
    super.onResume()

    ServiceLocator.getModule(DialogManager::class.java)
      .removeDialog(SensorCheckDialog::class.java)
    // The callback stores the feature's presenter and attaches this activity as its view.
    featureLoader.useEnabledFeature { feature ->
      sensorMonitor = feature.presenter
      sensorMonitor?.attachView(this)
    }

    ServiceLocator.register(statusReceiver)
    ServiceLocator.register(sensorReceiver)
  }

  companion object {
    const val TAG = "SensorCheckActivity"
    private const val FIRST_FRAGMENT = 0
  }
}
