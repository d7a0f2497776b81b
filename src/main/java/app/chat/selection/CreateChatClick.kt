/*
 * Checks a create-chat tap and reports the outcome through onResult. It gives a localized error
 * while loading, or when no user or group is selected. Otherwise it gives the view model's
 * suggested unique name.
 */
package app.chat.selection

import androidx.lifecycle.viewModelScope
import app.di.AppComponentHolder
import com.norvivex.flex.novatek.R
import kotlinx.coroutines.launch

suspend fun createChatClick(viewModel: ChatSelectionViewModel, onResult: (Result<String>) -> Unit) {
    // The failure branches evaluate to an Exception that the trailing let wraps, and the else
    // branch returns early, so onResult runs once.
    when {
        viewModel.loading.value -> Exception(
            AppComponentHolder.resources.getString(R.string.chat_creation_error_in_progress)
        )

        !viewModel.users.value.any { it.selected } && !viewModel.groups.value.any { it.selected } -> {
            Exception(
                AppComponentHolder.resources.getString(R.string.chat_creation_error_nothing_selected)
            )
        }

        else -> {
            onResult(Result.success(viewModel.suggestUniqueName()))
            return
        }
    }.let { onResult(Result.failure(it)) }
}

/**
 * Runs [createChatClick] in the view model's scope: the create button of the chat creation
 * screen.
 */
fun ChatSelectionViewModel.createChat(onResult: (Result<String>) -> Unit) {
    viewModelScope.launch { createChatClick(this@createChat, onResult) }
}
