/*
 * Formats a commitNow IllegalStateException into lazily built log message text.
 */
package com.norvivex.flex.app.main.view

internal class CommitErrorMessage(
    private val exception: IllegalStateException,
) : () -> String {
    override fun invoke() = "setState commitNow error=${exception.message}"
}
