/*
 * Lazy log message supplier that returns a fixed show-error text.
 */
package com.norvivex.flex.app.main.view

object ShowErrorMessage : () -> Any {
    override fun invoke(): Any {
        return "showError"
    }
}
