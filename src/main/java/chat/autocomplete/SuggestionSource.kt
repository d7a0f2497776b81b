package chat.autocomplete

import app.participant.ParticipantUiModel
import kotlinx.coroutines.flow.Flow

/**
 * Exposes participant suggestions by id along with observable lists and refresh signals.
 */
interface SuggestionSource {
    fun getSuggestion(id: Int): ParticipantUiModel?
    fun observeSuggestions(): Flow<List<ParticipantUiModel>>
    fun observeRefresh(): Flow<Unit>
    fun isSelectable(id: Int): Boolean
    fun isEnabled(id: Int): Boolean
    fun observeCandidates(): Flow<List<ParticipantUiModel>>
}
