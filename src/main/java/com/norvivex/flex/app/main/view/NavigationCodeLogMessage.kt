/*
 * Builds a log line on demand with the navigation code, which prints as null when it is absent.
 */
package com.norvivex.flex.app.main.view

internal class NavigationCodeLogMessage(private val code: Int?) : Function0<String> {
    override fun invoke(): String = "setupNavigation code=${code}"
}
