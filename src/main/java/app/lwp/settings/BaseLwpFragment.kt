/*
 * Base fragment for lone-worker screens that adds an emergency options menu and routes its items
 * to features. onCreate gives each subclass except LwpSettingsFragment an EmergencyManager.
 * onCreateOptionsMenu combines that manager's status codes with the user properties to show or
 * hide the sensor-check and yellow-alarm items, and those subscriptions stay in disposables until
 * onDestroy. onResume turns on the options menu, so the menu and its subscription are built only
 * after a resume.
 */
package app.lwp.settings

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.fragment.app.Fragment
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.context.FeatureHelper2
import app.emergency2.EmergencyManager
import app.emergency3.EmergencyFeature
import app.solvenia.LoneWorkerPresenter
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties
import com.norvivex.flex.app.main.view.IMainDrawer
import com.norvivex.flex.novatek.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import org.koin.core.component.KoinComponent
import reactive.CalriRenFeature
import reactive.CalriRenScreen
import ui.sensorcheck.SensorCheckFeature
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

abstract class BaseLwpFragment : Fragment(), KoinComponent {
  companion object {
    /** No flags: the value FilterAdapter (kind 16) reads before it runs a settings page's callback. */
    const val DEFAULT_FLAGS = 0
  }

  private var emergencyManager: EmergencyManager? = null
  private val emergencyFeature: FeatureHelper2<EmergencyFeature> =
    FeatureHelper2(EmergencyFeature::class.java)
  private val calriRenFeature: FeatureHelper2<CalriRenFeature> =
    FeatureHelper2(CalriRenFeature::class.java)
  private val lwpSource: FeatureHelper2<LoneWorkerPresenter> =
    FeatureHelper2(LoneWorkerPresenter::class.java)
  private val disposables = CompositeDisposable()

  override fun onCreate(savedInstanceState: Bundle?) {
    AutoTagLogger.debug { "onCreate" }
    super.onCreate(savedInstanceState)

    // LwpSettingsFragment gets null here, so every emergencyManager?. call in this class,
    // including the menu subscription, is skipped for it; that subclass keeps its own
    // EmergencyManager2.
    emergencyManager =
      if (this !is LwpSettingsFragment) {
        EmergencyManager()
      } else {
        null
      }
  }

  /**
   * Disposing here ends the menu subscriptions from onCreateOptionsMenu; clearing emergencyManager
   * makes later emergencyManager calls no-ops.
   */
  override fun onDestroy() {
    AutoTagLogger.debug { "onDestroy" }
    // Once disposed, a CompositeDisposable disposes anything added to it later at once, and
    // nothing recreates it here.
    disposables.dispose()
    emergencyManager = null
    super.onDestroy()
  }

  override fun onPause() {
    super.onPause()
    calriRenFeature.pause()
    lwpSource.pause()
    // For LwpSettingsFragment the manager is null, so only the two feature helpers are paused.
    emergencyManager?.pause()
  }

  override fun onResume() {
    super.onResume()
    setHasOptionsMenu(true)
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    inflater.inflate(R.menu.feature_emergency, menu)
    // Both items start hidden, and only the subscription below can show them; when
    // emergencyManager is null they stay hidden.
    menu.findItem(R.id.action_yellow_alarm)?.isVisible = false
    menu.findItem(R.id.action_sensor_check)?.isVisible = false
    emergencyManager?.apply {
      // combineLatest emits only after both streams have emitted once, then a new pair each time
      // either one changes; distinctUntilChanged drops repeated pairs, so the items change only
      // when the pair does.
      disposables.plusAssign(
        Observable.combineLatest(
          statusCodes(),
          userProperties(),
          BiFunction { status: Int, userProperties: LwpUserProperties -> status to userProperties },
        )
          .distinctUntilChanged()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
            { (status, userProperties) ->
              menu.findItem(R.id.action_sensor_check)?.let { item ->
                val sensorCheckVisible =
                  !userProperties.vehicle &&
                    status != 0 &&
                    this@BaseLwpFragment !is LwpSettingsFragment &&
                    this@BaseLwpFragment !is CalriRenScreen

                item.isVisible = sensorCheckVisible
              }
              // Shown only for status exactly 1, so status 2 can show sensor check while this item
              // stays hidden.
              menu.findItem(R.id.action_yellow_alarm)?.isVisible =
                status == 1 && this@BaseLwpFragment !is CalriRenScreen
            },
            {
              val lastThrowable = SilentCrashHandler.lastThrowable
              // Errors go to SilentCrashHandler and are not rethrown; the error ends the
              // subscription, so both items keep their last visibility.
              SilentCrashHandler(it)
            },
          ),
      )
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean =
    when (item.itemId) {
      android.R.id.home -> {
        emergencyFeature.useEnabledFeature({ feature ->
          val navigationItem = feature.descriptor
        })
        // Returning true marks the home press as handled, so it is not passed on for default
        // handling.
        true
      }
      R.id.action_yellow_alarm -> {
        // If the descriptor is null nothing is performed, but the tap still counts as handled.
        calriRenFeature.useFeature { feature ->
          feature.descriptor?.apply {
            (requireActivity() as IMainDrawer).performAction(this, false)
          }
        }
        true
      }
      R.id.action_sensor_check -> {
        // A new helper is made on each tap, unlike the field helpers, which onPause pauses.
        FeatureHelper2(SensorCheckFeature::class.java).useFeature { feature ->
          val navigationItem = feature.navigationItem
          navigationItem?.attachContext(requireActivity())
        }
        true
      }

      else -> false
    }
}
