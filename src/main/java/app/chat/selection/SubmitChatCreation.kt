package app.chat.selection

import app.analytics.AutoTagLogger
import app.chat.model.Participant
import app.result.Outcome
import app.result.isFailure

suspend fun submitChatCreation(
    viewModel: ChatSelectionViewModel,
    chatName: String,
    onResult: (Result<Unit>) -> Unit,
) {
    // Stays true until the use case answers, so a click during creation fails with the in-progress
    // error.
    viewModel.loading.value = true

    // A set, so a participant listed twice is sent once; users also carry their repository flag.
    val result = viewModel.chatUseCase.createChatResult(
        buildSet {
            viewModel.users.value.forEach { item ->
                if (item.selected) add(Participant.User(item.id, viewModel.repository.userFlag(item.id)))
            }
            viewModel.groups.value.forEach { item ->
                if (item.selected) add(Participant.Group(item.id))
            }
        },
        chatName.trim(),
    )
    // The error text is logged and wrapped in an IllegalStateException before reaching the caller.
    if (result.isFailure()) {
        val error = (result as Outcome.Failure).error
        viewModel.loading.value = false
        viewModel.settings.errorMessage(error).let { message ->
            AutoTagLogger.warn { "onCreateChatClick failed with error: $message" }
            onResult(Result.failure(IllegalStateException(message)))
        }
    }
    // Loading is cleared on success too; an outcome that is neither failure nor success never
    // calls onResult.
    if (result is Outcome.Success) {
        viewModel.loading.value = false
        onResult(Result.success(Unit))
    }
}
