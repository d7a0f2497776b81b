/*
 * Supplies the constant log label "closeApp" as a no-argument function.
 */
package com.norvivex.flex.app.main.view

internal object CloseAppLabel : () -> String {
	override fun invoke(): String = "closeApp"
}
