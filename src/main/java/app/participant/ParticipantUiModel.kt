package app.participant

import app.chat.model.Participant

/**
 * A chat participant as the pickers show it: the user or group it stands for and its display name.
 */
data class ParticipantUiModel(
    val chat: Participant,
    val name: String,
)
