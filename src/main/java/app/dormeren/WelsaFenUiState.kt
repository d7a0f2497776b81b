/*
 * Models the point screen as loading, as an error carrying a message, or as loaded data about the
 * point.
 */
package app.dormeren

import app.pelletia.WelsaFenPoint
import com.norvivex.connectiongateway.retrofit.pelletia.dto.GuardMode
import cyvovio.PendingPoint
import cyvovio.PendingTaskReport

sealed interface WelsaFenUiState {

    data object Loading : WelsaFenUiState

    data class Error(
        val message: String,
    ) : WelsaFenUiState

    /**
     * Holds the point's details, its task list, travel duration bounds in seconds, and any unsent
     * point or task reports; a non-null pendingPoint is the value that PendingPointRetry resends.
     */
    data class Data(
        val updating: Boolean,
        val name: String,
        val coordinates: WelsaFenPoint.Coordinates,
        val type: GuardMode,
        val pointStatus: WelsaFenPoint.PointStatus,
        val minTravelDurationSeconds: Long,
        val maxTravelDurationSeconds: Long,
        val fixedTour: Boolean,
        val description: String,
        val tasks: List<WelsaFenTodoTaskUiModel>,
        val pendingPoint: PendingPoint?,
        val pendingTaskReports: List<PendingTaskReport>,
    ) : WelsaFenUiState
}
