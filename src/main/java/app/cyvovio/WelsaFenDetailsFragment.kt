/*
 * A fragment that shows one point of a WelsaFen: its label, a task count and a close icon. The
 * view binding is created in onCreateView and dropped in onDestroyView; onViewCreated styles the
 * icons and calls resetViews, after which showPoint fills the views and resetViews blanks them
 * again. Both public methods go through binding, so callers may use them only while the fragment's
 * view exists.
 */
package app.cyvovio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.context.FeatureController
import app.context.NavScreen
import app.context.FeatureHelper2
import app.nfc.NfcFeature
import app.ui.support.applySelectableBackground
import app.pelletia.WelsaFen
import app.ui.support.hide
import app.ui.support.show
import com.norvivex.flex.legacy.databinding.FragmentMapWelsaFenDetailsBinding
import feature.qrscan.QrScanFeatureApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.LazyThreadSafetyMode
import org.koin.core.parameter.parametersOf

class WelsaFenDetailsFragment : Fragment(), KoinComponent {

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    /**
     * Looked up from Koin on first access, with the QR scan API class as its parameter, and
     * initialised under a lock.
     */
    private val qrScanFeature: FeatureController<out NavScreen> by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        parametersOf(QrScanFeatureApi::class.java)
    }

    private val pointsViewModel by lazy {
        FeatureHelper2(
            NfcFeature::class.java
        )
    }

    private var _binding: FragmentMapWelsaFenDetailsBinding? = null

    // This property is only valid between onCreateView and onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentMapWelsaFenDetailsBinding.inflate(inflater, container, false)

        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the old view hierarchy alive; any later binding
        // access throws.
        _binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {

        binding.textViewMapWelsaFenDetailsTaskCount.background.setLevel(1)
        binding.imageViewMapWelsaFenDetailsAction.applySelectableBackground()

        binding.imageViewMapWelsaFenDetailsClose.applySelectableBackground()

        // No action until a point is shown; resetViews hides the action icon.
        binding.imageViewMapWelsaFenDetailsAction.setOnClickListener(null)

        resetViews()
    }

    /**
     * Shows the point [pointId] of [welsaFen] with the count of its tasks; the close icon calls
     * [onClose].
     */
    fun showPoint(welsaFen: WelsaFen, pointId: Int, taskCount: Int, onClose: () -> Unit) {
        // Points may be null or lack this id; in both cases point is null and the label falls back
        // to the WelsaFen.
        val point = welsaFen.points?.firstOrNull { it.pointId == pointId }
        // For a matching point with a null title and name "B" the label is "B"; with no match it
        // shows the WelsaFen name, or empty text if that is null.
        binding.textViewMapWelsaFenDetailsLabel.text = point?.title ?: point?.name ?: welsaFen.name ?: ""
        binding.textViewMapWelsaFenDetailsTaskCount.text = taskCount.toString()
        binding.textViewMapWelsaFenDetailsTaskCount.show()
        // Each call replaces the previous listener, so only the latest onClose runs.
        binding.imageViewMapWelsaFenDetailsClose.setOnClickListener { onClose() }
    }

    /**
     * Blanks the label and hides the task count and action icon; the close listener set by
     * showPoint stays attached.
     */
    fun resetViews() {
        binding.textViewMapWelsaFenDetailsLabel.text = ""
        binding.textViewMapWelsaFenDetailsTaskCount.hide()
        binding.imageViewMapWelsaFenDetailsAction.hide()
        binding.imageViewMapWelsaFenDetailsAction.hide()
    }
}
