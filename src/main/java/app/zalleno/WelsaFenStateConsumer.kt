/*
 * Draws each view state onto the details screen: Initial shows the loading overlay, NoSelection
 * asks the presenter to deselect the tour, and Selected fills the screen. For Selected, the
 * consumer first writes the tour's mode, status, unvisited count and next point name into fragment
 * fields. It then passes the points, tasks and pending items to the point adapter, and finally
 * sets the header text, icons and controls. The private helpers each pick one icon or one
 * visibility from the state.
 */
package app.zalleno

import android.view.View
import app.pelletia.WelsaFen
import app.pelletia.WelsaFenPoint
import app.ui.support.hide
import app.ui.support.setVisibleState
import app.ui.support.show
import com.norvivex.connectiongateway.retrofit.pelletia.dto.GuardMode
import com.norvivex.flex.legacy.databinding.FragmentPelleTiaSelectedBinding
import com.norvivex.flex.novatek.R
import cyvovio.WelsaFenState
import java.util.Locale

/**
 * Renders a view state from WelsaFenViewModel onto the fragment's binding; expects the binding to
 * be non-null.
 */
class WelsaFenStateConsumer(private val fragment: WelsaFenDetailsFragment) : (WelsaFenViewModel.ViewState) -> Unit {

    override fun invoke(state: WelsaFenViewModel.ViewState) {
        when(state) {
            WelsaFenViewModel.ViewState.Initial -> {
                // The overlay stays up until a Selected state hides it.
                fragment.binding!!.frameLayoutLoading.setVisibleState(true)
            }
            WelsaFenViewModel.ViewState.NoSelection -> {
                // The tour is gone from the list, so the screen goes back to all tours.
                fragment.detailsPresenter.deselectWelsaFen()
            }
            is WelsaFenViewModel.ViewState.Selected -> {
                val binding = fragment.binding!!
                binding.frameLayoutLoading.setVisibleState(false)
                fragment.tourMode = state.type
                fragment.playState = state.status
                // Counts the points still unvisited; for example, five points with two visited
                // gives three.
                fragment.freeTimeLeft = state.points.filter { it.status == WelsaFenPoint.PointStatus.UNVISITED }.size
                // Takes the first unvisited point in list order, or an empty label once every
                // point is visited.
                fragment.lastLabelText = state.points.find { it.status == WelsaFenPoint.PointStatus.UNVISITED }?.name ?: ""
                fragment.syncPointAdapter.setupAdapterItems(fragment.tourId,
                    state.type,
                    state.points,
                    state.tasks,
                    state.pendingPoints,
                    state.pendingTasks
                )
                binding.tvWelsaFenDetailsTitle.text = state.name
                modeIcon(binding, state.mode)
                statusIcon(binding, state.status)
                // The icon shows the action a tap would take: pause while the tour runs, start
                // while it is paused or stopped.
                binding.ivWelsaFenDetailsPlayPause.setImageResource(
                    if (fragment.playState == WelsaFen.WelsaFenStatus.START) {
                        R.drawable.ic_gr_pause
                    } else {
                        R.drawable.ic_gr_start
                    })
                pendingSyncIcon(binding, state)
                // A blank description uses INVISIBLE rather than GONE, so it keeps its space in
                // the layout.
                if (state.description.isBlank())
                    binding.tvWelsaFenDetailsDescription.setVisibility(View.INVISIBLE)
                else
                    binding.tvWelsaFenDetailsDescription.setVisibility(View.VISIBLE)
                binding.tvWelsaFenDetailsDescription.text = state.description
                val time = binding.tvWelsaFenDetailsControlsTimeLabel
                val skipIcon = binding.ivWelsaFenDetailsSkip
                if (state.type != WelsaFen.CodeType.FREE) {
                    skipIcon.show()
                    time.show()
                    // If no point is unvisited, the label keeps whatever text it had before.
                    state.points.find {it.status == WelsaFenPoint.PointStatus.UNVISITED}?.let { point ->
                        val text =
                            if (state.status == WelsaFen.WelsaFenStatus.PAUSE)
                                fragment.requireContext().getString(R.string.gt_point_paused)
                            else
                                fragment.requireContext().getString(R.string.gt_point_started)
                        // Formatting with a fixed locale puts the point name into the string
                        // resource the same way on every device language.
                        binding.tvWelsaFenDetailsControlsCurrentPointLabel.text = String.format(Locale.US, text, point.name)
                    }
                } else {
                    skipIcon.hide()
                    time.hide()
                    // A FREE tour has no time limit, so the time state is set to the unconstrained
                    // one.
                    fragment.setTimeLeftState(WelsaFenState.NotConstrainedState)
                }
                binding.tvWelsaFenDetailsControlsCurrentPointLabel.setVisibleState(state.type != WelsaFen.CodeType.FREE && state.status != WelsaFen.WelsaFenStatus.STOP)
                // These reset the header to its collapsed limits of one and two lines, the same
                // thresholds ExpandIconLayoutListener compares line counts against.
                binding.tvWelsaFenDetailsTitle.maxLines = 1
                binding.tvWelsaFenDetailsDescription.maxLines = 2
                binding.rootLayout.invalidate()
                // The adapter treats both START and PAUSE as active; only PAUSE also sets the
                // paused flag.
                fragment.syncPointAdapter.tourActive = state.status != WelsaFen.WelsaFenStatus.STOP
                fragment.syncPointAdapter.tourPaused = state.status == WelsaFen.WelsaFenStatus.PAUSE
                binding.ivWelsaFenDetailsPlayPause.setVisibleState(state.controlsVisible)
                binding.ivWelsaFenDetailsStop.setVisibleState(state.controlsVisible)
                // This runs after the skip icon was shown above, so it decides the final
                // visibility: hidden whenever controls are hidden or the tour is FREE.
                binding.ivWelsaFenDetailsSkip.setVisibleState(state.controlsVisible && state.type != WelsaFen.CodeType.FREE)
            }
        }
    }

    private fun statusIcon(binding: FragmentPelleTiaSelectedBinding, status: WelsaFen.WelsaFenStatus) {
        // The when covers all three statuses: gray for STOP, the plain icon for START and yellow
        // for PAUSE.
        val iconRes = when(status) {
            WelsaFen.WelsaFenStatus.STOP -> R.drawable.gr_item_icon_round_gray
            WelsaFen.WelsaFenStatus.START -> R.drawable.gr_item_icon_round
            WelsaFen.WelsaFenStatus.PAUSE -> R.drawable.gr_item_icon_round_yellow
        }
        binding.ivWelsaFenDetailsIcon.setImageResource(iconRes)
    }

    private fun modeIcon(binding: FragmentPelleTiaSelectedBinding, mode: GuardMode) {
        // Any other mode leaves the icon unchanged.
        when (mode) {
            GuardMode.QR -> binding.ivWelsaFenDetailsModeIcon.setImageResource(R.drawable.gr_item_icon_qr)
            GuardMode.NFC -> binding.ivWelsaFenDetailsModeIcon.setImageResource(R.drawable.gr_item_icon_nfc)
            GuardMode.GPS -> binding.ivWelsaFenDetailsModeIcon.setImageResource(R.drawable.gr_item_icon_gps)
            else -> {}
        }
    }

    private fun pendingSyncIcon(binding: FragmentPelleTiaSelectedBinding,
                                state: WelsaFenViewModel.ViewState.Selected) {
        // Pending tasks show the icon even when the tour is stopped
        val show =
            state.status != WelsaFen.WelsaFenStatus.STOP && state.pendingPoints.isNotEmpty() ||
                state.pendingTasks.isNotEmpty()
        // Because && binds tighter than ||, a stopped tour with only pending points hides the
        // icon.
        binding.ivWelsaFenDetailsPendingSync.setVisibleState(show)
    }
}
