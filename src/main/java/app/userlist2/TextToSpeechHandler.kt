/*
 * Acts as a bound one-argument reference to the view model's doTextToSpeech. It speaks only when
 * the chosen user differs from the stored one and text to speech is enabled.
 */
package app.userlist2

import app.analytics.AutoTagLogger
import app.groups.ItemHolder as SelectUser
import com.norvivex.flex.features.user_list.presentation.UserListViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

class TextToSpeechHandler(
    receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    UserListViewModel::class.java,
    "doTextToSpeech",
    "doTextToSpeech(Lcom/norvivex/flex/features/user_list/pojo/SelectUser;)V",
    0,
),
    (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val selection = p1 as SelectUser
        val viewModel = receiver as UserListViewModel
        val userId = viewModel.stateManager.selectedUser?.userId ?: -1
        val userId1 = selection.source?.userId ?: -1
        // Missing ids become -1. With 5 stored, choosing 5 returns silently, while a holder
        // without a source gives -1 and ends at speakNoSelection. The stored selection is read as
        // it is now, so this must run before the new selection is saved.
        if (userId == userId1 || (userId1 == -1 && userId == -1)) return Unit
        AutoTagLogger.debug(TextToSpeechStateMessage(viewModel))
        if (!viewModel.contacts.isTextToSpeechEnabled()) return Unit
        val name = selection.source?.name
        if (name != null) {
            viewModel.contacts.speakName(name)
        } else {
            viewModel.contacts.speakNoSelection()
        }
        return Unit
    }
}
