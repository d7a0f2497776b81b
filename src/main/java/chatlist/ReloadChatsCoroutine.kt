/*
 * Coroutine body that asks the view model to rebuild its chat list, passing null and not using the
 * scope.
 */
package chatlist

import kotlinx.coroutines.CoroutineScope

internal class ReloadChatsCoroutine(
    private val viewModel: ChatListViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.rebuildChatList(null)
    }
}
