/*
 * Three singleton sync phases; createChatResult uses this type for its failures.
 */
package app.chat4

sealed class ChatSyncState : ChatError {
    object ChatSyncIdle : ChatSyncState()
    object ChatSyncRunning : ChatSyncState()
    object ChatSyncDone : ChatSyncState()
}
