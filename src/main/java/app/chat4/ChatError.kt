package app.chat4

import app.result.ResultError

/**
 * Sealed root of chat failures, so every implementation must sit in this package and module.
 */
sealed interface ChatError : ResultError
