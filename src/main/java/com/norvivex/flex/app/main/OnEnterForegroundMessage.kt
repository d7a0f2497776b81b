/*
 * Supplies the fixed log text for the app entering the foreground, as a function object.
 */
package com.norvivex.flex.app.main

object OnEnterForegroundMessage : () -> String {
	override fun invoke(): String {
		return "onEnterForeground"
	}
}
