package app.dormeren

import android.widget.Toast
import app.analytics.AutoTagLogger
import app.ui.support.getColorCompat
import app.ui.support.hide
import app.ui.support.show
import app.ui.support.showToast
import com.norvivex.flex.novatek.R
import java.util.Locale

class RenderStateLambda(private val fragment: WelsaFenTodoFragment) : (WelsaFenUiState) -> Unit {

    override fun invoke(state: WelsaFenUiState) {
        AutoTagLogger.verbose(ObserveStateLogLambda(state))
        with(fragment) {
            when (state) {
                is WelsaFenUiState.Data -> {
                    // A detached fragment skips rendering entirely; colors below need a context.
                    val context = context ?: return
                    val b = requireNotNull(binding)
                    with(b) {
                        if (state.pendingPoint != null) {
                            // The not-synced group is shown for any pending point but enabled only
                            // on fixed tours.
                            notSyncGroup.isEnabled = state.fixedTour
                            notSyncGroup.show()
                        } else {
                            notSyncGroup.hide()
                        }
                        nameText.text = state.name
                        // Locale.US keeps a dot as the decimal separator, e.g. "52.520008,
                        // 13.404954", whatever the device locale.
                        coordsText.text = String.format(
                            Locale.US,
                            "%.6f, %.6f",
                            state.coordinates.latitude,
                            state.coordinates.longitude
                        )
                        typeText.text = state.type.name
                        statusText.text = getString(
                            when (state.pointStatus) {
                                WelsaFenPointStatus.NOT_VISITED -> R.string.gt_todo_status_not_visited
                                WelsaFenPointStatus.VISITED -> R.string.gt_todo_status_visited
                                WelsaFenPointStatus.SKIPPED -> R.string.gt_todo_status_skipped
                            }
                        )
                        descriptionText.text = state.description

                        // Counter example: 5 tasks with 2 completed shows 2 of 5 in white; 5 of 5
                        // turns green.
                        val total = state.tasks.size
                        val completed = state.tasks.count { it.task.completed }
                        val remaining = total - completed
                        when {
                            // With no tasks the counter and its label are hidden rather than
                            // showing zero of zero.
                            total == 0 -> {
                                remainingLabel.hide()
                                remainingText.hide()
                            }
                            remaining == 0 -> {
                                remainingLabel.show()
                                remainingText.text = getString(
                                    R.string.gt_todo_tasks_remaining,
                                    completed,
                                    total
                                )
                                remainingText.setTextColor(context.getColorCompat(R.color.green_3))
                                remainingText.show()
                            }
                            else -> {
                                remainingLabel.show()
                                remainingText.text = getString(
                                    R.string.gt_todo_tasks_remaining,
                                    completed,
                                    total
                                )
                                remainingText.setTextColor(context.getColorCompat(R.color.white))
                                remainingText.show()
                            }
                        }
                        // The adapter is created on first use here, on the first data state.
                        adapterLazy.value.submitList(state.tasks)

                        loadingGroup.hide()
                        errorGroup.hide()
                        dataGroup.show()

                        // Travel duration limits only apply to fixed tours, so they are hidden
                        // otherwise.
                        if (state.fixedTour) {
                            minDurationLabel.show()
                            maxDurationLabel.show()
                            minDurationText.text = formatDuration(state.minTravelDurationSeconds)
                            minDurationText.show()
                            maxDurationText.text = formatDuration(state.maxTravelDurationSeconds)
                            maxDurationText.show()
                        } else {
                            minDurationLabel.hide()
                            maxDurationLabel.hide()
                            minDurationText.hide()
                            maxDurationText.hide()
                        }

                        // Overlay that marks a request in flight after a task update started.
                        if (state.updating) {
                            updatingFrame.show()
                        } else {
                            updatingFrame.hide()
                        }
                    }
                }
                is WelsaFenUiState.Error -> {
                    // Leaving the data view stops any recording tied to the tasks shown.
                    cancelAudioRecording()
                    // The toast is skipped if detached, but the binding below is still required
                    // and throws if absent.
                    context?.let { ctx ->
                        ctx.applicationContext?.let { appContext ->
                            showToast(appContext, state.message, Toast.LENGTH_SHORT)
                        }
                    }
                    val b = requireNotNull(binding)
                    b.dataGroup.hide()
                    b.loadingGroup.hide()
                    b.errorGroup.show()
                }
                WelsaFenUiState.Loading -> {
                    // Loading also discards an ongoing recording before the content is replaced.
                    cancelAudioRecording()
                    val b = requireNotNull(binding)
                    b.dataGroup.hide()
                    b.errorGroup.hide()
                    b.loadingGroup.show()
                }
            }
        }
    }

}
