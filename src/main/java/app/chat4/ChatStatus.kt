/*
 * Three singleton chat connection states, each also typed as a ChatError.
 */
package app.chat4

sealed class ChatStatus : ChatError {
    object IdleStatus : ChatStatus()
    object ConnectingStatus : ChatStatus()
    object ConnectedStatus : ChatStatus()
}
