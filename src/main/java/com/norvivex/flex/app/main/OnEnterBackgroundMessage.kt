/*
 * Supplies the fixed log text for the app entering the background, as a function object.
 */
package com.norvivex.flex.app.main

object OnEnterBackgroundMessage : () -> String {
	override fun invoke(): String {
		return "onEnterBackground"
	}
}
