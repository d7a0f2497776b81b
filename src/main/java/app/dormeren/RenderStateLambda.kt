package app.dormeren

import android.widget.Toast
import app.analytics.AutoTagLogger
import app.ui.support.getColorCompat
import app.ui.support.hide
import app.ui.support.show
import com.norvivex.flex.novatek.R
import java.util.Locale
import app.pelletia.WelsaFenPoint

class RenderStateLambda(private val fragment: WelsaFenTodoFragment) : (WelsaFenUiState) -> Unit {

    override fun invoke(state: WelsaFenUiState) {
        AutoTagLogger.verbose(ObserveStateLogLambda(state))
        with(fragment) {
            when (state) {
                is WelsaFenUiState.Data -> {
                    // If the fragment has no context, the whole Data render is skipped and the
                    // views keep whatever they showed before.
                    val context = context ?: return
                    // A null binding makes requireNotNull throw IllegalArgumentException, so this
                    // branch relies on the views still existing.
                    val b = requireNotNull(binding)
                    with(b) {
                        // The not-synced group is shown only while a pending point exists, and it
                        // is enabled only for a fixed tour.
                        if (state.pendingPoint != null) {
                            groupWelsaFenTodoNotSync.isEnabled = state.fixedTour
                            groupWelsaFenTodoNotSync.show()
                        } else {
                            groupWelsaFenTodoNotSync.hide()
                        }
                        textViewWelsaFenTodoName.text = state.name
                        // Locale.US keeps a dot as the decimal separator whatever the device
                        // locale. For example, lat 52.5 and lng 13.4 give "52.500000, 13.400000".
                        textViewWelsaFenTodoCoords.text = String.format(
                            Locale.US,
                            "%.6f, %.6f",
                            state.coordinates.lat,
                            state.coordinates.lng
                        )
                        textViewWelsaFenTodoType.text = state.type.name
                        textViewWelsaFenTodoStatus.text = getString(
                            when (state.pointStatus) {
                                WelsaFenPoint.PointStatus.UNVISITED -> R.string.gt_todo_status_not_visited
                                WelsaFenPoint.PointStatus.VISITED -> R.string.gt_todo_status_visited
                                WelsaFenPoint.PointStatus.SKIPPED -> R.string.gt_todo_status_skipped
                            }
                        )
                        textViewWelsaFenTodoDescription.text = state.description

                        // For example, 5 tasks with 3 filled give completed 3, total 5 and
                        // remaining 2, so the white branch shows 3 of 5.
                        val total = state.tasks.size
                        val completed = state.tasks.count { it.task.isFilled }
                        val remaining = total - completed
                        when {
                            total == 0 -> {
                                textViewWelsaFenTodoRemainingLabel.hide()
                                textViewWelsaFenTodoRemaining.hide()
                            }
                            // Once all tasks are filled, the same completed/total text is shown in
                            // green.
                            remaining == 0 -> {
                                textViewWelsaFenTodoRemainingLabel.show()
                                textViewWelsaFenTodoRemaining.text = getString(
                                    R.string.gt_todo_tasks_remaining,
                                    completed,
                                    total
                                )
                                textViewWelsaFenTodoRemaining.setTextColor(context.getColorCompat(R.color.green_3))
                                textViewWelsaFenTodoRemaining.show()
                            }
                            else -> {
                                // The colour is set in both branches because a text colour
                                // persists on the view; otherwise green from an earlier state
                                // would remain.
                                textViewWelsaFenTodoRemainingLabel.show()
                                textViewWelsaFenTodoRemaining.text = getString(
                                    R.string.gt_todo_tasks_remaining,
                                    completed,
                                    total
                                )
                                textViewWelsaFenTodoRemaining.setTextColor(context.getColorCompat(R.color.white))
                                textViewWelsaFenTodoRemaining.show()
                            }
                        }
                        adapterLazy.value.submitList(state.tasks)

                        groupWelsaFenTodoLoading.hide()
                        groupWelsaFenTodoError.hide()
                        groupWelsaFenTodoData.show()

                        // Duration labels and values appear only for a fixed tour, with each value
                        // converted from seconds by formatDuration.
                        if (state.fixedTour) {
                            textViewWelsaFenTodoDurMinLabel.show()
                            textViewWelsaFenTodoDurMaxLabel.show()
                            textViewWelsaFenTodoDurMin.text = formatDuration(state.minTravelDurationSeconds)
                            textViewWelsaFenTodoDurMin.show()
                            textViewWelsaFenTodoDurMax.text = formatDuration(state.maxTravelDurationSeconds)
                            textViewWelsaFenTodoDurMax.show()
                        } else {
                            textViewWelsaFenTodoDurMinLabel.hide()
                            textViewWelsaFenTodoDurMaxLabel.hide()
                            textViewWelsaFenTodoDurMin.hide()
                            textViewWelsaFenTodoDurMax.hide()
                        }

                        // MarkTaskDoneStateLambda and SetTaskCommentLambda set updating before a
                        // repository call, and the SetTaskComment success and failure callbacks
                        // clear it.
                        if (state.updating) {
                            frameLayoutWelsaFenTodoUpdating.show()
                        } else {
                            frameLayoutWelsaFenTodoUpdating.hide()
                        }
                    }
                }
                is WelsaFenUiState.Error -> {
                    // Leaving the data view cancels any audio recording, here and in Loading.
                    cancelAudioRecording()
                    // Without a context the toast is skipped, but unlike in Data the error group
                    // is still shown below.
                    context?.let { ctx ->
                        ctx.applicationContext?.let { appContext ->
                            Toast.makeText(appContext, state.message, Toast.LENGTH_SHORT).show()
                        }
                    }
                    val b = requireNotNull(binding)
                    b.groupWelsaFenTodoData.hide()
                    b.groupWelsaFenTodoLoading.hide()
                    b.groupWelsaFenTodoError.show()
                }
                // Loading is matched by equality, not by type, because it is a single object.
                WelsaFenUiState.Loading -> {
                    cancelAudioRecording()
                    val b = requireNotNull(binding)
                    b.groupWelsaFenTodoData.hide()
                    b.groupWelsaFenTodoError.hide()
                    b.groupWelsaFenTodoLoading.show()
                }
            }
        }
    }

}
