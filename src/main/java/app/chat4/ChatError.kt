package app.chat4

import app.result.ResultError

/**
 * Marker for chat-related result errors.
 */
interface ChatError : ResultError
