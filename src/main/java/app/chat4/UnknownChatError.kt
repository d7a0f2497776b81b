/*
 * ChatError that wraps an optional cause, and equality compares that cause.
 */
package app.chat4

data class UnknownChatError(val cause: Throwable?) : ChatError
