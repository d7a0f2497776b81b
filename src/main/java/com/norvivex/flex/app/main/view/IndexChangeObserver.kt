/*
 * Observer that pushes a non-null progress value from LiveData into the login screen's credentials
 * fragment, logging it first.
 */
package com.norvivex.flex.app.main.view

import app.analytics.AutoTagLogger
import androidx.lifecycle.Observer

class IndexChangeObserver(private val owner: LoginFragment) : Observer<Int?> {

    override fun onChanged(page: Int?) {
        // A null emission throws here, so only non-null values may be posted.
        val progress = page!!
        AutoTagLogger.debug(ShowProgressBarMessage(progress))
        val credentials = owner.credentialsFragment
        // The value is skipped when the credentials fragment is not present.
        credentials?.setProgress(progress)
    }
}
