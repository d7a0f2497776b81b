/*
 * Moves focus to the sign-in button, and does nothing once the binding is cleared.
 */
package com.norvivex.flex.app.main.view

internal class FocusRunnable (private val receiver: LoginCredentialsFragment): Runnable {
	override fun run() {
		receiver._binding?.signInButton?.requestFocus()
	}

}
