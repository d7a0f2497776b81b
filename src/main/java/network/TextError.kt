package network

import app.errors.ErrorEvent

/**
 * An error that carries a text to show with it (after the screen's own error line).
 */
class TextError(throwable: Throwable?, val text: String) : ErrorEvent(throwable)
