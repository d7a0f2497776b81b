/*
 * Supplies the constant log label "checkPermissionAndTryLogin" as a no-argument function.
 */
package com.norvivex.flex.app.main.view

internal object CheckPermissionLabel : () -> String {
	override fun invoke(): String = "checkPermissionAndTryLogin"
}
