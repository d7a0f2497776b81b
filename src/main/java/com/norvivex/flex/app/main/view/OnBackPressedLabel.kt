/*
 * Supplies the constant log label "onBackPressed" as a no-argument function.
 */
package com.norvivex.flex.app.main.view

internal object OnBackPressedLabel : () -> String {
	override fun invoke(): String = "onBackPressed"
}
