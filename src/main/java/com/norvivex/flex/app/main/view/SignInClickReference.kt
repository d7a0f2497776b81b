package com.norvivex.flex.app.main.view

/**
 * Forwards the three strings unchanged to the fragment's validateAndConnect.
 */
internal class SignInClickReference (
		private val receiver: LoginFragment): (String, String, String) -> Unit {
	override fun invoke(name: String, password: String, groupName: String) {
		LoginFragment.validateAndConnect(receiver, name, password, groupName)
	}

}
