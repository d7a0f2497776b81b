/*
 * Observer that mirrors a nullable error code onto the login credentials form. A value shows that
 * error and null clears it.
 */
package com.norvivex.flex.app.main.view

import app.analytics.AutoTagLogger
import androidx.lifecycle.Observer

class OptionalIndexObserver(private val owner: LoginFragment) : Observer<Int?> {

    override fun onChanged(errorCode: Int?) {
        // The raw code, null included, is logged before branching.
        AutoTagLogger.debug(LoginFragment.LastErrorLog(errorCode))
        if (errorCode != null) {
            AutoTagLogger.debug(ShowErrorMessage)
            val credentials = owner.credentialsFragment
            // Nothing is shown if the credentials fragment is absent. The same applies to
            // clearError below.
            credentials?.showError(errorCode)
        } else {
            AutoTagLogger.debug(HideErrorLog)
            val credentials = owner.credentialsFragment
            credentials?.clearError()
        }
    }
}
