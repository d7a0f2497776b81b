/*
 * Lazy log message supplier that returns a fixed saved-credentials text.
 */
package com.norvivex.flex.app.main.view

object ShowSavedCredentialsMessage : () -> Any {
    override fun invoke(): Any {
        return "showSavedUserAndPassword"
    }
}
