/*
 * Maps each chat error case to a string resource id and returns the matching localized text from
 * Resources. The public resolve casts its argument to ChatError and hands it to a local overload.
 * That overload picks a per-family helper by the error's subtype, and each helper maps the
 * individual cases to ids. Only ChatError values are accepted.
 */
package app.errors

import android.content.res.Resources
import app.chat4.ChatError
import app.chat4.ChatOutcome
import app.chat4.ChatOutcome.ChatOutcomeFailure
import app.chat4.ChatOutcome.ChatOutcomeSuccess
import app.chat4.ChatStatus
import app.chat4.ChatStatus.ConnectedStatus
import app.chat4.ChatStatus.ConnectingStatus
import app.chat4.ChatStatus.IdleStatus
import app.chat4.ChatSyncState
import app.chat4.ChatSyncState.ChatSyncDone
import app.chat4.ChatSyncState.ChatSyncIdle
import app.chat4.ChatSyncState.ChatSyncRunning
import app.chat4.ErrorResult
import app.chat4.ErrorResult.Abort
import app.chat4.ErrorResult.Retry
import app.chat4.SubscriptionResult
import app.chat4.SubscriptionResult.Pending
import app.chat4.SubscriptionResult.Success
import app.chat4.SubscriptionResult.Timeout
import app.chat4.UnknownChatError
import app.result.ResultError
import com.norvivex.flex.novatek.R

class ResourcesErrorMessageResolver constructor(private val resources: Resources) : ErrorMessageResolver {

    override fun resolve(error: ResultError): String {
        // This local overload takes ChatError, so the call at the end binds here rather than
        // recursing into the outer resolve.
        fun resolve(error: ChatError): String {
            fun resolveOutcome(error: ChatOutcome): Int {
                return when (error) {
                    ChatOutcomeSuccess -> R.string.chat_list_loading_error_network
                    ChatOutcomeFailure -> R.string.chat_list_loading_error_server
                }
            }
            fun resolveSubscription(error: SubscriptionResult): Int {
                return when (error) {
                    Success -> R.string.chat_list_store_error_missing_permission_file_read
                    Pending -> R.string.chat_list_store_error_missing_permission_file_write
                    Timeout -> R.string.chat_list_error_not_found
                }
            }
            fun resolveSync(error: ChatSyncState): Int {
                return when (error) {
                    ChatSyncIdle -> R.string.chat_creation_error_invalid_name
                    ChatSyncRunning -> R.string.chat_creation_error_network
                    ChatSyncDone -> R.string.chat_creation_error_server
                }
            }
            fun resolveErrors(error: ErrorResult): Int {
                return when (error) {
                    Retry -> R.string.chat_messages_loading_error_network
                    Abort -> R.string.chat_messages_loading_error_server
                }
            }
            // Shares the name resolve with its enclosing function. The call in the when below
            // passes an error smart-cast to ChatStatus, so this innermost overload is the one
            // chosen.
            fun resolve(error: ChatStatus): Int {
                return when (error) {
                    IdleStatus -> R.string.chat_messages_store_error_missing_permission_file_read
                    ConnectingStatus -> R.string.chat_messages_store_error_missing_permission_file_write
                    ConnectedStatus -> R.string.chat_messages_error_not_found
                }
            }

            // The when is used as a value and has no else branch. A new ChatError subtype
            // therefore fails to compile until it is mapped here, and the same holds for each
            // helper's when.
            val resId = when (error) {
                is ChatOutcome -> resolveOutcome(error)
                is SubscriptionResult -> resolveSubscription(error)
                is ChatSyncState -> resolveSync(error)
                is ErrorResult -> resolveErrors(error)
                is ChatStatus -> resolve(error)
                is UnknownChatError -> R.string.chat_error_unknown
            }
            // Resources.getString throws Resources.NotFoundException if the id has no string in
            // the current resources.
            return resources.getString(resId)
        }
        // The as cast throws ClassCastException when the ResultError is not a ChatError.
        return resolve(error as ChatError)
    }
}
