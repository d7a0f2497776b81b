/*
 * Shows the lone-worker user's settings as a list. Updates arrive through showUserProperties and
 * go into LwpSettingsViewModel's LiveData, and the observer set up in onViewCreated rebuilds the
 * adapter items from each value. onResume subscribes to EmergencyManager2's status to pass
 * warnings to the drawer's navigation state and to bind this fragment to the sensor detector.
 * onPause unbinds it and stops the manager. binding exists between onCreateView and onDestroyView,
 * and viewDisposables lasts until onDestroy.
 */
package app.lwp.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AutoTagLogger
import app.beacon9.FinallyRunnable
import app.context.FeatureHelper2
import app.emergency2.EmergencyManager2
import app.emergency2.LwpWarningNotifier
import app.emergency2.TerminalStatusFilter
import app.errors.ErrorEvent
import app.solvenia.LoneWorkerPresenter
import app.ui.support.observeLive
import app.util.ObservableLogger
import app.view.UserPropertiesView
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties
import com.norvivex.flex.app.main.view.IMainDrawer
import com.norvivex.flex.legacy.databinding.FragmentLwpSettingsBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.androidx.viewmodel.ext.android.viewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

class LwpSettingsFragment : BaseLwpFragment(), UserPropertiesView {
  companion object {
    /** No flags: read by SelectorFunctionAdapter (kind 16) before it runs the page's callback. */
    const val defaultFlagsLwp = BaseLwpFragment.DEFAULT_FLAGS
  }

  /**
   * This field is separate from the base class's emergencyManager, which is null for this
   * fragment.
   */
  private val emergencyManager: EmergencyManager2 = EmergencyManager2()
  /**
   * Its own helper, separate from the base class's private one; onPause pauses both, the base one
   * through super.onPause.
   */
  private val lwpSource: FeatureHelper2<LoneWorkerPresenter> =
    FeatureHelper2(LoneWorkerPresenter::class.java)
  private val settingsViewModel: LwpSettingsViewModel by viewModel()
  private val viewDisposables = CompositeDisposable()
  private lateinit var lwpAdapter: LwpSettingsAdapter

  /**
   * Non-null only between onCreateView and onDestroyView; the !! uses below depend on running
   * inside that window.
   */
  private var binding: FragmentLwpSettingsBinding? = null
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    AutoTagLogger.info { "onCreateView" }
    binding = FragmentLwpSettingsBinding.inflate(inflater, container, false)
    return binding!!.root
  }

  override fun onDestroyView() {
    AutoTagLogger.info { "onDestroyView" }
    super.onDestroyView()
    // The fragment outlives its view, so dropping binding keeps the old view hierarchy from being
    // held.
    binding = null
  }

  /**
   * The navigation state is reset before the view subscriptions are disposed; navigationState
   * must be non-null here or this throws.
   */
  override fun onDestroy() {
    AutoTagLogger.info { "onDestroy" }
    (requireActivity() as IMainDrawer).navigationState!!.reset()
    viewDisposables.dispose()

    super.onDestroy()
  }

  /**
   * Unbinding the sensor view before stopping emergencyManager keeps the detector from holding
   * this fragment after pause.
   */
  override fun onPause() {
    AutoTagLogger.info { "onPause" }
    super.onPause()
    lwpSource.useFeature {
      it.sensorDetector.unbindView(this)
    }
    emergencyManager.stop()
    lwpSource.pause()
  }

  override fun onResume() {
    AutoTagLogger.info { "onResume" }
    super.onResume()
    // The navigation state is read once per resume, so the notifier and FinallyRunnable keep that
    // instance for the whole subscription.
    val navigationState = (requireActivity() as IMainDrawer).navigationState
    emergencyManager.observeStatus()
      .compose(ObservableLogger.LogTags(emergencyManager.tag, "disconnected"))
      .observeOn(AndroidSchedulers.mainThread())
      .apply {
        // Each status is handed to LwpWarningNotifier on the main thread, and completion of the
        // stream runs FinallyRunnable with the same state and 2.
        doOnNext(LwpWarningNotifier(navigationState))
          .doOnComplete(FinallyRunnable(navigationState, 2))
          .subscribe()
      }

    // This is a second subscription on the same status stream. Each mapped state binds this
    // fragment to the sensor detector again, which pairs with the unbind in onPause. An error is
    // only printed, and it ends the subscription.
    viewDisposables.plusAssign(
      emergencyManager.observeStatus().map(TerminalStatusFilter).subscribe(
        { state ->
          AutoTagLogger.debug { "onResume state -> $state" }
          lwpSource.useFeature {
            it.sensorDetector.bindView(this)
          }
        },
        Throwable::printStackTrace,
      ),
    )
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    AutoTagLogger.info { "onViewCreated" }
    binding!!.propertiesList.apply {
      layoutManager = LinearLayoutManager(requireContext()).apply {
        // The layout manager recycles its child views when the list is detached from the window.
        recycleChildrenOnDetach = true
      }
      // A new adapter is made for each view, because the old view and its adapter are gone after
      // onDestroyView.
      lwpAdapter =
        LwpSettingsAdapter()
      adapter = lwpAdapter
    }
    observeLive(settingsViewModel.settingsLiveData) {
      if (it != null) {
        // Child 0 is shown only once a value exists; a null value leaves the flipper and list
        // unchanged.
        binding!!.flipper.displayedChild = 0
        // Pair destructuring gives first then second, which matches the order updateSettings uses
        // to build the pair.
        val (userProperties, status) = it
        lwpAdapter.apply {
          // The items are replaced as a whole from the new pair and then refreshed; nothing is
          // merged with the previous items.
          items = LwpSettingsItems(status, userProperties, resources)
          refresh()
        }
      }
    }
  }

  override fun showUserProperties(
    userProperties: LwpUserProperties,
    status: Int,
  ) {
    AutoTagLogger.debug {
      "updateSettings userProperties=$userProperties"
    }
    // The update goes through the view model and not the adapter, so it never touches binding,
    // which is null when no view exists.
    settingsViewModel.updateSettings(userProperties, status)
  }

  /** Errors are not shown on the settings screen (as EmergencyListFragment). */
  override fun onError(error: ErrorEvent) {
  }
}
