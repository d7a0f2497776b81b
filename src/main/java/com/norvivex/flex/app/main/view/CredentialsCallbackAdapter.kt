/*
 * Passes credentials from LoginView.CredentialsCallback to LoginFragment.validateAndConnect, along
 * with the held fragment and all three values unchanged.
 */
package com.norvivex.flex.app.main.view

internal class CredentialsCallbackAdapter(
    private val fragment: LoginFragment
) : LoginView.CredentialsCallback {

    override fun onCredentials(userName: String?, userPhrase: String?, extra: String?) {
        LoginFragment.validateAndConnect(fragment, userName, userPhrase, extra)
    }
}
