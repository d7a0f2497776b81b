/*
 * Creates a chat from the currently selected entries and the trimmed name, and keeps the view
 * model's loading flag true while the use case runs. Selected entries are gathered into a set, so
 * equal participants collapse to one. On failure, settings resolves the error to a message, which
 * is logged as a warning and returned as an IllegalStateException. On success, Unit is returned.
 */
package app.chat.selection

import androidx.lifecycle.viewModelScope
import app.analytics.AutoTagLogger
import app.chat.model.Participant
import app.result.Result2 as Outcome
import app.result.isFailure
import kotlinx.coroutines.launch

suspend fun submitChatCreation(
    viewModel: ChatSelectionViewModel,
    chatName: String,
    onResult: (Result<Unit>) -> Unit,
) {
    // Setting loading here, before the call, makes createChatClick reject another tap while this
    // creation is in progress.
    viewModel.loading.value = true

    val result = viewModel.chatUseCase.createChatResult(
        buildSet {
            viewModel.groups.value.forEach { item ->
                if (item.selected) add(Participant.User(item.id, viewModel.repository.isEnabled(item.id)))
            }
            viewModel.users.value.forEach { item ->
                if (item.selected) add(Participant.Group(item.id))
            }
        },
        chatName.trim(),
    )
    if (result.isFailure) {
        val error = (result as Outcome.Failure).error
        viewModel.loading.value = false
        viewModel.settings.resolve(error).let { message ->
            AutoTagLogger.warn { "onCreateChatClick failed with error: $message" }
            onResult(Result.failure(IllegalStateException(message)))
        }
    }
    if (result is Outcome.Success) {
        viewModel.loading.value = false
        onResult(Result.success(Unit))
    }
}

/**
 * Runs [submitChatCreation] in the view model's scope: the name dialog's confirm button.
 */
fun ChatSelectionViewModel.submitChatCreation(chatName: String, onResult: (Result<Unit>) -> Unit) {
    viewModelScope.launch { submitChatCreation(this@submitChatCreation, chatName, onResult) }
}
