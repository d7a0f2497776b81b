/*
 * Turns screen intents into reloads of the listening points, and builds the activity intent that
 * scans a chosen point. Each intent switches to the repository's manager stream, takes its first
 * value and hands it to loadTourTasks. A newer intent cancels a manager lookup that is still
 * waiting. getScanIntent picks the QR scan feature or NfcActivity by the point's mode, and returns
 * null when that feature is not available.
 */
package belranex

import android.content.Context
import android.content.Intent
import app.context.NavScreen
import app.context.FeatureController
import app.diff2.BaseViewModel
import app.diff2.SchedulerProvider
import app.analytics.AutoTagLogger
import app.nfc.NfcFeature
import com.norvivex.connectiongateway.retrofit.common.dto.WelsaFenListeningPoint
import com.norvivex.connectiongateway.retrofit.pelletia.dto.GuardMode
import com.norvivex.flex.features.nfc.NfcActivity
import feature.qrscan.QrScanFeatureApi
import cyvovio.WelsaFenRepository
import org.koin.core.component.KoinComponent
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.PublishSubject

class WelsaFenListeningViewModel(
    val repository: WelsaFenRepository,
    val qrFeature: FeatureController<out NavScreen>,
    val nfcFeature: FeatureController<NfcFeature>,
    val schedulers: SchedulerProvider,
) : BaseViewModel(), KoinComponent {

  /** What the screen asks for; [Intent.ListeningPointsState] reloads the listening points. */
  val intents: PublishSubject<Intent> = PublishSubject.create()

  sealed class Intent {
    object ListeningPointsState : Intent()
  }

  init {
    // take(1) reloads once per intent, rather than again on every later value from the manager
    // stream.
    disposables += intents
        .switchMap { repository.getManager().take(1) }
        .subscribe({ repository.loadTourTasks(it) }, { AutoTagLogger.warn { "reload listening points failed: $it" } })
  }

  fun getScanIntent(point: WelsaFenListeningPoint, context: Context): android.content.Intent? {
    AutoTagLogger.debug { "getScanIntent point=$point" }
    return when (point.type) {
      GuardMode.QR -> {
        val feature = qrFeature.getFeature()
        // If the controller's feature is not a QrScanFeatureApi, the cast gives null and the
        // result is the same as having no feature.
        val qrScanFeature = feature as? QrScanFeatureApi
        val intent = qrScanFeature?.createScanIntent(context)
        if (null == intent) {
          AutoTagLogger.warn { "getScanIntent failed: feature=$feature" }
        }
        intent
      }

      GuardMode.NFC -> {
        val feature = nfcFeature.getFeature()
        val intent = feature?.let {
          android.content.Intent(context, NfcActivity::class.java).apply {
            // Asks NfcActivity for a single scan. The fragment reads the scanned value from the
            // result's "extra-scan-result" string.
            putExtra("extra-single-scan", true)
          }
        }
        if (null == intent) {
          AutoTagLogger.warn { "getScanIntent failed: feature=$feature" }
        }
        return intent
      }

      // GPS points have no scan path and throw.
      GuardMode.GPS -> throw IllegalStateException("Invalid type ${point.type}")
    }
  }
}
