/*
 * Lists a tour's listening points, starts a QR or NFC scan when one is tapped, and submits the
 * scanned code for that point. onResume rebuilds the action bar controller and subscribes to the
 * screen's navigation to fill the action bar. It also subscribes to the repository's listening
 * points to fill the adapter. When that list is empty, the listening points are closed through
 * PelleTiaViewModel instead. A tap stores the point in selectedPoint, and the launcher's result
 * callback takes and clears it before submitting. The view binding exists only between
 * onCreateView and onDestroyView.
 */
package belranex

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.SimpleItemAnimator
import app.context.ActionBarController
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.context.ActivityBridge
import app.ui.support.showToastRes
import app.util.MainThread
import com.norvivex.connectiongateway.retrofit.common.dto.WelsaFenListeningPoint
import com.norvivex.flex.app.main.view.BaseFragment
import com.norvivex.flex.legacy.databinding.FragmentWelsaFenPointListeningBinding
import com.norvivex.flex.novatek.R
import welsafen.PelleTiaViewModel
import app.listeners.PinDispatcher
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui2.LastItemSkippingDivider
import io.reactivex.disposables.Disposable

class WelsaFenPointListeningFragment : BaseFragment() {

  private val listeningViewModel by viewModel<WelsaFenListeningViewModel>()
  val viewModel: WelsaFenListeningViewModel
    get() = listeningViewModel
  private val scanViewModel: PelleTiaViewModel by activityViewModel()
  private var binding: FragmentWelsaFenPointListeningBinding? = null
  private var scanController: ActionBarController? = null
  private var subscription: Disposable? = null
  private val adapter by lazy {
    ListeningPointAdapter(::onListeningPointClick)
  }
  /**
   * Set by a tap and read once the scan result arrives; if it is null, the result callback only
   * logs and submits nothing.
   */
  private var selectedPoint: WelsaFenListeningPoint? = null

  /** The action bar of this screen, as its selection listener (PinDispatcher kind 2) hides it. */
  internal val resizeCircleDialog: ActionBarController?
    get() = scanController

  /** The guard tour screen state, as the selection listener closes the listening points through it. */
  internal val vm: PelleTiaViewModel
    get() = scanViewModel

  /**
   * Passes the given intent through unchanged, and turns the activity's answer into a Result
   * holding the scanned text.
   */
  private val scanResultContract = object : ActivityResultContract<Intent, Result<String>>() {
    override fun createIntent(
      context: Context,
      input: Intent,
    ): Intent {
      return input
    }

    override fun parseResult(
      resultCode: Int,
      intent: Intent?,
    ): Result<String> {
      AutoTagLogger.info { "ScanActivityResult.parseResult: resultCode=$resultCode, intent=$intent" }
      // Cases: no intent gives failure "Intent == null". RESULT_OK with "extra-scan-result" =
      // "ABC" gives success("ABC"). RESULT_OK without that extra gives failure "no data". Any
      // other result code gives a failure whose message is the extra, or "unknown error" when the
      // extra is absent.
      val result = when {
        intent == null -> Result.failure(Exception("Intent == null"))

        resultCode == Activity.RESULT_OK -> intent.getStringExtra("extra-scan-result")
          ?.let {
            Result.success(it)
          }
          ?: Result.failure(Exception("no data"))

        else -> Result.failure(
          Exception(
            (intent.getStringExtra("extra-scan-result")
              ?: "unknown error"),
          ),
        )
      }

      return result
    }

  }

  /**
   * registerForActivityResult has to run before the fragment is created, which this field
   * initializer satisfies.
   */
  private val scanLauncher = registerForActivityResult(scanResultContract) { result ->
    val point = selectedPoint
    // Cleared before the result is handled, so each tap submits at most once.
    selectedPoint = null
    result.fold(
      onSuccess = { qrCode ->

        when (point) {

          null -> AutoTagLogger.warn { "scanResultContract failed: scanningPoint == null" }

          else -> {
            listeningViewModel.repository.submitListeningPoint(point, qrCode) {
              MainThread.runOnMainWithError(
                {
                  // context is null once the fragment is detached, and then the success toast is
                  // skipped.
                  context?.applicationContext?.also {
                    it.showToastRes(R.string.gt_point_listening_scan_success)
                  }
                },
                { SilentCrashHandler(it) },
              )
            }
          }
        }
      },
      onFailure = { throwable ->
        AutoTagLogger.error { "scanResultContract scan failed with error: ${throwable.message}" }
      },
    )
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    val binding = FragmentWelsaFenPointListeningBinding
        .inflate(layoutInflater, container, false)
        .also { this.binding = it }
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onDestroy() {
    // Releases the same controller and subscription that onResume creates.
    subscription?.dispose()
    subscription = null
    scanController?.close()
    scanController?.release()
    scanController = null
    super.onDestroy()
  }

  override fun onResume() {
    super.onResume()
    // onResume runs on every return to the screen, so the previous subscription and controller are
    // released first. Otherwise each resume would leave another action bar controller and
    // navigation subscription alive.
    subscription?.dispose()
    subscription = null
    scanController?.close()
    scanController?.release()
    scanController = null
    val activity = requireActivity() as AppCompatActivity
    val activityBridge = this.activity as? ActivityBridge
    scanController = ActionBarController(
        activity = activity,
        actionListener = activityBridge,
        selectionListener = PinDispatcher(this, 2),
    ).also { actionBar ->
      subscription = scanViewModel.observeScreen(context) {}
          .doOnNext { nav ->
            actionBar.clearProviders()
            // Each navigation value replaces the action bar's providers and reselects the screen
            // title, passed as both arguments.
            actionBar.addProvider(nav)
            val title = getString(R.string.gt_point_listening_title)
            actionBar.selectItem(title, title)
          }
          .subscribe({}, { SilentCrashHandler(it) })

      listeningViewModel.repository.listeningPointsSubject
          .observeOn(listeningViewModel.schedulers.mainThread())
          .doOnNext {
            if (it.isEmpty()) {
              // An empty list closes the listening points instead of showing an empty list; the
              // adapter keeps the items it had before.
              scanViewModel.closeListeningPoints()
            } else {
              adapter.submitList(it)
            }
          }
          .subscribe({}, { SilentCrashHandler(it) })
          .also { addDisposable(it) }
    }
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    // The binding is set in onCreateView, which runs before this method.
    binding!!.recyclerViewWelsaFenListeningPoints.adapter = adapter
    val itemAnimator = binding!!.recyclerViewWelsaFenListeningPoints.itemAnimator
    if (itemAnimator is SimpleItemAnimator) {
      // With change animations off, a point updated in place is redrawn without a cross-fade.
      itemAnimator.supportsChangeAnimations = false
    }
    binding!!.recyclerViewWelsaFenListeningPoints.addItemDecoration(LastItemSkippingDivider(requireContext(), R.drawable.guard_tours_divider))
  }

  private fun onListeningPointClick(point: WelsaFenListeningPoint) {
    selectedPoint = point
    val scanIntent = listeningViewModel.getScanIntent(point, requireContext())
    // A null intent means the scan feature for the point's mode is unavailable, so an error toast
    // is shown and no scan starts.
    if (null == scanIntent) {
      AutoTagLogger.warn { "onListeningPointClick: failed to get single scan intent" }
      context?.also {
        it.showToastRes(R.string.gt_point_listening_scan_error)
      }
    } else {
      scanLauncher.launch(scanIntent)
    }
  }

  /** The companion, under the name the selection listener (PinDispatcher kind 2) reads it by. */
  companion object defaultValue
}
