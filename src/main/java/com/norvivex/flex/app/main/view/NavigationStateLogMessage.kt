/*
 * Builds a log line on demand with the navigation state's string form, or null.
 */
package com.norvivex.flex.app.main.view

internal class NavigationStateLogMessage(private val state: ActionListener?) : Function0<String> {
    override fun invoke(): String = "setupNavigation state=$state"
}
