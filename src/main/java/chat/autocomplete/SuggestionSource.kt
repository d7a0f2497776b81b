package chat.autocomplete

import app.participant.ParticipantUiModel
import state.CameraStateSource

/**
 * Exposes participant suggestions by position along with observable lists and refresh signals.
 */
interface SuggestionSource {
    fun getSuggestion(position: Int): ParticipantUiModel
    val suggestionFlow: CameraStateSource<List<ParticipantUiModel>>
    val refreshFlow: CameraStateSource<Unit>
    fun isSelectable(position: Int): Boolean
    fun isAutoSelect(position: Int): Boolean
    val candidateFlow: CameraStateSource<List<ParticipantUiModel>>
}
