/*
 * An (Int) -> Unit callback that discards its argument and does nothing.
 */
package com.norvivex.flex.app.main.view

internal object IgnoreIntegerAction : (Int) -> Unit {
	override fun invoke(value: Int) {}
}
