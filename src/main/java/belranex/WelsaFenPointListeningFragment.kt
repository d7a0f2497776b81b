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
import app.logging.logE
import app.logging.logI
import app.logging.logW
import app.ui.support.showToastRes
import app.util.mainThreadWork
import com.norvivex.connectiongateway.retrofit.common.dto.WelsaFenListeningPoint
import com.norvivex.flex.app.main.view.BaseFragment
import com.norvivex.flex.features.OnActionCallback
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
  private val scanViewModel: PelleTiaViewModel by activityViewModel()
  private var binding: FragmentWelsaFenPointListeningBinding? = null
  private var scanController: ActionBarController? = null
  private var subscription: Disposable? = null
  private val adapter by lazy {
    ListeningPointAdapter(::onListeningPointClick)
  }
  private var selectedPoint: WelsaFenListeningPoint? = null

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
      logI { "ScanActivityResult.parseResult: resultCode=$resultCode, intent=$intent" }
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

  private val scanLauncher = registerForActivityResult(scanResultContract) { result ->
    val point = selectedPoint
    selectedPoint = null
    result.fold(
      onSuccess = { qrCode ->

        when (point) {

          null -> logW { "scanResultContract failed: scanningPoint == null" }

          else -> {
            scanViewModel.openListeningPoint(point.id) {
              mainThreadWork(
                {
                  context?.applicationContext?.also {
                    showToastRes(it, R.string.gt_point_listening_scan_success, isLong = false)
                  }
                },
                { logE(it) },
              )
            }
          }
        }
      },
      onFailure = { throwable ->
        logE(throwable) { "scanResultContract scan failed with error: ${throwable.message}" }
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
    subscription?.dispose()
    subscription = null
    scanController?.detach()
    scanController?.release()
    scanController = null
    super.onDestroy()
  }

  override fun onResume() {
    super.onResume()
    val activity = requireActivity() as AppCompatActivity
    val activityBridge = this.activity as OnActionCallback
    scanController = ActionBarController(
        activity = activity,
        bridge = activityBridge,
        pinDispatcher = PinDispatcher(this, 2),
    ).also { actionBar ->
      subscription = scanViewModel.observeScreen()
          .doOnNext { nav ->
            actionBar.clear()
            actionBar.addEntry(nav)
            val title = getString(R.string.gt_point_listening_title)
            actionBar.setTitle(title, title)
          }
          .subscribe({}, { logE(it) })

      listeningViewModel.repository.listeningPointsSubject
          .observeOn(listeningViewModel.resultHandler.mainThread())
          .doOnNext {
            if (it.isEmpty()) {
              scanViewModel.closeListeningPoints()
            } else {
              adapter.submitList(it)
            }
          }
          .subscribe({}, { logE(it) })
          .disposable()
    }
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    binding!!.listeningPointsList.adapter = adapter
    val itemAnimator = binding!!.listeningPointsList.itemAnimator
    if (itemAnimator is SimpleItemAnimator) {
      itemAnimator.supportsChangeAnimations = false
    }
    binding!!.listeningPointsList.addItemDecoration(LastItemSkippingDivider(requireContext()))
  }

  private fun onListeningPointClick(point: WelsaFenListeningPoint) {
    selectedPoint = point
    val scanIntent = listeningViewModel.getScanIntent(point, requireContext())
    if (null == scanIntent) {
      logW { "onListeningPointClick: failed to get single scan intent" }
      context?.also {
        showToastRes(it, R.string.gt_point_listening_scan_error, isLong = false)
      }
    } else {
      scanLauncher.launch(scanIntent)
    }
  }

}
