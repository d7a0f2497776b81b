package com.norvivex.flex.app.main.view

/**
 * Forwards the three strings unchanged to the fragment's onSignInClick.
 */
internal class SignInClickReference (
		private val receiver: LoginFragment): (String, String, String) -> Unit {
	override fun invoke(p1: String, p2: String, p3: String) {
		LoginFragment.validateAndConnect(receiver, p1, p2, p3)
	}

}
