/*
 * Supplies the fixed log text for application onCreate as a string-returning function object.
 */
package com.norvivex.flex.app.main

object OnCreateMessage : () -> String {
	override fun invoke(): String {
		return "onCreate"
	}
}
